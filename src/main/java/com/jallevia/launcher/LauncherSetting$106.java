/*
 * Handles a click on the folder sub-screen preference. It forwards the click to
 * GAOnPreferenceClick, passes the stored folder PreferenceScreen to initDialogActionBar, and
 * returns false so the framework's own click handling runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$106 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen folder;
    final LauncherSetting launcherSetting;

    LauncherSetting$106(LauncherSetting launcherSetting, PreferenceScreen folder) {
        super();
        this.launcherSetting = launcherSetting;
        this.folder = folder;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(folder);
        return false;
    }
}
