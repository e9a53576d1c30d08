/*
 * Reports the click and then shares the app through AppUtil.shareApp.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$8(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.shareApp(this.this$0);
        // Returning false keeps the preference's default click handling.
        return false;
    }
}
