/*
 * Runnable whose run method does nothing when invoked.
 */
package com.jallevia.launcher;

final class Launcher$108 implements Runnable {
    final Launcher this$0;

    Launcher$108(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
    }
}
