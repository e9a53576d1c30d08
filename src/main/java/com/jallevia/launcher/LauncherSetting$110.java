/*
 * Handles the unlock pattern preference click by forwarding it to GAOnPreferenceClick. It then
 * branches on whether SettingData holds a saved pattern string.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$110 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$110(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        // A non-empty saved pattern starts UnlockPatternActivity with request code 1102 and two
        // null arguments. Otherwise, meaning null or empty as TextUtils.isEmpty treats them, the
        // notices dialog is shown. Both paths return false.
        if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(launcherSetting))) {
            UnlockPatternActivity.startUnlockActivity(launcherSetting, 1102, null, null);
            return false;
        }
        LauncherSetting.showNoticesPrefDialog(launcherSetting);
        return false;
    }
}
