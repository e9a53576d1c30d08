/*
 * Close-icon listener for the add-app tip. It removes the tip from the captured CellLayout, but
 * only while the tip's parent is a ShortcutAndWidgetContainer; a tip that is detached or placed
 * elsewhere is left alone.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$4$1
    implements android.view.View.OnClickListener
{

    final Launcher$4 this$1;

    @Override
    public final void onClick(View view)
    {
        if (this$1.this$0.mAddAppTipView.getParent() != null && (this$1.this$0.mAddAppTipView.getParent() instanceof ShortcutAndWidgetContainer))
        {
            this$1.val$layoutParent.removeView(this$1.this$0.mAddAppTipView);
        }
    }

    Launcher$4$1(Launcher$4 runnable)
    {
        this$1 = runnable;
    }
}
