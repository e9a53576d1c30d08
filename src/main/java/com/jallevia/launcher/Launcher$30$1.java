/*
 * Runnable posted by Launcher$30's click listener; when run, it opens the Launcher's widget
 * action.
 */
package com.jallevia.launcher;

final class Launcher$30$1
    implements Runnable
{

    final Launcher$30 this$1;

    @Override
    public final void run()
    {
        this$1.this$0.openWidgetAction();
    }

    Launcher$30$1(Launcher$30 listener)
    {
        this$1 = listener;
    }
}
