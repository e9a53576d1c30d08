/*
 * Click listener that adds one to the launcher's static "later" counter and then dismisses the
 * captured dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.charging.dialog.PromptDialog;

final class Launcher$129 implements View.OnClickListener {
    final PromptDialog val$dialog;

    Launcher$129(PromptDialog dialog) {
        val$dialog = dialog;
    }

    public final void onClick(View view) {
        Launcher.laterCount++;
        val$dialog.dismiss();
    }
}
