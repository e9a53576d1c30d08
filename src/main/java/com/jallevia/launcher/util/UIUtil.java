/*
 * Converts dp to px and colours a window's status bar.
 */
package com.jallevia.launcher.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.625 is 26.25, giving
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Colours the status bar (the window draws its background from Lollipop on). */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        // The colour only shows with translucency off and system bar backgrounds drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
