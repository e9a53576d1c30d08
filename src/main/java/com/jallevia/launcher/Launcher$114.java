/*
 * Runnable that hides the status bar: on API 16 and up through the launcher's own method, below
 * that by making the window full screen.
 */
package com.jallevia.launcher;

import android.os.Build;

import com.jallevia.launcher.util.GestureActionUtil;

final class Launcher$114 implements Runnable {
    final Launcher this$0;

    Launcher$114(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this$0.hideNotificationBar();
        } else {
            GestureActionUtil.setFullScreen(this$0, true);
            // On that older path the cloned status bar is shown instead when the launcher has it
            // turned on.
            if (this$0.isShowStatusBarClone) {
                this$0.setStatusBarCloneVisibility(true);
            }
        }
    }
}
