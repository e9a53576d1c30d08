/*
 * The list style of drawer page shows the shared adapter's items in a ListView with no dividers.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/** The list style: one app a row. */
public class AppsCustomizeCellLayoutList extends AppsCustomizeCellLayout {
    ListView mList;

    AppsCustomizeCellLayoutList(Launcher launcher, ArrayList<Object> items, int rows, int cols) {
        super(launcher, items, rows, cols);
    }

    @Override
    View createContent(int cols) {
        // This is called from the base constructor. mList has no initialiser, so the value set
        // here stays.
        mList = new ListView(getContext());
        mList.setDivider(null);
        mList.setAdapter(mAdapter);
        return mList;
    }

    public ListView getAppsListView() {
        return mList;
    }

    @Override
    void scrollToApp(AppInfo app) {
        // The position counts any folders or section titles before the app in the items.
        mList.setSelection(mAdapter.mItems.indexOf(app));
    }

    @Override
    void scrollToTop() {
        mList.setSelection(0);
    }
}
