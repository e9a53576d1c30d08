package com.jallevia.launcher;

import android.app.Activity;

public class Launcher extends Activity {
    public static boolean isGuesturesMakeCover = false;
    public static boolean isSmallPhone = false;

    public static boolean isGalaxySTheme() {
        return Utilities.IS_S8_LAUNCHER || Utilities.IS_S10_LAUNCHER;
    }
}
