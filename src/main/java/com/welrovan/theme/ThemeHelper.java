package com.welrovan.theme;

import android.graphics.drawable.Drawable;

/** Installed theme packages. */
public class ThemeHelper {

    /** The icon of a theme package. */
    public static class ThemeIcon {
        private final Drawable mDrawable;

        /**
         * Holds the drawable as given; getDrawable returns that same object.
         */
        public ThemeIcon(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }
}
