/*
 * Click listener that calls the workspace's setDefaultPage and moves the default-page background
 * from the old default page to the new one. It also marks the clicked view selected and shows the
 * home target text.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.TextView;

final class Launcher$42
    implements android.view.View.OnClickListener
{

    final Launcher this$0;
    final TextView val$home_target_text;

    Launcher$42(Launcher launcher, TextView home_target_text)
    {
        this$0 = launcher;
        val$home_target_text = home_target_text;
    }

    @Override
    public final void onClick(View view)
    {
        // A view that is already selected is ignored, so clicking it again does not repeat the
        // swap.
        if (!view.isSelected())
        {
            final CellLayout layout = (CellLayout)this$0.mWorkspace.getPageAt(this$0.mWorkspace.mDefaultPage);
            // The page lookup can return null, in which case no background is cleared.
            if (layout != null)
            {
                layout.clearDefaultBg();
            }
            view.setSelected(true);
            val$home_target_text.setVisibility(View.VISIBLE);
            this$0.mWorkspace.setDefaultPage();
            // mDefaultPage is read again after setDefaultPage, so the background goes to whichever
            // page is the default afterwards.
            CellLayout defaultLayout = (CellLayout)this$0.mWorkspace.getPageAt(this$0.mWorkspace.mDefaultPage);
            if (defaultLayout != null)
            {
                defaultLayout.setDefaultBg();
            }
        }
    }
}
