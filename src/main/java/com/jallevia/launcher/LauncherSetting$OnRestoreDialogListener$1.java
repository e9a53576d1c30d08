/*
 * Runs one restore: BackupUtil.restoreData gets the settings activity and the chosen backup
 * string. On success, $1$1 is queued on the UI thread with this object. Any exception instead
 * queues the error toast on the UI thread, because a toast needs a looper thread.
 */
package com.jallevia.launcher;

import android.widget.Toast;

import com.jallevia.launcher.util.BackupUtil;
import com.model.x.launcher.R;

/** Puts the chosen backup back on the loader thread, then restarts the launcher on the main thread. */
final class LauncherSetting$OnRestoreDialogListener$1 implements Runnable {
    final LauncherSetting.OnRestoreDialogListener this$1;
    final String backup;

    LauncherSetting$OnRestoreDialogListener$1(LauncherSetting.OnRestoreDialogListener listener, String backup) {
        this$1 = listener;
        this.backup = backup;
    }

    @Override
    public final void run() {
        try {
            BackupUtil.restoreData(this$1.this$0, backup);
            this$1.this$0.runOnUiThread(new LauncherSetting$OnRestoreDialogListener$1$1(this));
        } catch (Exception e) {
            this$1.this$0.runOnUiThread(() -> Toast.makeText(this$1.this$0, R.string.pref_error, Toast.LENGTH_SHORT).show());
        }
    }
}
