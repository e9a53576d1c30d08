/*
 * Runnable that shows the launcher's teaching view when run.
 */
package com.jallevia.launcher;

final class Launcher$13 implements Runnable {
    final Launcher this$0;

    Launcher$13(Launcher launcher) {
        this$0 = launcher;
    }

    public final void run() {
        this$0.showTeachingView();
    }
}
