package com.jallevia.launcher.theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Colours of the current theme. */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    /** The theme's primary colour (android:colorPrimary), grey when the theme has none. */
    public static int getColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        int color = a.getColor(0, 0xFF757575);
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
}
