package com.jallevia.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Runs what a gesture or an overview button stands for.
 */
public final class GestureActionUtil {
    private GestureActionUtil() {
    }

    /** Opens the system settings. */
    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
