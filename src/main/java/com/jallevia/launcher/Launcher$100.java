/*
 * Runnable that rebinds the launcher by passing its current widgets model back into its own bind
 * method.
 */
package com.jallevia.launcher;

final class Launcher$100 implements Runnable {
    final Launcher this$0;

    Launcher$100(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        this$0.bindWidgetsModel(this$0.mWidgetsModel);
    }
}
