/*
 * Handles a click on the theme sub-screen preference. It forwards the click to
 * GAOnPreferenceClick, passes the stored theme PreferenceScreen to initDialogActionBar, and
 * returns false so the framework's own click handling runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$107 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen theme;
    final LauncherSetting launcherSetting;

    LauncherSetting$107(LauncherSetting launcherSetting, PreferenceScreen theme) {
        super();
        this.launcherSetting = launcherSetting;
        this.theme = theme;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(theme);
        return false;
    }
}
