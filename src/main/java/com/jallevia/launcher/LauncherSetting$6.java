/*
 * Reports the click, sets the flag that shows the teaching view, and closes the settings activity.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$6(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        SettingData.setIsShowTeachingView(this.this$0, true);
        // The flag is written before finish(), so it is saved even though the activity closes
        // right after.
        this.this$0.finish();
        return false;
    }
}
