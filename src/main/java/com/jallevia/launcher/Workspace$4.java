/*
 * Runnable that clears the launcher's isLongClickEditMode flag when it runs.
 */
package com.jallevia.launcher;

final class Workspace$4 implements Runnable {
    final Workspace this$0;

    Workspace$4(Workspace this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.isLongClickEditMode = false;
    }
}
