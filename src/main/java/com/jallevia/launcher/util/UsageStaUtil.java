package com.jallevia.launcher.util;

import android.content.Context;

import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.DragLayer;

/** Usage statistics of the drawer. There is no statistics backend here: they go to the log. */
public final class UsageStaUtil {
    private UsageStaUtil() {
    }

    /** The drawer has been shown over the drag layer. */
    public static void checkDrawerScreenShot(Context context, DragLayer dragLayer) {
        // Logs the event name alone, with no extra data.
        EventLogger.logEvent(context, "drawer_shown");
    }
}
