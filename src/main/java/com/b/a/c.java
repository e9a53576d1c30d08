package com.b.a;

import android.content.Context;

import com.app.util.AppRestarter;

/** Brings the launcher back after its process is ended. */
public final class c {
    private c() {
    }

    public static void c(Context context) {
        AppRestarter.scheduleRestart(context);
    }
}
