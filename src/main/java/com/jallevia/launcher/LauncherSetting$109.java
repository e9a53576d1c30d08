/*
 * Opens the sidebar configuration screen through SiderBarConfigActivity.start, passing the current
 * night mode flag read from SettingData. Returns true to mark the click handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.welrovan.sidebar.SiderBarConfigActivity;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$109 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$109(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SiderBarConfigActivity.start(launcherSetting, SettingData.getNightModeEnable(launcherSetting));
        return true;
    }
}
