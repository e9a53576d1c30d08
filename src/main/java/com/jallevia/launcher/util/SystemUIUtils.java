package com.jallevia.launcher.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Questions about the system UI that the settings ask. */
public final class SystemUIUtils {
    private SystemUIUtils() {
    }

    /** True when the user has let one of this app's notification listeners read notifications. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting is a ":"-joined list of "package/class" names; null or empty means none is
        // enabled.
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName() + "/");
    }
}
