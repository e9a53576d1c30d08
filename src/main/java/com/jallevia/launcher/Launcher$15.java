/*
 * Click listener that dismisses the captured material dialog on any click, whichever view was
 * tapped.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$15 implements View.OnClickListener {
    final Launcher this$0;
    final MaterialDialog val$dialog;

    Launcher$15(Launcher launcher, MaterialDialog materialDialog) {
        this.this$0 = launcher;
        this.val$dialog = materialDialog;
    }

    public final void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
