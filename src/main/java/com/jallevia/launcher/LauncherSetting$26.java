package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Opens an app chooser for the clicked preference so it can be linked to an app.
 */
final class LauncherSetting$26 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$26(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        LauncherSetting.showAppChooserAcivity(launcherSetting, paramPreference);
        return false;
    }
}
