package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** The list preference the settings screens inflate from XML. */
public class IconListPreference extends ListPreference {
    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
