/*
 * Shows the selected desktop vertical margin as the summary of that margin preference. The new
 * value is a string index into the same pref_desktop_margin_entries array the horizontal margin
 * uses, and the change is passed to LauncherSetting.GAOnPreferenceChange first.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.sub.IconListPreference;

final class LauncherSetting$55 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting this$0;
    final IconListPreference val$pref_desktop_vertical_margin;

    LauncherSetting$55(LauncherSetting launcherSetting, IconListPreference preference) {
        this.this$0 = launcherSetting;
        this.val$pref_desktop_vertical_margin = preference;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] translation = this.this$0.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // newValue must be a numeric string within the array's bounds; for example "0" shows the
        // first entry, and a non-numeric string throws NumberFormatException.
        int margin = Integer.parseInt(((String) newValue));
        this.val$pref_desktop_vertical_margin.setSummary(translation[margin]);
        return true;
    }
}
