package com.jallevia.launcher;

import android.os.Build;

public final class Utilities {
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= 22;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= 25;

    // Product flavour of this build: the KK launcher; IS_IOS_LAUNCHER follows the chosen model.
    public static boolean IS_KK_LAUNCHER = true;
    public static boolean IS_OO_LAUNCHER = false;
    public static boolean IS_NN_LAUNCHER = false;
    public static boolean IS_IOS_LAUNCHER = false;
    public static boolean IS_P_LAUNCHER = false;
    public static boolean IS_S8_LAUNCHER = false;
    public static boolean IS_S10_LAUNCHER = false;
    public static boolean IS_CREATIVE_LAUNCHER = false;

    public static boolean IS_SHOW_COLOR_BAR_DISABLED_PLACEHOLDER() {
        return false;
    }
}
