package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Opens the restore dialog.
 */
final class LauncherSetting$16 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$16(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        launcherSetting.createRestoreDialog();
        return false;
    }
}
