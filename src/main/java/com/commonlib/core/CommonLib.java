package com.commonlib.core;

import android.content.Context;

import com.jallevia.analytics.EventLogger;

/** Shared helpers of the maker's apps; init keeps the application context, start logs the start. */
public final class CommonLib {
    private static Context sContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds an activity.
        sContext = context.getApplicationContext();
    }

    public static void start() {
        // start before init logs nothing.
        if (sContext != null) {
            EventLogger.logEvent(sContext, "commonlib_start");
        }
    }
}
