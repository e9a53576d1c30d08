/*
 * Click listener that closes the popup window it was built with. Closing it fires any dismiss
 * listener set on that window.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class Launcher$26
    implements android.view.View.OnClickListener
{

    final Launcher this$0;
    final PopupWindow val$window;

    Launcher$26(Launcher launcher, PopupWindow window)
    {
        this$0 = launcher;
        val$window = window;
    }

    @Override
    public final void onClick(View view)
    {
        val$window.dismiss();
    }
}
