/*
 * Gives a preference a click listener with no effect beyond LauncherSetting.GAOnPreferenceClick.
 */
package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Only reports the click.
 */
final class LauncherSetting$62 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$62(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Returning false keeps the preference's default click behaviour, such as launching an
        // attached intent.
        return false;
    }
}
