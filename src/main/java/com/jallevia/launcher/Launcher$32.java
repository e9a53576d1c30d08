/*
 * Click listener that defers the settings choice: it posts a new Launcher$32$1 to the decor view's
 * handler, which runs it Launcher.SCALE_ANIMATION_DELAYED milliseconds later.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$32
    implements android.view.View.OnClickListener
{

    final Launcher this$0;

    @Override
    public final void onClick(View view)
    {
        Launcher$32$1 delayedAction = new Launcher$32$1(this);
        this$0.getWindow().getDecorView().getHandler().removeCallbacks(delayedAction);
        this$0.getWindow().getDecorView().getHandler().postDelayed(delayedAction, Launcher.SCALE_ANIMATION_DELAYED);
    }

    Launcher$32(Launcher launcher)
    {
        this$0 = launcher;
    }
}
