/*
 * Shows an open folder: fromXml inflates the layout and keeps its name view and grid, and bind
 * fills them from a FolderInfo. bind must come after fromXml, since it uses the views and the
 * Launcher set there.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An open folder: its name above a grid of its apps.
 */
public class Folder extends LinearLayout {
    FolderIcon mFolderIcon;
    private Launcher mLauncher;
    private TextView mFolderName;
    private CellLayout mContent;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(com.model.x.launcher.R.layout.user_folder, null);
        folder.mLauncher = launcher;
        folder.mFolderName = (TextView) folder.findViewById(com.model.x.launcher.R.id.folder_name);
        folder.mContent = (CellLayout) folder.findViewById(com.model.x.launcher.R.id.folder_content);
        return folder;
    }

    public CellLayout getContent() {
        return mContent;
    }

    /** Shows the folder's name and one icon per app, row by row. */
    void bind(FolderInfo info) {
        mFolderName.setText(info.title);
        mContent.removeAllViews();
        int count = info.contents.size();
        // Two columns for up to four apps, three for up to nine, else four, capped at the app
        // count and never below 1. Five apps give 3 columns and (5 + 2) / 3 = 2 rows; no apps give
        // one empty 1x1 grid.
        int columns = Math.max(1, Math.min(count, count <= 4 ? 2 : count <= 9 ? 3 : 4));
        mContent.setGridSize(columns, Math.max(1, (count + columns - 1) / columns));
        for (int i = 0; i < count; i++) {
            ShortcutInfo item = info.contents.get(i);
            View tv = mLauncher.createShortcut(item);
            tv.setOnClickListener(mLauncher);
            // App i goes to column i % columns, row i / columns.
            mContent.addViewToCellLayout(tv, -1, (int) item.id,
                    new CellLayout.LayoutParams(i % columns, i / columns, 1, 1), true);
        }
    }
}
