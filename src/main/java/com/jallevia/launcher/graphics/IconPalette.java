package com.jallevia.launcher.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.model.x.launcher.R;

/**
 * Colours of a notification badge: its background and the count drawn on it.
 */
public class IconPalette {
    public final int backgroundColor;
    public final int textColor;

    private IconPalette(int color) {
        backgroundColor = color;
        // Dark text on light badges, white text on dark ones.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // Green weighs most. Pure yellow (255,255,0) scores about 225.9, above 160, so it gets
        // black text. Pure red scores about 76.2, so it gets white text.
        textColor = luminance > 160 ? Color.BLACK : Color.WHITE;
    }

    /** The badge colour from the resources, or null when it is transparent (use the icon's). */
    public static IconPalette getBadgePalette(Resources res) {
        int color = res.getColor(R.color.badge_color);
        return color == Color.TRANSPARENT ? null : new IconPalette(color);
    }

    /** A palette from the icon's average opaque colour. */
    public static IconPalette fromBitmap(Bitmap b) {
        if (b == null) {
            return new IconPalette(Color.RED);
        }
        long r = 0, g = 0, bl = 0, n = 0;
        // Samples about an 8 by 8 grid. A 96-px icon is read every 12 px, 64 pixels in all. A side
        // shorter than 8 px is read at every pixel.
        int stepX = Math.max(1, b.getWidth() / 8), stepY = Math.max(1, b.getHeight() / 8);
        for (int x = 0; x < b.getWidth(); x += stepX) {
            for (int y = 0; y < b.getHeight(); y += stepY) {
                int c = b.getPixel(x, y);
                // Only pixels more than half opaque count, so transparent margins don't pull the
                // average toward black.
                if (Color.alpha(c) > 128) {
                    r += Color.red(c);
                    g += Color.green(c);
                    bl += Color.blue(c);
                    n++;
                }
            }
        }
        // An icon with no such pixel falls back to red, as a null bitmap does.
        return new IconPalette(n == 0 ? Color.RED : Color.rgb((int) (r / n), (int) (g / n), (int) (bl / n)));
    }
}
