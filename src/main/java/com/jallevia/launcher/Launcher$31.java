/*
 * Click listener that defers showing the wallpaper: it posts a new Launcher$31$1 to the decor
 * view's handler, which runs it Launcher.SCALE_ANIMATION_DELAYED milliseconds later.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$31
    implements android.view.View.OnClickListener
{

    final Launcher this$0;

    @Override
    public final void onClick(View view)
    {
        Launcher$31$1 delayedAction = new Launcher$31$1(this);
        this$0.getWindow().getDecorView().getHandler().removeCallbacks(delayedAction);
        this$0.getWindow().getDecorView().getHandler().postDelayed(delayedAction, Launcher.SCALE_ANIMATION_DELAYED);
    }

    Launcher$31(Launcher launcher)
    {
        this$0 = launcher;
    }
}
