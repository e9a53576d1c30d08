package com.jallevia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevia.launcher.CellLayout;

/**
 * The dock's single row of cells.
 */
public class HotseatCellLayout extends CellLayout {
    // The dock page's screen id; SettingData keeps its icon count under it.
    public long mHotseatScreenId = com.jallevia.launcher.LauncherSettings.Favorites.HOTSEAT_SCREEN;

    /**
     * Only an inflation constructor exists, so this layout is built from XML and never from code
     * alone.
     */
    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
