/*
 * Shows a help dialog on how to add a desktop page, using the Launcher as the dialog's context;
 * its one button dismisses it.
 */
package com.jallevia.launcher.setting.pref;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.model.x.launcher.R;

/**
 * The desktop pages' settings; its help tells how a page is added.
 */
public class DesktopScreenManagementPrefActivity extends BaseSettingActivity {
    public static void helpHowAddDesktopDialog(Launcher launcher) {
        MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(R.string.help_add_desktop_title);
        dialog.setMessage(R.string.help_add_desktop_message);
        // The lambda refers to the dialog itself, which is why the dialog is built before the
        // button is set.
        dialog.setPositiveButton(R.string.ok, v -> dialog.dismiss());
        dialog.show();
    }
}
