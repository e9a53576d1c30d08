package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Only reports the click; the isChecked result is unused.
 */
final class LauncherSetting$62 implements Preference.OnPreferenceClickListener {
    final /* synthetic */ LauncherSetting this$0;

    LauncherSetting$62(LauncherSetting lauchersetting) {
        this.this$0 = lauchersetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.this$0.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
