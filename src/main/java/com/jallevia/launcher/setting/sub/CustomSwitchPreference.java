package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/** The switch row of the settings screens. */
public class CustomSwitchPreference extends SwitchPreference {
    /**
     * Behaves exactly as SwitchPreference; XML can name this class.
     */
    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
