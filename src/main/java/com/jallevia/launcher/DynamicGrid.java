/*
 * Creates one DeviceProfile from the context when built and returns that same instance from
 * getDeviceProfile; pxFromDp turns density-independent pixels into whole pixels.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Holds the DeviceProfile of the current display. */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context, int minWidthPx, int minHeightPx, int widthPx, int heightPx,
            int awPx, int ahPx) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 and becomes 28.
     */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}
