/*
 * Describes one widget placed on the home screen: the host's widget id and the provider component.
 * It writes both into the favorites row after the fields the ItemInfo base adds.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/** A widget on the desktop. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;
    public int minSpanX = 1;
    public int minSpanY = 1;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.APPWIDGET_ID, appWidgetId);
        // A widget with no known provider stores a null provider column.
        values.put(LauncherSettings.Favorites.APPWIDGET_PROVIDER, providerName == null ? null : providerName.flattenToString());
    }
}
