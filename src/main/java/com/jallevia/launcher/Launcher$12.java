/*
 * Runnable that leaves spring-loaded drag mode after a delay, passing true for any nonzero result
 * code and false for zero.
 */
package com.jallevia.launcher;

final class Launcher$12 implements Runnable {
    final Launcher this$0;
    final int val$resultCode;

    Launcher$12(Launcher launcher, int resultCode) {
        this$0 = launcher;
        val$resultCode = resultCode;
    }

    public final void run() {
        this$0.exitSpringLoadedDragModeDelayed(val$resultCode != 0,false, null);
    }
}
