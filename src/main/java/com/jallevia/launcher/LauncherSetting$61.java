/*
 * Intercepts turning on the hide notification bar checkbox and shows a notices dialog instead.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$61 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$61(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Only a click that leaves the box checked opens the dialog; the box is unchecked again at
        // once, so this listener itself never leaves it checked.
        if (this.this$0.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.this$0, this.this$0.pref_desktop_hide_notification_bar);
            this.this$0.pref_desktop_hide_notification_bar.setChecked(false);
        }
        return false;
    }
}
