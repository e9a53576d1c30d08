/*
 * A preference row that puts a given view into its widget frame each time the row is bound.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** The icon theme row; it can show a view (the theme's icon) at its end. */
public class IconThemePreference extends Preference {
    private View mWidget;

    public IconThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidgetLayout(View view) {
        mWidget = view;
        // Rebinds the row so the new view appears.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null && mWidget != null) {
            // A view can have only one parent, and the row may be rebound into a new frame, so the
            // view is detached from its old frame first.
            if (mWidget.getParent() != null) {
                ((ViewGroup) mWidget.getParent()).removeView(mWidget);
            }
            frame.removeAllViews();
            frame.addView(mWidget);
            // Made visible because the frame may be hidden when the row has no widget layout.
            frame.setVisibility(View.VISIBLE);
        }
    }
}
