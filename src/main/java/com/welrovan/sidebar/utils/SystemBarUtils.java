package com.welrovan.sidebar.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/** Colours and sizes of the system bars. */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    /** Draws the status bar in the given colour behind the activity's content. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The platform's navigation bar height in pixels, 0 when it has none. */
    public static int getNavigationBarHeight(Context context) {
        // Looked up by name in the platform's resources; id 0 means the resource does not exist,
        // giving 0 pixels.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
