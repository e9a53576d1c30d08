/*
 * Handles a click on the gesture sub-screen preference. It forwards the click to
 * GAOnPreferenceClick, passes the stored gesture PreferenceScreen to initDialogActionBar, and
 * returns false so the framework's own click handling runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$112 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen gesture;
    final LauncherSetting launcherSetting;

    LauncherSetting$112(LauncherSetting launcherSetting, PreferenceScreen gesture) {
        super();
        this.launcherSetting = launcherSetting;
        this.gesture = gesture;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(gesture);
        return false;
    }
}
