/*
 * Packs the workspace items that sit outside the first page and the hotseat into a grid that
 * starts on the second page, then restarts the app. It works on a copy of
 * LauncherModel.sBgWorkspaceItems and sorts the folders, then the other items, with the app-name
 * comparator. Each new screen, cellX and cellY is written straight to the favorites provider. One
 * cellIndex walks the grid row by row through both phases, so the other items follow the last
 * folder. When a page fills, a new screen row is inserted and counting restarts at cell zero.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.app.util.AppRestarter;

import java.util.ArrayList;
import java.util.Collections;

final class Launcher$23 implements Runnable {

    final Launcher launcher;

    Launcher$23(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        ContentResolver cr = launcher.getContentResolver();
        long targetScreen = launcher.mWorkspace.getScreenIdForPageIndex(0);
        int numColumns = (int) Launcher.getDeviceProfile().numColumns;
        int numRows = (int) Launcher.getDeviceProfile().numRows;
        // The list is cloned, so the removals below leave the model's own list alone.
        ArrayList<ItemInfo> itemsInWorkspace = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList<ItemInfo> folderItems = new ArrayList<ItemInfo>();
        // Keep only items outside the first page and the hotseat; folders among them are placed first
        for (int indexId = itemsInWorkspace.size() - 1; indexId >= 0; indexId--) {
            ItemInfo info = itemsInWorkspace.get(indexId);
            if (info.screenId != targetScreen && info.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                if (!(info instanceof FolderInfo)) {
                    continue;
                }
                folderItems.add(info);
            }
            // Reached for first-page items, hotseat items and folders. The loop runs from the end,
            // so removing the current entry does not shift entries it has not yet visited.
            itemsInWorkspace.remove(info);
        }

        Collections.sort(folderItems, LauncherModel.getAppNameComparator());
        // Placement begins at cell 0 of the page at index 1.
        long screenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
        int cellIndex = 0;
        for (int indexId = 0; indexId < folderItems.size(); indexId++) {
            ItemInfo folder = folderItems.get(indexId);
            int targetCellX;
            int targetCellY;
            Cursor query;
            while (true) {
                if (cellIndex >= numColumns * numRows) {
                    // Page is full, add a new screen
                    ContentValues contentvalues1 = new ContentValues();
                    // The new screen gets an id one past the current id, and its screenRank is set
                    // to the current id.
                    long nextScreenId = screenId + 1L;
                    contentvalues1.put("_id", Long.valueOf(nextScreenId));
                    contentvalues1.put("screenRank", Long.valueOf(screenId));
                    cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentvalues1);
                    screenId = nextScreenId;
                    cellIndex = 0;
                }
                // Cells map row-major: with 4 columns, cellIndex 6 gives cellX 2 and cellY 1.
                targetCellX = cellIndex % numColumns;
                targetCellY = cellIndex / numColumns;
                query = cr.query(uri, null, "screen= ? and cellX = ? and cellY = ?", new String[] {
                    String.valueOf(screenId), String.valueOf(targetCellX), String.valueOf(targetCellY)
                }, null);
                // The cell is used when the query finds no row there, or when that row's itemType
                // is not 5. A type-5 row is stepped over instead.
                if (!query.moveToNext() || query.getInt(query.getColumnIndexOrThrow("itemType")) != 5) {
                    break;
                }
                // The skip moves by the occupant's width: a row at cellIndex 4 with spanX 2 makes
                // the next try cellIndex 6. The full-page check still runs before that try.
                int spanX = query.getInt(query.getColumnIndexOrThrow("spanX"));
                cellIndex += spanX;
                query.close();
            }
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("screen", Long.valueOf(screenId));
            contentvalues.put("cellX", Integer.valueOf(targetCellX));
            contentvalues.put("cellY", Integer.valueOf(targetCellY));
            cr.update(uri, contentvalues, "_id= ?", new String[] {
                String.valueOf(folder.id)
            });
            // The cursor from the last query stays open through the update and is closed only
            // here.
            query.close();
            cellIndex++;
        }

        // Non-folder items continue from the screenId and cellIndex the folders left behind.
        if (itemsInWorkspace.size() > 0) {
            Collections.sort(itemsInWorkspace, LauncherModel.getAppNameComparator());
            int indexId = 0;
            while (indexId < itemsInWorkspace.size()) {
                ItemInfo info = itemsInWorkspace.get(indexId);
                long placeScreenId;
                int targetCellX;
                int targetCellY;
                Cursor query;
                while (true) {
                    // Unlike the folder phase, screenId is not advanced here. placeScreenId
                    // carries the new screen until the item is placed, or until a skip assigns it.
                    if (cellIndex >= numColumns * numRows) {
                        // Page is full, add a new screen
                        ContentValues contentvalues3 = new ContentValues();
                        placeScreenId = screenId + 1L;
                        contentvalues3.put("_id", Long.valueOf(placeScreenId));
                        contentvalues3.put("screenRank", Long.valueOf(screenId));
                        cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentvalues3);
                        cellIndex = 0;
                    } else {
                        placeScreenId = screenId;
                    }
                    targetCellX = cellIndex % numColumns;
                    targetCellY = cellIndex / numColumns;
                    query = cr.query(uri, null, "screen= ? and cellX = ? and cellY = ?", new String[] {
                            String.valueOf(placeScreenId), String.valueOf(targetCellX), String.valueOf(targetCellY)
                    }, null);
                    // Because && binds tighter than ||, the cell is used when no row exists or
                    // when its itemType is none of 5, 2, -4 and -2.
                    if (!query.moveToNext() || query.getInt(query.getColumnIndexOrThrow("itemType")) != 5
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != 2
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != -4
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != -2) {
                        break;
                    }
                    int spanX = query.getInt(query.getColumnIndexOrThrow("spanX"));
                    cellIndex += spanX;
                    query.close();
                    screenId = placeScreenId;
                }
                ContentValues contentvalues2 = new ContentValues();
                contentvalues2.put("screen", Long.valueOf(placeScreenId));
                contentvalues2.put("cellX", Integer.valueOf(targetCellX));
                contentvalues2.put("cellY", Integer.valueOf(targetCellY));
                // The container column is written only for a nonzero container; a zero container
                // leaves the stored value as it is.
                if (info.container != 0L)
                    contentvalues2.put("container", Long.valueOf(info.container));
                cr.update(uri, contentvalues2, "_id= ?", new String[] {
                        String.valueOf(info.id)
                });
                query.close();
                cellIndex++;
                indexId++;
                screenId = placeScreenId;
            }
        }
        // This runs only after every row has been written. The app is restarted and this process
        // killed, so nothing carries on with the old in-memory layout.
        AppRestarter.restart(launcher);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
