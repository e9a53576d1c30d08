/*
 * Draws one bitmap stretched to the drawable's bounds, which start at the bitmap's own size. A
 * pressed look comes from a paint color filter that lifts the red, green and blue channels. A null
 * bitmap draws nothing and reports zero size.
 */
package com.jallevia.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.jallevia.launcher.graphics.IconPalette;

/**
 * Draws an icon bitmap; a pressed icon is drawn brighter.
 */
public class FastBitmapDrawable extends Drawable {
    private static final int PRESSED_BRIGHTNESS = 80;

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean mPressed;
    private IconPalette mIconPalette;

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
        if (b != null) {
            setBounds(0, 0, b.getWidth(), b.getHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public IconPalette getIconPalette() {
        if (mIconPalette == null) {
            // Computed from the bitmap on the first call and cached; later calls return the same
            // palette.
            mIconPalette = IconPalette.fromBitmap(mBitmap);
        }
        return mIconPalette;
    }

    public void setPressed(boolean pressed) {
        if (mPressed == pressed) {
            return;
        }
        mPressed = pressed;
        if (pressed) {
            ColorMatrix m = new ColorMatrix();
            float b = PRESSED_BRIGHTNESS;
            // Adds 80 to red, green and blue and leaves alpha as it is: a pixel of (100, 150, 240)
            // becomes (180, 230, 255), as results clamp at 255.
            m.set(new float[] {1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0});
            // The press uses the paint's single filter, so it replaces one set through
            // setColorFilter, and releasing clears it.
            mPaint.setColorFilter(new ColorMatrixColorFilter(m));
        } else {
            mPaint.setColorFilter(null);
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }
}
