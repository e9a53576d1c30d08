/*
 * Save button handler for a backup dialog. It checks that the title field is not empty, backs up
 * data under that title with BackupUtil, and then dismisses the dialog. If the backup throws, it
 * shows an error toast and deletes the directory named by the title under
 * FileUtil.getBaseBackupPath().
 */
package com.jallevia.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.BackupUtil;
import com.jallevia.launcher.util.FileUtil;

final class LauncherSetting$73 implements View.OnClickListener {
    final EditText val$backupTitle;
    final Context val$context;
    final MaterialDialog val$dialog;

    LauncherSetting$73(EditText editText, Context context, MaterialDialog dialog) {
        this.val$backupTitle = editText;
        this.val$context = context;
        this.val$dialog = dialog;
    }

    public void onClick(View view) {
        // Concatenation turns the field's text into a String; an empty title only shows a toast
        // and returns, leaving the dialog open for another try.
        if (TextUtils.isEmpty("" + this.val$backupTitle.getText())) {
            Toast.makeText(this.val$context, this.val$context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            BackupUtil.backupData(this.val$context, "" + this.val$backupTitle.getText());
        } catch (Exception e) {
            Toast.makeText(this.val$context, this.val$context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            // The directory with that title is removed after a failed backup; the dialog is then
            // dismissed on failure as well as on success.
            BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.val$backupTitle.getText());
        }
        this.val$dialog.dismiss();
    }
}
