package com.jallevia.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** Facts about Xiaomi's MIUI system. */
public final class MiuiUtil {
    private MiuiUtil() {
    }

    /** The MIUI version ("V8" gives 8); -1 when the system is not MIUI. */
    public static int getMiuiVersion() {
        try {
            // android.os.SystemProperties is not public API: it is reached by name.
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
            // Non-digits are stripped, so "V12" gives 12. A non-MIUI system gives "", which fails
            // to parse and returns -1.
            return Integer.parseInt(name.replaceAll("\\D", ""));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    /** Whether this app may show windows over other apps (MIUI's floating window permission). */
    public static boolean checkFloatWindowPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // unsafeCheckOpNoThrow needs API 29 and does not log an access; every mode but
        // MODE_ALLOWED, default included, counts as not granted.
        return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
