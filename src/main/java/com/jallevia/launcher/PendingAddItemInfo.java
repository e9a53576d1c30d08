package com.jallevia.launcher;

import android.content.ComponentName;

/** An item being added from a picker, before it has its place. */
public class PendingAddItemInfo extends ItemInfo {
    /**
     * The component offered by the picker. Container, screen and cell stay unset until
     * findFreeArea gives the item a place.
     */
    public ComponentName componentName;
}
