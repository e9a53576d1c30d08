package com.jallevia.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/** The host of the app widgets on the desktop; their views are LauncherAppWidgetHostViews. */
public class LauncherAppWidgetHost extends AppWidgetHost {
    /**
     * Widget ids allocated under this host id belong to this host, so the number has to stay the
     * same from one run to the next.
     */
    static final int APPWIDGET_HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    /**
     * Every widget the host inflates gets the launcher's own view type.
     */
    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
