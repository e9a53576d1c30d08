/*
 * Broadcast receiver that re-syncs the notification toolbar checkbox with the value stored in
 * SettingData; it ignores the intent's action and extras.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$66 extends BroadcastReceiver {
    final LauncherSetting this$0;

    LauncherSetting$66(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public void onReceive(Context context, Intent intent) {
        // When the preference field is null, the broadcast has no effect.
        if (this.this$0.pref_enable_notification_toolbar != null) {
            this.this$0.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.this$0
                    .getApplicationContext()));
        }
    }
}
