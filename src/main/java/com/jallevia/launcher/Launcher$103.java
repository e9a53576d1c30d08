/*
 * Runnable that finishes dismissing a cling: it cleans the cling up, starts a separate thread to
 * re-enable sliding and save the flag, then runs the follow-up callback.
 */
package com.jallevia.launcher;

final class Launcher$103 implements Runnable {
    final Launcher this$0;
    final Cling val$cling;
    final String val$flag;
    final Runnable val$postAnimationCb;

    Launcher$103(Launcher launcher, Cling cling, String flag, Runnable runnable) {
        this$0 = launcher;
        val$cling = cling;
        val$flag = flag;
        val$postAnimationCb = runnable;
    }

    @Override
    public final void run() {
        val$cling.cleanup();
        new Launcher$103$1(this, "dismissClingThread").start();
        // The callback is optional; when it is null, only the cleanup and the saving thread run.
        if (val$postAnimationCb != null) {
            val$postAnimationCb.run();
        }
    }
}
