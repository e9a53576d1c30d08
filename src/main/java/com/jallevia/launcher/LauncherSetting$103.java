/*
 * Handles a click on the desktop sub-screen preference. The click goes to GAOnPreferenceClick, the
 * stored desktop PreferenceScreen goes to initDialogActionBar, and false is returned so the
 * framework's own click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$103 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen desktop;
    final LauncherSetting launcherSetting;

    LauncherSetting$103(LauncherSetting launcherSetting, PreferenceScreen desktop) {
        super();
        this.launcherSetting = launcherSetting;
        this.desktop = desktop;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(desktop);
        return false;
    }
}
