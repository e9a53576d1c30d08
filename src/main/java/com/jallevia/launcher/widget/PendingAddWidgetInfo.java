package com.jallevia.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Resources;

import com.jallevia.launcher.PendingAddItemInfo;

/** An app widget being added (item type 4), with the span its provider's minimum size needs. */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final AppWidgetProviderInfo info;

    public PendingAddWidgetInfo(AppWidgetProviderInfo info, Resources res) {
        this.info = info;
        itemType = 4;
        componentName = info.provider;
        float density = res.getDisplayMetrics().density;
        // The provider's minimum sizes are in pixels, so dividing by density gives dp. For 250 dp:
        // ceil((250 + 30) / 70) = 4 cells.
        spanX = spanFor(info.minWidth / density);
        spanY = spanFor(info.minHeight / density);
    }

    /** Cells for a size in dp: n cells hold 70n - 30 dp. */
    public static int spanFor(float dp) {
        // Never less than one cell, even for a zero size.
        return Math.max(1, (int) Math.ceil((dp + 30) / 70));
    }
}
