package com.jallevia.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Wallpaper helpers. */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * The part of the wallpaper behind the given page, blurred by drawing it small and scaling it
     * back up.
     */
    public static Bitmap getScreenBitmapBlur(Context context, int page, int pageCount) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / 16), Math.max(1, height / 16), Bitmap.Config.ARGB_8888);
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        if (wallpaper != null) {
            Canvas canvas = new Canvas(small);
            int full = small.getWidth() * Math.max(1, pageCount);
            int left = -small.getWidth() * page;
            wallpaper.setBounds(left, 0, left + full, small.getHeight());
            wallpaper.draw(canvas);
        }
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
