/*
 * Key listener for a dialog that finishes LauncherSetting on any key event, down or up, while the
 * static tempKey is non-null. Returning false leaves the key to the dialog's normal handling.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LauncherSetting$116 implements DialogInterface.OnKeyListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$116(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (LauncherSetting.tempKey != null) {
            launcherSetting.finish();
        }
        return false;
    }
}
