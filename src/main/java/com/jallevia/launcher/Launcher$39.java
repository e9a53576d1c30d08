/*
 * Long-click listener that shows the Launcher's desktop options and returns false, leaving the
 * long click unconsumed.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$39
    implements android.view.View.OnLongClickListener
{

    final Launcher this$0;

    @Override
    public final boolean onLongClick(View view)
    {
        this$0.showDesktopOptions();
        return false;
    }

    Launcher$39(Launcher launcher)
    {
        this$0 = launcher;
    }
}
