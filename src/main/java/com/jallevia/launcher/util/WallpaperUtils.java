package com.jallevia.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

/** Sizes and crops wallpapers for this device. */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /** The size a wallpaper should have: the display's full size. */
    public static PointF getWallpaperSuggest(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(size.x, size.y);
    }

    /** Scales bitmap to cover size and cuts the middle of it to exactly that size. */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size) {
        float scale = Math.max(size.x / bitmap.getWidth(), size.y / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(w, (int) size.x), Math.max(h, (int) size.y), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - (int) size.x) / 2,
                (scaled.getHeight() - (int) size.y) / 2, (int) size.x, (int) size.y);
    }
}
