package com.jallevia.launcher;

/** A view told about the steps of the Launcher's workspace/drawer transitions. */
public interface LauncherTransitionable {
    /**
     * Only Prepare and End receive the direction; Start and Step must keep it.
     */
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher l, boolean animated);

    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
