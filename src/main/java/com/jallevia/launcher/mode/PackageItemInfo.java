package com.jallevia.launcher.mode;

import android.graphics.Bitmap;

import com.jallevia.launcher.ItemInfo;

/**
 * A package shown as a section of the widget list.
 */
public class PackageItemInfo extends ItemInfo {
    /**
     * Fields only. The section's icon, its label for accessibility, and a flag set alongside the
     * icon.
     */
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public CharSequence contentDescription;
}
