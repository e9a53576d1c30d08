package com.jallevia.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Wallpaper helpers: the blurred wallpaper behind the drawer ("Blur wallpaper" style) and the
 * wallpaper size and crop used when a theme sets its wallpaper.
 */
public final class WallpaperUtils {
    // The wallpaper is shrunk by this factor before blurring; the shrink itself softens it too.
    private static final int BLUR_SCALE = 8;
    /**
     * Pixels taken on each side, so each pass averages a 7-pixel box, about 56 px of the full-size
     * wallpaper.
     */
    private static final int BLUR_RADIUS = 3;
    /**
     * volatile because it is built on a worker thread and read from another.
     */
    private static volatile Bitmap sBlur;

    private WallpaperUtils() {
    }

    /**
     * Blurs the current home-screen wallpaper and keeps it for the drawer. Slow: call it on a
     * worker thread. Reading the wallpaper may need the storage permission.
     */
    public static void buildWallpaperBlur(Context context) {
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        // Live or vector wallpapers are not BitmapDrawables, nor is a null drawable; the previous
        // blur, if any, is kept.
        if (!(wallpaper instanceof BitmapDrawable)) {
            return;
        }
        Bitmap src = ((BitmapDrawable) wallpaper).getBitmap();
        // At least 1 px, so a very small wallpaper still gives a bitmap; 1440x2560 shrinks to
        // 180x320.
        int w = Math.max(1, src.getWidth() / BLUR_SCALE);
        int h = Math.max(1, src.getHeight() / BLUR_SCALE);
        int[] px = new int[w * h];
        Bitmap.createScaledBitmap(src, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        // A horizontal pass and then a vertical one give a 7x7 box blur with far fewer additions.
        px = blurPass(blurPass(px, w, h, true), w, h, false);
        sBlur = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A box blur along one axis. */
    private static int[] blurPass(int[] in, int w, int h, boolean horizontal) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    // Pixels outside the image are skipped and n counts only those used, so edges
                    // are not darkened.
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                        continue;
                    }
                    int c = in[yy * w + xx];
                    // >>> keeps alpha unsigned; >> would carry the sign bit into it.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // n is at least 1, because the centre pixel is always inside the image.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /**
     * The part of the blurred wallpaper behind the given desktop page (the wallpaper scrolls
     * across the pages); null while no blur was built.
     */
    public static Bitmap getScreenBitmapBlur(Context context, int page, int pageCount) {
        Bitmap blur = sBlur;
        if (blur == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = blur.getWidth();
        int h = blur.getHeight();
        // A slice with the screen's aspect ratio, never wider than the blur: a 360x320 blur on a
        // 1080x1920 screen gives a slice 180 wide.
        int sliceW = Math.max(1, Math.min(w, h * dm.widthPixels / Math.max(1, dm.heightPixels)));
        // Pages are spread evenly from the left edge to the right: w 360, slice 180 and 5 pages
        // put page 2 at x 90. A single page takes the centre.
        int x = pageCount > 1 ? (w - sliceW) * Math.min(page, pageCount - 1) / (pageCount - 1) : (w - sliceW) / 2;
        return Bitmap.createBitmap(blur, x, 0, sliceW, h);
    }

    /** The wallpaper size for this display: screen height, and wide enough to scroll over two screens. */
    public static PointF getWallpaperSuggest(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        // The real size includes the navigation bar; taking max and min makes the result the same
        // in both orientations.
        int max = Math.max(size.x, size.y);
        int min = Math.min(size.x, size.y);
        // A 1080x1920 display gives 2160x1920.
        return new PointF(Math.max(min * 2, max), max);
    }

    /** Scales the bitmap to cover the given size and crops its centre to that size. */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size) {
        // The larger factor makes the bitmap cover both sides, and the side that overflows is
        // cropped.
        float scale = Math.max(size.x / bitmap.getWidth(), size.y / bitmap.getHeight());
        // 2000x1000 to size 1000x1000: scale 1, and a 1000x1000 crop taken from x 500.
        int w = Math.min(bitmap.getWidth(), Math.round(size.x / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(size.y / scale));
        Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(crop, (int) size.x, (int) size.y, true);
    }
}
