package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.model.x.launcher.R;

/** The list preference the settings screens inflate from XML. */
public class IconListPreference extends ListPreference {
    private int mPreviewColor;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a swatch of this colour at the row's end (the drawer background style). */
    public void setmPreviewColor(int color) {
        mPreviewColor = color;
        setWidgetLayoutResource(R.layout.pref_color_preview);
    }

    public void refreshPreviewColor() {
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View preview = view.findViewById(R.id.color_preview);
        if (preview != null) {
            preview.setBackgroundColor(mPreviewColor);
        }
    }
}
