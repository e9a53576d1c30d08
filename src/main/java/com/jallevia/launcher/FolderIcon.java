/*
 * Draws a folder's desktop icon. fromXml inflates it, binds the folder's name and info, and
 * creates the matching open Folder, linking the two both ways. dispatchDraw paints up to four of
 * the folder's app icons in a two-by-two grid on the preview background and, when the badge info
 * counts any notifications, a badge over that area. Dropping an app on it appends the app to the
 * folder, stores its new position and redraws.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A folder on the desktop: its background with the first apps' icons drawn on it, and its name.
 */
public class FolderIcon extends LinearLayout implements DropTarget {
    private static final int NUM_ITEMS_IN_PREVIEW = 4;

    FolderInfo mInfo;
    Folder mFolder;
    private ImageView mPreviewBackground;
    BubbleTextView mFolderName;
    private IconCache mIconCache;
    private final Rect mTempRect = new Rect();
    com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo mBadgeInfo;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo, IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mPreviewBackground = (ImageView) icon.findViewById(com.model.x.launcher.R.id.preview_background);
        icon.mFolderName = (BubbleTextView) icon.findViewById(com.model.x.launcher.R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        icon.setTag(folderInfo);
        // Clicks go to the Launcher, which receives this view with its FolderInfo as the tag.
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mIconCache = iconCache;
        icon.setContentDescription(folderInfo.title);
        // The open folder is built here, once per icon, and points back to this icon.
        Folder folder = Folder.fromXml(launcher);
        folder.mFolderIcon = icon;
        icon.mFolder = folder;
        return icon;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /** The folder's icon as drawn now: its background with the first apps on it. */
    public android.graphics.drawable.Drawable getFolderPreviewBackgroundDrawable(Launcher launcher) {
        // The bitmap takes the preview background's size, at least 1x1 before layout. The
        // translation puts the background's top-left at the origin, so only that area of the whole
        // icon is captured, preview apps and badge included.
        int size = Math.max(1, mPreviewBackground.getWidth());
        Bitmap b = Bitmap.createBitmap(size, Math.max(1, mPreviewBackground.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(-mPreviewBackground.getLeft(), -mPreviewBackground.getTop());
        draw(canvas);
        return new FastBitmapDrawable(b);
    }

    /** The sum of the folder's app badges, drawn on the folder's corner. */
    public void setBadgeInfo(com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo info) {
        mBadgeInfo = info;
        invalidate();
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** App icons go into the folder. */
    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo;
    }

    @Override
    public void onDrop(DragObject d) {
        addItem((ShortcutInfo) d.dragInfo);
    }

    /** The app joins the folder, last, and is stored in it. */
    void addItem(ShortcutInfo item) {
        mInfo.add(item);
        // The position passed is the app's new last index, contents.size() - 1, read after the
        // add.
        LauncherModel.moveItemInDatabase(getContext(), item, mInfo.id, 0, mInfo.contents.size() - 1, 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing extra to draw until fromXml has set the info and the background.
        if (mInfo == null || mPreviewBackground == null) {
            return;
        }
        // The first apps' icons sit two by two on the folder background.
        int left = mPreviewBackground.getLeft(), top = mPreviewBackground.getTop();
        int size = Math.min(mPreviewBackground.getWidth(), mPreviewBackground.getHeight());
        int pad = size / 8;
        // With a 96 px background: pad 12 and cell (96 - 36) / 2 = 30, so the icons start at 12
        // and 54 in each direction, leaving 12 px on every side.
        int cell = (size - pad * 3) / 2;
        int n = Math.min(NUM_ITEMS_IN_PREVIEW, mInfo.contents.size());
        for (int i = 0; i < n; i++) {
            Bitmap b = mInfo.contents.get(i).getIcon(mIconCache);
            // An app without an icon leaves its slot empty; later apps keep their own slots.
            if (b == null) {
                continue;
            }
            int x = left + pad + (i % 2) * (cell + pad);
            int y = top + pad + (i / 2) * (cell + pad);
            mTempRect.set(x, y, x + cell, y + cell);
            canvas.drawBitmap(b, null, mTempRect, null);
        }
        // The badge is placed over the preview square at scale 1.
        if (mBadgeInfo != null && mBadgeInfo.getNotificationCount() > 0) {
            mTempRect.set(left, top, left + size, top + size);
            Launcher.getDeviceProfile().mBadgeRenderer.draw(canvas,
                    com.jallevia.launcher.graphics.IconPalette.getBadgePalette(getResources()), mBadgeInfo, mTempRect, 1f,
                    new android.graphics.Point(0, 0));
        }
    }
}
