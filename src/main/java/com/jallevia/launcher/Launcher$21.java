/*
 * Click listener whose only effect is to dismiss the dialog it was built with; the Launcher itself
 * is left unchanged.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$21 implements android.view.View.OnClickListener {

    final Launcher this$0;
    final MaterialDialog val$dialog;

    Launcher$21(Launcher launcher, MaterialDialog dialog) {
        this.this$0 = launcher;
        val$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        val$dialog.dismiss();
    }
}
