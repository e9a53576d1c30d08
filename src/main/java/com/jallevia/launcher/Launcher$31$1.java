/*
 * Runnable posted by Launcher$31's click listener; when run, it calls the Launcher's
 * showWallpaper.
 */
package com.jallevia.launcher;

final class Launcher$31$1
    implements Runnable
{

    final Launcher$31 this$1;

    @Override
    public final void run()
    {
        this$1.this$0.showWallpaper();
    }

    Launcher$31$1(Launcher$31 listener)
    {
        this$1 = listener;
    }
}
