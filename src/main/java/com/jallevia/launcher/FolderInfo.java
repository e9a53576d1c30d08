package com.jallevia.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A folder on the desktop or in the dock and the shortcuts it holds. */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public boolean customIcon;
    public Bitmap bitmapIcon;
    public boolean isMakefolder;

    public FolderInfo() {
        // Every FolderInfo starts out typed as a folder.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        // Duplicates are not checked for.
        contents.add(item);
    }

    public void remove(ShortcutInfo item) {
        // This removes the first equal item; an item not in the folder leaves the list unchanged.
        contents.remove(item);
    }
}
