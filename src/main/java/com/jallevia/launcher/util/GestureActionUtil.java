package com.jallevia.launcher.util;

import android.content.Context;

/** Helpers of the gesture actions. */
public final class GestureActionUtil {
    private GestureActionUtil() {
    }

    /** Height of the system status bar in px (0 when the system names none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
