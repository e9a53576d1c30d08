/*
 * Runnable that first rebinds the launcher's widgets-and-shortcuts list as updated packages, then
 * runs the static step that finishes that binding.
 */
package com.jallevia.launcher;

final class Launcher$101 implements Runnable {
    final Launcher this$0;

    Launcher$101(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        this$0.bindPackagesUpdated(this$0.mWidgetsAndShortcuts);
        Launcher.finishBindingWidgetsAndShortcuts(this$0);
    }
}
