/*
 * Intercepts turning on the show notification checkbox while the notification listener service is
 * not enabled. It explains the requirement in a dialog and unchecks the box. When
 * Utilities.ATLEAST_JB_MR2 holds, the dialog's yes button runs LauncherSetting$75, which opens the
 * system notification listener settings; otherwise the dialog only says the feature is
 * unavailable.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.SystemUIUtils;

final class LauncherSetting$63 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$63(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.this$0.pref_desktop_show_notification.isChecked() && !SystemUIUtils.isNotificationListenerServiceEnabled(this.this$0)) {
            MaterialDialog dialog_notify = new MaterialDialog(this.this$0);
            dialog_notify.setTitle(R.string.pref_desktop_show_notification_title).setMessage(R.string.pref_desktop_show_notification_content);
            if (Utilities.ATLEAST_JB_MR2) {
                dialog_notify.setPositiveButton(R.string.yes, new LauncherSetting$75(this.this$0, dialog_notify)).setNegativeButton(R.string.no, null).show();
            } else {
                // The second setMessage replaces the explanatory message with notify_unavailable,
                // and only an OK button is offered.
                dialog_notify.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, null).show();
            }
            // The box is unchecked right after show() without waiting for the user, so it stays
            // off until the user checks it again.
            this.this$0.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}
