package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/** The view of one app widget on the desktop. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    /**
     * Built by LauncherAppWidgetHost.onCreateView, once for each widget.
     */
    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }
}
