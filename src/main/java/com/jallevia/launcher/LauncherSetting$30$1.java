/*
 * Click handler holding the enclosing LauncherSetting$30 and a MaterialDialog. It starts the
 * system widget picker for a newly allocated widget id under request code 1110, then dismisses the
 * dialog.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$30$1 implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting$30 parent;

    LauncherSetting$30$1(LauncherSetting$30 parent, MaterialDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_PICK");
        // initWhatsAppWidgetHost runs before mWhatsAppWidgetHost is used on the next line, so keep
        // that order.
        parent.initWhatsAppWidgetHost();
        // The id goes in the standard appWidgetId extra that the picker reads.
        intent.putExtra("appWidgetId", parent.launcherSetting.mWhatsAppWidgetHost.allocateAppWidgetId());
        parent.launcherSetting.startActivityForResult(intent, 1110);
        dialog.dismiss();
    }
}
