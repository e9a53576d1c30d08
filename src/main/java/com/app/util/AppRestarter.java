/*
 * Restarts this app's launcher activity, either at once or through an alarm shortly after, and
 * passes errors and event parameters to EventLogger and the log. Both restart paths build their
 * intent in launchIntent, so both open the same entry activity in a fresh task.
 */
package com.app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallevia.analytics.EventLogger;

import java.util.HashMap;

/** Restarts the launcher and reports errors and event parameters. */
public final class AppRestarter {
    private static final String TAG = "AppRestarter";
    private static final long RESTART_DELAY = 500;

    private AppRestarter() {
    }

    /**
     * Falls back to a bare ACTION_MAIN intent limited to this package when the package manager
     * names no launch activity. NEW_TASK is required to start an activity from a non-activity
     * context, and CLEAR_TASK drops the old task's activities first.
     */
    private static Intent launchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Starts the launcher's main activity again in a fresh task. */
    public static void restart(Context context) {
        context.startActivity(launchIntent(context));
    }

    /** Asks the alarm service to start the launcher again shortly, for callers that end the process. */
    public static void scheduleRestart(Context context) {
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending restart instead of
        // keeping two.
        PendingIntent pending = PendingIntent.getActivity(context, 0, launchIntent(context),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC is wall-clock time, so the alarm fires 500 ms from now and does not wake a sleeping
        // device.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_DELAY, pending);
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, error);
        EventLogger.logEvent(context, "app_error", error);
    }

    public static void handleException(Context context, Throwable e) {
        // The full stack trace text becomes the "app_error" value.
        reportError(context, Log.getStackTraceString(e));
    }

    public static void logEventParams(Context context, String event, HashMap<String, String> params) {
        EventLogger.logEvent(context, event, params);
    }
}
