/*
 * Maps the chosen search style to its desktop search page and saves that page through SettingData.
 * Each of the three known style strings maps to one page name, and any other value writes nothing.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$56 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting this$0;

    LauncherSetting$56(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (TextUtils.equals(((CharSequence) newValue), "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(this.this$0, "enhanced_search_page");
        } else if (TextUtils.equals(((CharSequence) newValue), "native_search_style")) {
            SettingData.setDesktopSearchPage(this.this$0, "native_search_page");
        } else if (!TextUtils.equals(((CharSequence) newValue), "google_search_style")) {
            return false;
        } else {
            SettingData.setDesktopSearchPage(this.this$0, "google_search_page");
        }
        // Every path returns false, so the framework never stores newValue itself; only the page
        // written to SettingData records the choice.
        return false;
    }
}
