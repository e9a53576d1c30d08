package com.jallevia.launcher;

final class Launcher$102 implements Runnable {
    final Launcher this$0;

    Launcher$102(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        // Minus one is the unspecified orientation, which hands the choice back to the system and
        // sensor.
        this$0.setRequestedOrientation(-1);
    }
}
