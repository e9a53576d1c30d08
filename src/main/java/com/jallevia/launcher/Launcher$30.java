/*
 * Click listener that defers the widget action: it posts a new Launcher$30$1 to the decor view's
 * handler, which runs it Launcher.SCALE_ANIMATION_DELAYED milliseconds later.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$30
    implements android.view.View.OnClickListener
{

    final Launcher this$0;

    @Override
    public final void onClick(View view)
    {
        Launcher$30$1 delayedAction = new Launcher$30$1(this);
        this$0.getWindow().getDecorView().getHandler().removeCallbacks(delayedAction);
        this$0.getWindow().getDecorView().getHandler().postDelayed(delayedAction, Launcher.SCALE_ANIMATION_DELAYED);
    }

    Launcher$30(Launcher launcher)
    {
        this$0 = launcher;
    }
}
