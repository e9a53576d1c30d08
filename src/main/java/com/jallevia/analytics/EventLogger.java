/*
 * Writes analytics events to the log under the "EventLogger" tag; the context is not used. A value
 * is logged as "event=value". A map is appended in its string form, such as "open{k=v}" for a
 * HashMap.
 */
package com.jallevia.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Analytics events. There is no analytics backend here: every event goes to the log. */
public final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + "=" + value);
    }

    /**
     * Gives the same output as the two-string logEvent.
     */
    public static void logEventWithValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEventValue(Context context, String event, String value) {
        logEvent(context, event, value);
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, event + params);
    }
}
