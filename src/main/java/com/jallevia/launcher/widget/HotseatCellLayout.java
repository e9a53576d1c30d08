package com.jallevia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevia.launcher.CellLayout;

/**
 * The dock's single row of cells.
 */
public class HotseatCellLayout extends CellLayout {
    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
