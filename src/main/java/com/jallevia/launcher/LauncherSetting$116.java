package com.jallevia.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener on a dialog; any key closes settings when tempKey is set, and the key is still
 * passed on.
 */
final class LauncherSetting$116 implements DialogInterface.OnKeyListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$116(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
        if (LauncherSetting.tempKey != null) {
            launcherSetting.finish();
        }
        // Returning false leaves the key unconsumed, so Back still closes the dialog.
        return false;
    }
}
