/*
 * Reports the click and then resets the desktop settings through
 * LauncherSetting.resetDesktopSettings.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$60 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$60(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.resetDesktopSettings(this.this$0);
        // Returning false lets the preference's default click handling continue.
        return false;
    }
}
