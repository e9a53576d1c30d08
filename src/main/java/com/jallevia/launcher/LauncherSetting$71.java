/*
 * Handles toggling of the default launcher switch. Turning it on while pref_set_default_launcher
 * is unchecked shows a prompt dialog whose message depends on the device brand. That dialog has
 * LauncherSetting$96 on its positive button and runs LauncherSetting$95 on dismiss. Turning it off
 * while it is checked calls LauncherSetting.makeDefaultLauncherPre. The new value is always
 * accepted.
 */
package com.jallevia.launcher;

import android.os.Build;
import android.preference.Preference;

import com.model.x.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$71 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting this$0;

    LauncherSetting$71(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // The flag is set on every change before any branch, including changes that do nothing
        // else.
        this.this$0.isUpdataDefaultLauncherSummarry = true;
        if (((Boolean) newValue).booleanValue()) {
            // A change listener runs before the new value is applied, so isChecked still holds the
            // old state; this branch therefore means a switch from off to on.
            if (!this.this$0.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                MaterialDialog prompt_dialog = new MaterialDialog(this.this$0);
                // Build.BRAND is compared case-sensitively with three brand strings, and any other
                // brand gets the generic message.
                String brand = Build.BRAND;
                if (brand.equals("Xiaomi")) {
                    prompt_dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (brand.equals("Meizu")) {
                    prompt_dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (brand.equals("HONOR")) {
                    prompt_dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    prompt_dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
                }
                prompt_dialog.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new LauncherSetting$96(this.this$0, this.this$0, prompt_dialog)).setOnDismissListener(new LauncherSetting$95(this.this$0)).show();
            }
        } else if (this.this$0.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.this$0);
        }
        // Returning true lets the framework store newValue even while the dialog is still open.
        return true;
    }
}
