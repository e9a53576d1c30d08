/*
 * Shows the selected desktop horizontal margin as the summary of that margin preference. The new
 * value is a string index into the pref_desktop_margin_entries array, and the change is passed to
 * LauncherSetting.GAOnPreferenceChange before the summary is set.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.sub.IconListPreference;

final class LauncherSetting$54 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting this$0;
    final IconListPreference val$pref_desktop_horizontal_margin;

    LauncherSetting$54(LauncherSetting launcherSetting, IconListPreference preference) {
        this.this$0 = launcherSetting;
        this.val$pref_desktop_horizontal_margin = preference;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] translation = this.this$0.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // newValue must be a numeric string within the array's bounds; for example "2" shows the
        // third entry, and a non-numeric string throws NumberFormatException.
        int margin = Integer.parseInt(((String) newValue));
        this.val$pref_desktop_horizontal_margin.setSummary(translation[margin]);
        // Returning true lets the preference store the new value.
        return true;
    }
}
