/*
 * Forwards the click to GAOnPreferenceClick and opens the import dialog via showImportDialog, with
 * the settings activity as context and false as its flag. Returns false so default handling
 * continues.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$14 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$14(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.showImportDialog(launcherSetting, false);
        return false;
    }
}
