package com.jallevia.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.LauncherApplication;

/** Memory state shown by the clean-up widget. */
public final class CleanupWidgetHelper {
    /** Sent when the memory state changed; the memory widgets show it again. */
    public static final String ACTION_REFRESH = "com.model.x.launcher.ACTION_KK_BOOST_CLEAR_UPDATA";

    public static void refresh(Context context) {
        // Limited to this package, so only its own widgets receive it.
        context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getTotalMemory() {
        // Reads through the application's context, so it takes no parameter.
        return memoryInfo(LauncherApplication.getContext()).totalMem;
    }

    /** Stops the background processes of the other running apps; gives the memory that freed, in bytes. */
    public static long cleanMemory(Context context) {
        // Freed memory is the change in available memory; it can be negative when other use grows
        // meanwhile.
        long before = getAvailableMemory(context);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A null package list counts as empty.
                for (String pkg : process.pkgList == null ? new String[0] : process.pkgList) {
                    // This package is skipped so the launcher does not stop itself.
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        return getAvailableMemory(context) - before;
    }

    /** Share of the device memory in use, from 0 to 1. */
    public static float getCurrentState() {
        ActivityManager.MemoryInfo info = memoryInfo(LauncherApplication.getContext());
        // A total of 0 gives 0 instead of dividing; total 4 GB with 1 GB available gives 0.75.
        return info.totalMem <= 0 ? 0f : (float) (info.totalMem - info.availMem) / info.totalMem;
    }
}
