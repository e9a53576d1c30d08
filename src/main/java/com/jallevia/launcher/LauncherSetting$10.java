/*
 * Sends LauncherService an ACTION_NOTIFICATION_TOOLBAR start intent when the notification toolbar
 * switch changes. The operation extra is 100 when the switch turns on and 101 when it turns off.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$10 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$10(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is compared with the checkbox's current state, which still holds the old value
        // here, so the service is started only on a real change.
        if (!newValue.equals(launcherSetting.pref_enable_notification_toolbar.isChecked())) {
            if (((Boolean) newValue).booleanValue()) {
                launcherSetting.startService((new Intent(launcherSetting, LauncherService.class)).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100));
            } else {
                launcherSetting.startService((new Intent(launcherSetting, LauncherService.class)).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 101));
            }
        }
        // Returning true lets the framework store the new value.
        return true;
    }
}
