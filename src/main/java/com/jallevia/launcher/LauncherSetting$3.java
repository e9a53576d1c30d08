package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Opens the help screen.
 */
final class LauncherSetting$3 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$3(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        launcherSetting.helpIntent(launcherSetting);
        return false;
    }
}
