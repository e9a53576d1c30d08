/*
 * Handles a click on the "more" sub-screen preference. It forwards the click to
 * GAOnPreferenceClick, passes the stored PreferenceScreen to initDialogActionBar, and returns
 * false so default click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$113 implements Preference.OnPreferenceClickListener {
    final PreferenceScreen more;
    final LauncherSetting launcherSetting;

    LauncherSetting$113(LauncherSetting launcherSetting, PreferenceScreen more) {
        super();
        this.launcherSetting = launcherSetting;
        this.more = more;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(more);
        return false;
    }
}
