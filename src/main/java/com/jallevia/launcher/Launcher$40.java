/*
 * Click listener that saves showSearchBar as false in SettingData, has the Launcher reset its
 * search bar and workspace, logs click_desktop_search_remove, and dismisses the dialog. The
 * setting is saved before the reset runs.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$40
    implements android.view.View.OnClickListener
{

    final Launcher this$0;
    final MaterialDialog val$dialog;

    Launcher$40(Launcher launcher, MaterialDialog dialog)
    {
        this$0 = launcher;
        val$dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        SettingData.setShowSearchBar(this$0.getApplicationContext(), false);
        this$0.resetSearcherBarAndResetWorkspace();
        EventLogger.logEvent(this$0.getApplicationContext(), "click_desktop_search_remove");
        val$dialog.dismiss();
    }
}
