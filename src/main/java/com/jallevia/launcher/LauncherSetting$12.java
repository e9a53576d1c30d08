/*
 * Asks the user to confirm before restoring defaults. The click goes to GAOnPreferenceClick, then
 * a MaterialDialog with the restore title and message is shown.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$12 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$12(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        MaterialDialog dialog = new MaterialDialog(launcherSetting);
        // Confirm is handled by LauncherSetting$78, which receives this dialog, while cancel has a
        // null listener. Returning false lets default handling continue.
        dialog.setTitle(com.model.x.launcher.R.string.restore_default_title).setMessage(com.model.x.launcher.R.string.restore_dialog_msg).setPositiveButton(com.model.x.launcher.R.string.confirm, new LauncherSetting$78(launcherSetting, dialog)).setNegativeButton(com.model.x.launcher.R.string.cancel, null).show();
        return false;
    }
}
