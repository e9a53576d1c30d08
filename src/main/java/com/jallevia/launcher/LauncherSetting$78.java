/*
 * Dialog button handler that restores preference values through SettingData.restorePrefValue and
 * then dismisses the dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$78 implements View.OnClickListener {
    final LauncherSetting this$0;
    final MaterialDialog val$dialog;

    LauncherSetting$78(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.this$0 = launcherSetting;
        this.val$dialog = dialog;
    }

    public void onClick(View view) {
        SettingData.restorePrefValue(this.this$0);
        // The dialog closes only after restorePrefValue returns, so it stays on screen while the
        // restore runs.
        this.val$dialog.dismiss();
    }
}
