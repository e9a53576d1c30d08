// Stand-in for the charging library's controller (charging screen and side bar state). It keeps
// its state in this process only; nothing is shown.
package com.charging.control;

import android.content.Context;

public class ChargingController {

    public interface StateCallback {
        void setStateFlag(StateFlags flagSetter);
    }

    public static class StateFlags {
        public int flag;
    }

    private static ChargingController sInstance;
    private Context mContext;
    private StateCallback mStateCallback;
    private long mBrowserStartTime;

    public static synchronized ChargingController getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ChargingController();
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /** True once init has run in this process for the given context's application. */
    public static boolean isInstalled(Context context) {
        ChargingController controller = sInstance;
        return controller != null && controller.mContext == context.getApplicationContext();
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setStateCallback(StateCallback callback) {
        mStateCallback = callback;
    }

    private boolean mStarted;

    /** Starts watching the charger for the charging screen; stop ends it. */
    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    /** Whether this app may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }

    public void onBrowserStart() {
        mBrowserStartTime = System.currentTimeMillis();
    }

    public void release() {
        mStateCallback = null;
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
