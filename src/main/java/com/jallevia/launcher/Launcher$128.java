/*
 * Click listener for a prompt dialog's confirm action: it opens the captured link through the
 * app's Google Play helper, then dismisses the dialog; it holds only the activity, link and dialog
 * passed in.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.PromptDialog;
import com.jallevia.launcher.util.AppUtil;

final class Launcher$128 implements View.OnClickListener {
    final Activity val$activity;
    final String val$targetLink;
    final PromptDialog val$dialog;

    Launcher$128(Activity activity, String targetLink, PromptDialog dialog) {
        this.val$activity = activity;
        this.val$targetLink = targetLink;
        this.val$dialog = dialog;
    }

    public final void onClick(View view) {
        AppUtil.gotoGooglePlayByUrl(val$activity, val$targetLink);
        val$dialog.dismiss();
    }
}
