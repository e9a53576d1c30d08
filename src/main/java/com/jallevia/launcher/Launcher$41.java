/*
 * Click listener that logs click_desktop_search_cancel through the application context and
 * dismisses the dialog. It leaves the search bar setting and the workspace unchanged.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$41
    implements android.view.View.OnClickListener
{

    final Launcher this$0;
    final MaterialDialog val$dialog;

    Launcher$41(Launcher launcher, MaterialDialog dialog)
    {
        this$0 = launcher;
        val$dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        EventLogger.logEvent(this$0.getApplicationContext(), "click_desktop_search_cancel");
        val$dialog.dismiss();
    }
}
