/*
 * Copies the persistent search bar checkbox state into SettingData on each click.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$58 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    final CheckBoxPreference val$pref_persistent_search_bar;

    LauncherSetting$58(LauncherSetting launcherSetting, CheckBoxPreference preference) {
        this.this$0 = launcherSetting;
        this.val$pref_persistent_search_bar = preference;
    }

    public boolean onPreferenceClick(Preference preference) {
        // Preference.performClick toggles a CheckBoxPreference before it calls the click listener,
        // so isChecked already reports the new state here.
        if (this.val$pref_persistent_search_bar.isChecked()) {
            SettingData.setShowSearchBar(this.this$0, true);
        } else {
            SettingData.setShowSearchBar(this.this$0, false);
        }
        return false;
    }
}
