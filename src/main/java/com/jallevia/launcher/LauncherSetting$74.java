/*
 * Confirm handler that turns the swipe down gesture on. It sets Workspace.mSwipeGestureOn, stores
 * action "1" for pref_guesture_swipe_down through SettingData, checks the given checkbox and
 * closes the dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$74 implements View.OnClickListener {
    final Context val$context;
    final CheckBoxPreference val$pref_key;
    final MaterialDialog val$dialog;

    LauncherSetting$74(Context context, CheckBoxPreference preference, MaterialDialog dialog) {
        this.val$context = context;
        this.val$pref_key = preference;
        this.val$dialog = dialog;
    }

    public void onClick(View view) {
        // mSwipeGestureOn is a static field of Workspace, so this change affects the whole
        // process, not just this dialog.
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.val$context, "pref_guesture_swipe_down", "1");
        this.val$pref_key.setChecked(true);
        this.val$dialog.dismiss();
    }
}
