package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Looper;

/** Runs the theme screen's delayed work on the main thread while the screen is open. */
final class ThemeApplyHandler extends Handler {
    private final ThemeApplyActivity mActivity;

    ThemeApplyHandler(ThemeApplyActivity activity) {
        // Bound to the main looper, so the work runs on the UI thread whichever thread builds the
        // handler.
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void dispatchMessage(android.os.Message msg) {
        // Posted runnables also pass through here, so both messages and runnables are dropped once
        // the screen is finishing.
        if (!mActivity.isFinishing()) {
            super.dispatchMessage(msg);
        }
    }
}
