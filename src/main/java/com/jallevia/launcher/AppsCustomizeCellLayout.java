package com.jallevia.launcher;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * A page of the drawer: here a fixed grid of rows x columns of apps (the horizontal style); the
 * vertical styles are its subclasses.
 */
public class AppsCustomizeCellLayout extends FrameLayout {
    final Launcher mLauncher;
    final AppsAdapter mAdapter;
    final int mRows;

    AppsCustomizeCellLayout(Launcher launcher, ArrayList<Object> items, int rows, int cols) {
        super(launcher);
        mLauncher = launcher;
        mRows = rows;
        mAdapter = new AppsAdapter(launcher, items);
        // createContent runs inside this constructor, before a subclass's own fields are
        // initialised. Subclasses set their views there and must give those fields no initialiser,
        // which would overwrite them. mAdapter must exist first.
        addView(createContent(cols), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view that shows the apps. */
    View createContent(int cols) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(cols);
        grid.setVerticalScrollBarEnabled(false);
        grid.setAdapter(mAdapter);
        return grid;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A screen holds the rows the grid setting names.
        mAdapter.mCellHeight = h / mRows;
        // The new cell height reaches cells only when they are bound again.
        post(mAdapter::notifyDataSetChanged);
    }

    /** Shows the app (the vertical styles scroll to it). */
    void scrollToApp(AppInfo app) {
    }

    void scrollToTop() {
    }

    /** The cells: an app's icon and label, which start it; or a section title. */
    static class AppsAdapter extends BaseAdapter {
        final Launcher mLauncher;
        final ArrayList<Object> mItems;
        /**
         * Cells wrap their content until the page is measured.
         */
        int mCellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        AppsAdapter(Launcher launcher, ArrayList<Object> items) {
            mLauncher = launcher;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is an item and type 1 a section title, so a convertView handed back always
            // has the type its cast expects.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position) instanceof ItemInfo ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Section titles cannot be tapped.
            return mItems.get(position) instanceof ItemInfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = mItems.get(position);
            // Read for every cell, so a changed label colour shows on the next bind.
            int labelColor = SettingData.getDrawerIconLabelColor(mLauncher);
            if (!(item instanceof ItemInfo)) {
                TextView title = convertView != null ? (TextView) convertView : new TextView(mLauncher);
                title.setText(String.valueOf(item));
                title.setTextColor(labelColor);
                return title;
            }
            BubbleTextView cell = convertView != null ? (BubbleTextView) convertView
                    : (BubbleTextView) LayoutInflater.from(mLauncher).inflate(R.layout.application, parent, false);
            bindCell(mLauncher, cell, (ItemInfo) item);
            // The params the grid gave the cell stay (they mark a re-used first cell); only the height changes.
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            params.height = mCellHeight;
            cell.setLayoutParams(params);
            return cell;
        }
    }

    /** An app's (or a folder's) cell with the drawer's label colour and size; a tap starts the app (opens the folder), a long press opens its menu. */
    static void bindCell(Launcher launcher, BubbleTextView cell, ItemInfo item) {
        if (item instanceof FolderInfo) {
            cell.setIcon(launcher.getDrawable(R.drawable.folder_bg), Utilities.getIconSize(launcher, 2));
            cell.setText(item.title);
            cell.setTag(item);
            cell.setOnClickListener(v -> launcher.mAppsCustomizeContent.openFolder((FolderInfo) item, v));
        } else {
            cell.applyFromApplicationInfo((AppInfo) item);
            // In edit mode a tap starts nothing; a long press picks the app up to move it.
            cell.setOnClickListener(launcher.mAppsCustomizeContent.mIsEditMode ? null : launcher);
            cell.setOnLongClickListener(launcher.mAppsCustomizeContent::onAppLongClick);
        }
        cell.setTextColor(SettingData.getDrawerIconLabelColor(launcher));
        // The label size is 12 sp times the setting; 1.5 gives 18 sp.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * SettingData.getDrawerTextSize(launcher));
    }
}
