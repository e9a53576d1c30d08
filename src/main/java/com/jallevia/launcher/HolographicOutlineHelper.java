/*
 * Keeps one process-wide instance that holds the largest outer blur radius in pixels: 12 dp scaled
 * by the display density of the context passed to the first obtain call, with later contexts
 * ignored.
 */
package com.jallevia.launcher;

import android.content.Context;

/**
 * Sizes of the glow drawn around pressed icons.
 */
public class HolographicOutlineHelper {
    private static HolographicOutlineHelper sInstance;

    final int mMaxOuterBlurRadius;

    private HolographicOutlineHelper(Context context) {
        mMaxOuterBlurRadius = (int) (context.getResources().getDisplayMetrics().density * 12.0f);
    }

    public static HolographicOutlineHelper obtain(Context context) {
        if (sInstance == null) {
            sInstance = new HolographicOutlineHelper(context);
        }
        return sInstance;
    }
}
