/*
 * Runs the app drawer sorting preference screen and keeps the quick A-Z bar preference enabled
 * only while the sort value is 0. Choosing sort value 3 opens DraggableGridViewPagerTestActivity
 * with request code 301 and holds the list on its old value, and onActivityResult applies 3 only
 * when that screen returns RESULT_OK. saveTheSortState carries the current sort value between the
 * change listener and the result callback.
 */
package com.jallevia.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.model.x.launcher.R;
import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.IconListPreference;

public final class DrawerSortPreference extends PreferenceFragment {

    CheckBoxPreference pref_drawer_enable_quick_A_Z_bar;
    private IconListPreference pref_apps_sort_new_second;
    /**
     * Current sort value, -1 until onCreate loads it from SettingData.
     */
    int saveTheSortState = -1;
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 301 matches the launch below; a cancelled
        // ordering screen changes nothing.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
			// Because 3 is not 0, the A-Z bar is disabled, matching the rule in the change
			// listener. The value is written as a string because the list stores strings, as the
			// parse in the listener shows.
			saveTheSortState = 3;
			if (pref_drawer_enable_quick_A_Z_bar != null) {
				pref_drawer_enable_quick_A_Z_bar.setEnabled(false);
			}
			if (pref_apps_sort_new_second != null) {
				pref_apps_sort_new_second.setValue("" + saveTheSortState);
			}
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings_drawer_host_sorting);
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        IconListPreference preference = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (preference != null) {
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    LauncherSetting.GAOnPreferenceChange(preference, newValue);
                    return true;
                }
            });
        }
		
		pref_apps_sort_new_second = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (pref_apps_sort_new_second != null) {
            pref_apps_sort_new_second.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
					LauncherSetting.GAOnPreferenceChange(preference, newValue);
                    // List values arrive as strings; a non-numeric value would throw
                    // NumberFormatException.
                    int sortValue = Integer.parseInt((String) newValue);
					if(sortValue == 3){
						Intent intent = new Intent(getActivity(), DraggableGridViewPagerTestActivity.class);
						startActivityForResult(intent,301);
						// Returning false rejects the change, so the list keeps its old value
						// until onActivityResult sets 3. If 3 is already current, the ordering
						// screen still opens and the change is accepted.
						if (saveTheSortState != 3) {
							return false;
						}
					}
					saveTheSortState = sortValue;
					pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
                    return true;
                }
            });
        }
		// Sets the initial A-Z bar state from the stored sort value, using the same rule as the
		// listener.
		saveTheSortState = SettingData.getAppsSort(getActivity());
		pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
    }
}
