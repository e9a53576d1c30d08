package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** A row that shows a time ("H:MM") as its summary. */
public class CustomTimePreference extends Preference {
    public CustomTimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is shown as given. Nothing checks the "H:MM" form.
     */
    public void setTime(String time) {
        setSummary(time);
    }
}
