package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * Restore-defaults entry that shows a confirm dialog; the restore itself runs in the positive
 * button handler.
 */
final class LauncherSetting$12 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$12(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        MaterialDialog localMaterialDialog = new MaterialDialog(launcherSetting);
        // The dialog is passed to the confirm handler so it can dismiss it, and the cancel button
        // has no handler.
        localMaterialDialog.setTitle(com.model.x.launcher.R.string.restore_default_title).setMessage(com.model.x.launcher.R.string.restore_dialog_msg).setPositiveButton(com.model.x.launcher.R.string.confirm, new LauncherSetting$78(launcherSetting, localMaterialDialog)).setNegativeButton(com.model.x.launcher.R.string.cancel, null).show();
        return false;
    }
}
