package com.jallevia.launcher;

import android.content.ComponentName;

/**
 * An item picked from a list to be added to the desktop; it has no row yet.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
}
