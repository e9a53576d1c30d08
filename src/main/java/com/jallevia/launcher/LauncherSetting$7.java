/*
 * Reports the click and calls LauncherSetting.rate with this$0.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$7(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.rate(this.this$0);
        // Returning false leaves the preference's default click handling in place.
        return false;
    }
}
