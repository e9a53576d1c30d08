/*
 * Runnable posted by Launcher$34's click listener; when run, it calls the Launcher's
 * overviewModeWithAddEdit.
 */
package com.jallevia.launcher;

final class Launcher$34$1
    implements Runnable
{

    final Launcher$34 this$1;

    @Override
    public final void run()
    {
        this$1.this$0.overviewModeWithAddEdit();
    }

    Launcher$34$1(Launcher$34 listener)
    {
        this$1 = listener;
    }
}
