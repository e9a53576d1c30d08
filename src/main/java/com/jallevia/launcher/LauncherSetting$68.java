/*
 * Receiver that, on the color theme setting action, shows the color theme name as the icon theme
 * summary and stores the color theme package and app name in SettingData. Intents with any other
 * action are ignored.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$68 extends BroadcastReceiver {
    final LauncherSetting this$0;

    LauncherSetting$68(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.model.x.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.this$0.pref_icon_theme.setSummary(this.this$0.getString(R.string.android_color_theme));
            // EXTRA_PREF_CHANGE defaults to false. When it is true the base package name is
            // written first, and the color theme package name is still written after it on every
            // matching broadcast.
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.this$0, "com.model.x.launcher");
            }

            SettingData.setThemePackageName(this.this$0, "com.model.x.launcher.colortheme");
            SettingData.setThemeAppName(this.this$0, this.this$0.getString(R.string.android_color_theme));
        }
    }
}
