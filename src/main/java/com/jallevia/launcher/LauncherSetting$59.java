/*
 * On a click of the lock desktop checkbox, reports the click and, when the box ends up checked,
 * writes false to the desktop unlock setting.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$59 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    final CheckBoxPreference val$pref_desktop_lock_desktop;

    LauncherSetting$59(LauncherSetting launcherSetting, CheckBoxPreference preference) {
        this.this$0 = launcherSetting;
        this.val$pref_desktop_lock_desktop = preference;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // isChecked already reflects the toggle; unchecking writes nothing, so the unlock setting
        // keeps its previous value.
        if (this.val$pref_desktop_lock_desktop.isChecked()) {
            SettingData.setDesktopUnLockDesktop(this.this$0, false);
        }
        return false;
    }
}
