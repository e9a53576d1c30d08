/*
 * Runnable that asks the launcher's apps view to refresh itself when run.
 */
package com.jallevia.launcher;

final class Workspace$3 implements Runnable {
    final Workspace this$0;

    Workspace$3(Workspace this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.mAppsCustomizeContent.refreshAppsView();
    }
}
