/*
 * Handles a click on the unread Gmail count checkbox. When it is checked, it is unchecked again
 * and ChoseNotificationAppActivity opens with the package list SettingData holds for that key.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$29 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$29(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        // The framework toggles a checkbox preference before calling this listener, so checked
        // here means the user just turned it on. Unchecking clicks do nothing further.
        if (LauncherSetting.mUnreadGmailCount.isChecked()) {
            LauncherSetting.mUnreadGmailCount.setChecked(false);
            ChoseNotificationAppActivity.startActivity(launcherSetting, SettingData.getNotificationAppsPkg(launcherSetting, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
        }
        return false;
    }
}
