/*
 * Runnable posted by Launcher$35's click listener; when run, it calls the Launcher's
 * startSettings.
 */
package com.jallevia.launcher;

final class Launcher$35$1
    implements Runnable
{

    final Launcher$35 this$1;

    @Override
    public final void run()
    {
        this$1.this$0.startSettings();
    }

    Launcher$35$1(Launcher$35 listener)
    {
        this$1 = listener;
    }
}
