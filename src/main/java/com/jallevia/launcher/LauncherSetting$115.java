/*
 * Click handler for a dialog button. It finishes LauncherSetting first when the static tempKey is
 * set, then dismisses the dialog whether or not tempKey is set.
 */
package com.jallevia.launcher;

import android.app.Dialog;
import android.view.View;

final class LauncherSetting$115 implements View.OnClickListener {
    final Dialog dialog;
    final LauncherSetting launcherSetting;

    LauncherSetting$115(LauncherSetting launcherSetting, Dialog dialog) {
        super();
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (LauncherSetting.tempKey != null) {
            launcherSetting.finish();
        }
        dialog.dismiss();
    }
}
