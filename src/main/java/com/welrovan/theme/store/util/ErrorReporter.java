package com.welrovan.theme.store.util;

import android.util.Log;

/** Errors worth a report; there is no crash backend here, so they go to the log. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        // Only logs, at error level, with the stack trace.
        Log.e("ErrorReporter", "reported", t);
    }
}
