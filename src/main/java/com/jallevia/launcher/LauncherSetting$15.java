package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Opens the backup dialog.
 */
final class LauncherSetting$15 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$15(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        LauncherSetting.createBackupDialog(launcherSetting);
        return false;
    }
}
