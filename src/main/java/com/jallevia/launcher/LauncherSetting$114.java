/*
 * Handles a click on the about sub-screen preference. It forwards the click to
 * GAOnPreferenceClick, passes the stored about PreferenceScreen to initDialogActionBar, and
 * returns false so the framework's own click handling runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$114 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen about;
    final LauncherSetting launcherSetting;

    LauncherSetting$114(LauncherSetting launcherSetting, PreferenceScreen about) {
        super();
        this.launcherSetting = launcherSetting;
        this.about = about;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(about);
        return false;
    }
}
