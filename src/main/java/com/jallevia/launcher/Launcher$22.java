/*
 * Click listener that restores the Launcher's default layout, closes any open folder, and then
 * dismisses the dialog it was built with, in that order.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$22 implements android.view.View.OnClickListener {

    final Launcher this$0;
    final MaterialDialog val$dialog;

    Launcher$22(Launcher launcher, MaterialDialog dialog) {
        this.this$0 = launcher;
        val$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this$0.restoreDefaultLayout();
        this$0.closeFolder();
        val$dialog.dismiss();
    }
}
