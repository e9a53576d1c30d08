/*
 * Copies the display's pixel size into static fields that stay 0 until init runs.
 */
package com.welrovan.theme.store.config;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size, read once. */
public final class ScreenConfig {
    public static int screenHeight;
    public static int screenWidth;

    private ScreenConfig() {
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The values follow the orientation current at the call; a later call refreshes them.
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }
}
