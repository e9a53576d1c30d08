/*
 * Holds an item's database id, type, container, page, cell, span, title and user, and writes the
 * placement fields into a favorites row. Ids and positions start at -1 and spans at 1, so a new
 * item is 1x1 with no place until it is positioned.
 */
package com.jallevia.launcher;

import android.content.ContentValues;
import android.content.Intent;

import com.jallevia.launcher.compat.UserHandleCompat;

/** One item of the home screen: app shortcut, folder or widget, with its place. */
public class ItemInfo {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();

    public Intent getIntent() {
        return null;
    }

    /**
     * An explicit package wins; otherwise the component's package is used. A null intent, or one
     * with neither, gives an empty string rather than null, so callers can compare without a null
     * check.
     */
    public static String getPackageName(Intent intent) {
        if (intent == null) {
            return "";
        }
        String packageName = intent.getPackage();
        if (packageName == null && intent.getComponent() != null) {
            packageName = intent.getComponent().getPackageName();
        }
        return packageName == null ? "" : packageName;
    }

    /** The columns of this item's row in the favorites table. */
    void onAddToDatabase(ContentValues values) {
        values.put(LauncherSettings.Favorites.ITEM_TYPE, itemType);
        values.put(LauncherSettings.Favorites.CONTAINER, container);
        values.put(LauncherSettings.Favorites.SCREEN, screenId);
        values.put(LauncherSettings.Favorites.CELLX, cellX);
        values.put(LauncherSettings.Favorites.CELLY, cellY);
        values.put(LauncherSettings.Favorites.SPANX, spanX);
        values.put(LauncherSettings.Favorites.SPANY, spanY);
        // ContentValues has no CharSequence overload, so the title is stored as a String, or as
        // null when it is unset.
        values.put(LauncherSettings.Favorites.TITLE, title == null ? null : title.toString());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span(" + spanX + ","
                + spanY + ") title=" + title + ")";
    }
}
