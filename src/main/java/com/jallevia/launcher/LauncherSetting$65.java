/*
 * Reports the click and shows the settings dialog, passing this$0 as both arguments of
 * LauncherSetting.showSettingDialog.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$65 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$65(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showSettingDialog(this.this$0, this.this$0);
        // Returning false keeps the default click handling.
        return false;
    }
}
