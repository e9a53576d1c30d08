/*
 * Handles a click on the dock sub-screen preference. It forwards the click to GAOnPreferenceClick,
 * passes the stored dock PreferenceScreen to initDialogActionBar, and returns false so default
 * click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$105 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen dock;
    final LauncherSetting launcherSetting;

    LauncherSetting$105(LauncherSetting launcherSetting, PreferenceScreen dock) {
        super();
        this.launcherSetting = launcherSetting;
        this.dock = dock;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(dock);
        return false;
    }
}
