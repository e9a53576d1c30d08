package com.jallevia.launcher.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.WindowManager;

import java.io.IOException;

/** Colours of the current theme. */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    /** The theme's primary colour (android:colorPrimary), grey when the theme has none. */
    public static int getColorPrimary(Context context) {
        // Reads from the context's theme, so an activity and the application context can give
        // different colours.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        int color = a.getColor(0, 0xFF757575);
        // Recycled only after the colour is read, because the TypedArray must not be used once
        // recycled.
        a.recycle();
        return color;
    }

    /** The theme's icon colour (android:colorAccent), grey when the theme has none. */
    public static int getIconColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        int color = a.getColor(0, 0xFF757575);
        a.recycle();
        return color;
    }

    /** Sets the drawable resId of res (a theme package's resources) as the wallpaper. */
    public static void setWallpaper(Context context, Resources res, int resId) throws IOException {
        // Throws Resources.NotFoundException (unchecked) when resId is not in res, and IOException
        // when the wallpaper cannot be written.
        WallpaperManager.getInstance(context).setStream(res.openRawResource(resId));
    }

    /** Whether part of the display is kept for a navigation bar (real size larger than the app's). */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Point real = new Point();
        Point app = new Point();
        windowManager.getDefaultDisplay().getRealSize(real);
        windowManager.getDefaultDisplay().getSize(app);
        // Either axis counts, so a bar on the side in landscape is found too.
        return real.y > app.y || real.x > app.x;
    }

    /**
     * Height in px of the system's navigation bar dimension, or 0 when the system names none; the
     * value comes back even when no bar is shown.
     */
    public static int getNavigationBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
