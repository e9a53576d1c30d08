/*
 * Dismiss listener that makes the popup window non-focusable and sets the Launcher window's alpha
 * back to 1.0. The alpha takes effect because the edited attributes are passed back through
 * setAttributes.
 */
package com.jallevia.launcher;

import android.widget.PopupWindow;

final class Launcher$25
    implements android.widget.PopupWindow.OnDismissListener
{

    final Launcher this$0;
    final PopupWindow val$window;

    Launcher$25(Launcher launcher, PopupWindow window)
    {
        this$0 = launcher;
        val$window = window;
    }

    @Override
    public final void onDismiss()
    {
        val$window.setFocusable(false);
        android.view.WindowManager.LayoutParams layoutparams = this$0.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        this$0.getWindow().setAttributes(layoutparams);
    }
}
