/*
 * Runnable that makes the Launcher's workspace exit overview mode, passing -1 and false.
 */
package com.jallevia.launcher;

final class Launcher$28
    implements Runnable
{

    final Launcher this$0;

    Launcher$28(Launcher launcher)
    {
        this$0 = launcher;
    }

    @Override
    public final void run()
    {
        this$0.mWorkspace.exitOverviewMode(-1, false);
    }
}
