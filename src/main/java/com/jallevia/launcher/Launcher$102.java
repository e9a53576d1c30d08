package com.jallevia.launcher;

import android.content.pm.ActivityInfo;

final class Launcher$102 implements Runnable {
    final Launcher this$0;

    Launcher$102(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        // The unspecified orientation hands the choice back to the system and sensor.
        this$0.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
