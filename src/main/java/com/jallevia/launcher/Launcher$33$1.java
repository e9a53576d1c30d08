/*
 * Runnable posted by Launcher$33's long-click listener; when run, it opens the system settings
 * through GestureActionUtil with the Launcher.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.util.GestureActionUtil;

final class Launcher$33$1
    implements Runnable
{

    final Launcher$33 this$1;

    @Override
    public final void run()
    {
        GestureActionUtil.startSystemSettings(this$1.this$0);
    }

    Launcher$33$1(Launcher$33 listener)
    {
        this$1 = listener;
    }
}
