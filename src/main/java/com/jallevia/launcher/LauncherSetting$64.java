/*
 * Reports the click and opens the icon scale dialog for pref_desktop_icon_scale.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$64 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$64(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // this$0 is passed twice, as both arguments that LauncherSetting.showIconScaleDialog takes
        // before the preference.
        LauncherSetting.showIconScaleDialog(this.this$0, this.this$0, this.this$0.pref_desktop_icon_scale);
        return false;
    }
}
