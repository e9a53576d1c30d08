/*
 * Handles a click on the WhatsApp badge box, which is logged first. A checkbox toggles before its
 * click listener runs, so a checked box here means it was just ticked, and only then does the
 * yes/no dialog open; unticking shows nothing. Returning false leaves the click unconsumed.
 * initWhatsAppWidgetHost creates the activity's widget host on its first call and reuses it after
 * that.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHost;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.model.x.launcher.R;

/**
 * The WhatsApp badge reads a WhatsApp widget: ticking the box offers to add one ($30$1 picks it).
 */
final class LauncherSetting$30 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$30(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    void initWhatsAppWidgetHost() {
        if (launcherSetting.mWhatsAppWidgetHost == null) {
            launcherSetting.mWhatsAppWidgetHost = new AppWidgetHost(launcherSetting, 1025);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (((CheckBoxPreference) preference).isChecked()) {
            MaterialDialog dialog = new MaterialDialog(launcherSetting);
            dialog.setTitle(R.string.pref_more_unread_whatsapp_count_title).setMessage(R.string.pref_whatsapp_widget_msg)
                    .setPositiveButton(R.string.yes, new LauncherSetting$30$1(this, dialog))
                    .setNegativeButton(R.string.no, null).show();
        }
        return false;
    }
}
