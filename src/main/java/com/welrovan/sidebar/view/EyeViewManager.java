/*
 * Shows and hides one full-screen tint view through the WindowManager. mView is the shared state
 * and is non-null exactly while the tint is added. The singleton uses an application overlay
 * window, while EyeViewToast reuses the same logic with a toast window type. The tint's strength
 * is read from the saved filter alpha each time show runs.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.sidebar.utils.EyeModeUtils;

/** The eye protection filter: a warm tint laid over the whole screen that lets all touches through. */
public class EyeViewManager {
    private static EyeViewManager sInstance;
    private final Context mContext;
    /**
     * The window type the tint is added with; the constructor is protected so a subclass can
     * choose another.
     */
    private final int mWindowType;
    private View mView;

    protected EyeViewManager(Context context, int windowType) {
        mContext = context.getApplicationContext();
        mWindowType = windowType;
    }

    public static synchronized EyeViewManager getInstance(Context context) {
        // The first caller's context fixes the instance for the process; later contexts are
        // ignored.
        if (sInstance == null) {
            sInstance = new EyeViewManager(context, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        return sInstance;
    }

    /** Adds the tint, or updates its strength when it is already shown. */
    public void show() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int alpha = EyeModeUtils.getColorAlpha(mContext);
        if (mView != null) {
            // The saved strength is halved: the default 128 gives alpha 64 and the top value 255
            // gives 127.
            mView.setBackgroundColor(Color.argb(alpha / 2, 255, 170, 0));
            return;
        }
        mView = new View(mContext);
        mView.setBackgroundColor(Color.argb(alpha / 2, 255, 170, 0));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, mWindowType,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; without it the
        // platform rejects addView with an exception.
        wm.addView(mView, lp);
    }

    public void dismiss() {
        if (mView != null) {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mView);
            // Clearing the view lets a later show add a new one and makes a second dismiss do
            // nothing.
            mView = null;
        }
    }

    public boolean isShowing() {
        return mView != null;
    }
}
