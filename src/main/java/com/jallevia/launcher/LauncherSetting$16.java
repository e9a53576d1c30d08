/*
 * Forwards the click to GAOnPreferenceClick and opens the restore dialog with createRestoreDialog
 * on the settings activity. Returns false so default preference click handling still proceeds.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$16 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$16(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.createRestoreDialog();
        return false;
    }
}
