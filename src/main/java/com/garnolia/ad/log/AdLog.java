package com.garnolia.ad.log;

import android.util.Log;

/** Debug trace of the ad code: logs the calling method. */
public final class AdLog {
    public static void log() {
        // Frame 0 is log() itself, so frame 1 is its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d("AdLog", caller.getClassName() + "." + caller.getMethodName());
    }
}
