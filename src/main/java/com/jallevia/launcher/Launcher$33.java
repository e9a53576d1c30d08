/*
 * Long-click listener that posts a new Launcher$33$1 to the decor view's handler, to run after
 * Launcher.SCALE_ANIMATION_DELAYED milliseconds. It returns true, which consumes the long click.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$33
    implements android.view.View.OnLongClickListener
{

    final Launcher this$0;

    @Override
    public final boolean onLongClick(View view)
    {
        Launcher$33$1 delayedAction = new Launcher$33$1(this);
        this$0.getWindow().getDecorView().getHandler().removeCallbacks(delayedAction);
        this$0.getWindow().getDecorView().getHandler().postDelayed(delayedAction, Launcher.SCALE_ANIMATION_DELAYED);
        return true;
    }

    Launcher$33(Launcher launcher)
    {
        this$0 = launcher;
    }
}
