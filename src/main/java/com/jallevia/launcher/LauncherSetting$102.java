/*
 * Handles a click on the common sub-screen preference. It passes the click to GAOnPreferenceClick,
 * hands the stored common PreferenceScreen to initDialogActionBar, and returns false so the
 * framework's own click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$102 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen common;
    final LauncherSetting launcherSetting;

    LauncherSetting$102(LauncherSetting launcherSetting, PreferenceScreen common) {
        super();
        this.launcherSetting = launcherSetting;
        this.common = common;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(common);
        return false;
    }
}
