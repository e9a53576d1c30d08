/*
 * Runnable that asks the launcher's workspace to build page hardware layers; it does nothing while
 * the workspace is still null.
 */
package com.jallevia.launcher;

final class Launcher$1 implements Runnable {
    final Launcher this$0;

    Launcher$1(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        if (null != this$0.mWorkspace) {
            this$0.mWorkspace.buildPageHardwareLayers();
        }
    }
}
