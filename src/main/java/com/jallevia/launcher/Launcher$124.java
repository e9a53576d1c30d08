/*
 * Runnable that has AppRestarter restart the app and then kills the current process, so the app
 * comes back in a new one.
 */
package com.jallevia.launcher;

import com.app.util.AppRestarter;

final class Launcher$124 implements Runnable {
    final Launcher this$0;

    Launcher$124(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        AppRestarter.restart(this$0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
