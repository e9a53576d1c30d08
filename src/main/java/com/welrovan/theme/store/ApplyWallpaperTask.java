/*
 * Decodes the file at the first path off the main thread and sets it as the system wallpaper, then
 * reports the theme as applied on the main thread.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;

/** Sets a file theme's wallpaper.jpg as the wallpaper, then tells the screen the theme is applied. */
final class ApplyWallpaperTask extends AsyncTask<String, Void, Void> {
    private final ThemeApplyActivity mActivity;

    ApplyWallpaperTask(ThemeApplyActivity activity) {
        mActivity = activity;
    }

    @Override
    protected Void doInBackground(String... paths) {
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
        // An undecodable or missing file, or the screen's skipWallpaper flag, leaves the wallpaper
        // unchanged.
        if (bitmap != null && !mActivity.skipWallpaper) {
            try {
                WallpaperManager.getInstance(mActivity).setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs even when no wallpaper was set, so the screen always hears that the theme is
        // applied.
        mActivity.onThemeApplied();
    }
}
