/*
 * Yes button handler that opens the system notification listener settings screen and closes the
 * dialog; LauncherSetting$63 attaches it.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$75 implements View.OnClickListener {
    final LauncherSetting this$0;
    final MaterialDialog val$dialog;

    LauncherSetting$75(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.this$0 = launcherSetting;
        this.val$dialog = dialog;
    }

    public void onClick(View view) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK asks the system to start the settings screen as a task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.this$0.startActivity(intent);
        this.val$dialog.dismiss();
    }
}
