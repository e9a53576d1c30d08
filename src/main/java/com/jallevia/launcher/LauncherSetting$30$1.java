package com.jallevia.launcher;

import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * Dialog button that starts the system widget picker with a newly allocated widget id, result code
 * 1110.
 */
final class LauncherSetting$30$1 implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting$30 parent;

    LauncherSetting$30$1(LauncherSetting$30 paramLauncherSetting$30, MaterialDialog paramMaterialDialog) {
        parent = paramLauncherSetting$30;
        dialog = paramMaterialDialog;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.appwidget.action.APPWIDGET_PICK");
        // The widget host must be set up before allocating an id from it.
        parent.initWhatsAppWidgetHost();
        localIntent.putExtra("appWidgetId", parent.launcherSetting.mWhatsAppWidgetHost.allocateAppWidgetId());
        parent.launcherSetting.startActivityForResult(localIntent, 1110);
        dialog.dismiss();
    }
}
