package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/** The eye protection tint as a toast window, for systems that allow no overlay window (MIUI 8 before Android 7.1.1). */
public class EyeViewToast extends EyeViewManager {
    /**
     * Kept apart from EyeViewManager's instance, which is always built with the overlay type.
     */
    private static EyeViewToast sInstance;

    private EyeViewToast(Context context) {
        // Same tint; only the window type differs.
        super(context, WindowManager.LayoutParams.TYPE_TOAST);
    }

    public static synchronized EyeViewToast getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EyeViewToast(context);
        }
        return sInstance;
    }
}
