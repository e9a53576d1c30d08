/*
 * Sets a bitmap as a view's background, replacing any it had.
 */
package com.welrovan.theme.store.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Puts a picture behind a screen. */
public final class BackgroundUtil {
    private BackgroundUtil() {
    }

    public static void applyBackground(Bitmap bitmap, View view) {
        // Passing the view's resources lets the drawable scale for the screen density.
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
