package com.jallevia.launcher.util;

import android.util.Log;

/** Debug log of the launcher. */
public final class Slog {
    private Slog() {
    }

    public static void logdebug(String tag, String msg) {
        // Logs at debug level in every build, since no debug flag is checked.
        Log.d(tag, msg);
    }
}
