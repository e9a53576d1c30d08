package com.welrovan.theme.store.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes pictures no larger than needed. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Decodes resId, halving its size while it stays above reqWidth x reqHeight; null when there is none. */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        // 0 is never a valid resource id.
        if (resId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        // The sample doubles only while both halved sides still reach the request. A 4000x3000
        // picture asked for at 1000x700 gives 4 and decodes to 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        // This must be reset, or the second decode also returns only the bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A resource that can't be decoded gives null here too.
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
