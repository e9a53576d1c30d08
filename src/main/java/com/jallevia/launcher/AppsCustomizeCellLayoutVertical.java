/*
 * The vertical style is the base class's GridView with its scroll bar turned on. The grid is kept
 * so the ruler can jump to an app's position.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

/** The vertical style: all apps in one grid that scrolls down. */
public class AppsCustomizeCellLayoutVertical extends AppsCustomizeCellLayout {
    private GridView mGrid;

    AppsCustomizeCellLayoutVertical(Launcher launcher, ArrayList<Object> items, int rows, int cols) {
        super(launcher, items, rows, cols);
    }

    @Override
    View createContent(int cols) {
        // The base class builds the grid with cols columns, the adapter and the scroll bar off.
        // This runs from the base constructor, and mGrid has no initialiser, so the value stays.
        mGrid = (GridView) super.createContent(cols);
        mGrid.setVerticalScrollBarEnabled(true);
        return mGrid;
    }

    public GridView getAppsCustomizeVerticalContainer() {
        return mGrid;
    }

    @Override
    void scrollToApp(AppInfo app) {
        // The position in the items counts any folders placed before the apps.
        mGrid.setSelection(mAdapter.mItems.indexOf(app));
    }

    @Override
    void scrollToTop() {
        mGrid.setSelection(0);
    }
}
