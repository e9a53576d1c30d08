/*
 * Holds one launchable item's title, intent and icon bitmap; the icon is loaded from the IconCache
 * on first use, and the intent is written to the database as a URI string.
 */
package com.jallevia.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/** An app or shortcut icon on the desktop, in the dock or in a folder. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public boolean usingLowResIcon;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    public ShortcutInfo(AppInfo info) {
        title = info.title;
        // The intent is copied, so later changes here leave the AppInfo's intent alone; the icon
        // bitmap is shared.
        intent = new Intent(info.intent);
        mIcon = info.iconBitmap;
        user = info.user;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap b) {
        mIcon = b;
    }

    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            updateIcon(iconCache);
        }
        return mIcon;
    }

    public void updateIcon(IconCache iconCache) {
        mIcon = iconCache.getIcon(intent, user);
        // An icon from the cache counts as full resolution, so the low-res flag is cleared.
        usingLowResIcon = false;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.INTENT, intent == null ? null : intent.toUri(0));
    }
}
