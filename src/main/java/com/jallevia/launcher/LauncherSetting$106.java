package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Shows the folder sub-screen with its dialog action bar set up.
 */
final class LauncherSetting$106 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen folder;
    final LauncherSetting launcherSetting;

    LauncherSetting$106(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen) {
        super();
        launcherSetting = paramLauncherSetting;
        folder = paramPreferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        launcherSetting.initDialogActionBar(folder);
        // Returning false leaves the default click handling in place, so the nested screen still
        // opens.
        return false;
    }
}
