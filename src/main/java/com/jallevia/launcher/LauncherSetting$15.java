/*
 * Forwards the click to GAOnPreferenceClick and shows the backup dialog through the static
 * createBackupDialog helper. Returns false so the framework's default click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$15 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$15(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.createBackupDialog(launcherSetting);
        return false;
    }
}
