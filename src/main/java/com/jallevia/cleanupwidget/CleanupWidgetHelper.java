package com.jallevia.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import com.jallevia.launcher.LauncherApplication;

/** Memory state shown by the clean-up widget. */
public final class CleanupWidgetHelper {

    /** Share of the device memory in use, from 0 to 1. */
    public static float getCurrentState() {
        ActivityManager am = (ActivityManager) LauncherApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem <= 0 ? 0f : (float) (info.totalMem - info.availMem) / info.totalMem;
    }
}
