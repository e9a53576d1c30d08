package com.jallevia.launcher;

/** A built-in widget (item type 5) being added, with the span it starts with. */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetInfo info;

    /**
     * Copies the widget's type and span so a free area of exactly that size can be looked for.
     */
    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
        itemType = info.itemType;
        spanX = info.spanX;
        spanY = info.spanY;
    }
}
