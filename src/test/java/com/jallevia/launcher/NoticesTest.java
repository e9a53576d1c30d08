package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.jallevia.launcher.util.WallpaperUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticesTest {

    /**
     * Robolectric's own WallpaperManager shadow names an SDK 36 class and can't load on SDK 35; this
     * one (set for all tests in robolectric.properties) keeps the home-screen wallpaper.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        private static Bitmap sWallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            sWallpaper = bitmap;
            return 1;
        }

        @Implementation
        protected int setStream(java.io.InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            sWallpaper = android.graphics.BitmapFactory.decodeStream(data);
            return 1;
        }

        @Implementation
        protected Drawable getDrawable() {
            return sWallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), sWallpaper);
        }

        @Resetter
        public static void reset() {
            sWallpaper = null;
        }
    }

    private static void idle() {
        LauncherHomeTest.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setWallpaper(Bitmap bitmap) throws Exception {
        WallpaperManager.getInstance(ModelTestSupport.context()).setBitmap(bitmap);
    }

    /** Job 1: the Launcher blurs the wallpaper on its worker thread, again when the wallpaper changes. */
    @Test
    public void blurredWallpaperIsBuiltAtStartAndOnChange() throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.BLACK);
        for (int y = 0; y < 400; y++) {
            for (int x = 200; x < 400; x++) {
                wallpaper.setPixel(x, y, Color.WHITE);
            }
        }
        setWallpaper(wallpaper);
        Launcher launcher = LauncherHomeTest.startLauncher();
        Bitmap blur = WallpaperUtils.getScreenBitmapBlur(launcher, 0, 1);
        assertNotNull(blur);
        // The sharp black/white edge in the middle became grey; the far sides keep their colour.
        int edge = Color.red(blur.getPixel(blur.getWidth() / 2, blur.getHeight() / 2));
        assertTrue(edge > 40 && edge < 215);
        assertTrue(Color.red(blur.getPixel(0, 0)) < 40);

        Bitmap white = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        setWallpaper(white);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        blur = WallpaperUtils.getScreenBitmapBlur(launcher, 0, 1);
        assertEquals(255, Color.red(blur.getPixel(0, 0)));
    }
}
