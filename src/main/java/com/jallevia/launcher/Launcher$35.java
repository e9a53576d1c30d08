/*
 * Click listener that defers opening settings: it posts a new Launcher$35$1 to the decor view's
 * handler, which runs it Launcher.SCALE_ANIMATION_DELAYED milliseconds later.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$35
    implements android.view.View.OnClickListener
{

    final Launcher this$0;

    @Override
    public final void onClick(View view)
    {
        Launcher$35$1 delayedAction = new Launcher$35$1(this);
        this$0.getWindow().getDecorView().getHandler().removeCallbacks(delayedAction);
        this$0.getWindow().getDecorView().getHandler().postDelayed(delayedAction, Launcher.SCALE_ANIMATION_DELAYED);
    }

    Launcher$35(Launcher launcher)
    {
        this$0 = launcher;
    }
}
