package com.jallevia.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

/** A list preference whose dialog can be opened from outside a settings screen. */
public class MaterialListPreference extends ListPreference {
    public MaterialListPreference(Context context) {
        super(context);
    }

    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showDialog(Bundle state) {
        // Builds the dialog itself rather than going through the preference manager, so no
        // settings screen has to be attached.
        showChoices(this, getEntries());
    }

    /** One row a value; choosing one hands it to the change listener, then keeps it. */
    static AlertDialog showChoices(ListPreference pref, CharSequence[] rows) {
        return new AlertDialog.Builder(pref.getContext())
                .setTitle(pref.getDialogTitle())
                .setSingleChoiceItems(rows, pref.findIndexOfValue(pref.getValue()), (dialog, which) -> {
                    String value = pref.getEntryValues()[which].toString();
                    dialog.dismiss();
                    Preference.OnPreferenceChangeListener listener = pref.getOnPreferenceChangeListener();
                    // A listener returning false vetoes the choice and the stored value stays;
                    // with no listener the choice is always kept.
                    if (listener == null || listener.onPreferenceChange(pref, value)) {
                        pref.setValue(value);
                    }
                })
                .show();
    }
}
