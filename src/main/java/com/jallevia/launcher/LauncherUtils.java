package com.jallevia.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Small helpers for the desktop's item menu.
 */
public final class LauncherUtils {
    /**
     * Holds static helpers only; never instantiated.
     */
    private LauncherUtils() {
    }

    /** Deletes the item's row, and for a folder the rows of its contents too. */
    public static void removeItem(Launcher launcher, DropTarget.DragObject dragObject, ItemInfo info) {
        if (info instanceof FolderInfo) {
            LauncherModel.deleteFolderContentsFromDatabase(launcher, (FolderInfo) info);
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, info);
        }
        // A removed app widget gives its id back to the host; a built-in one notes the removal.
        if (info instanceof LauncherAppWidgetInfo && info.itemType == 4) {
            launcher.mAppWidgetHost.deleteAppWidgetId(((LauncherAppWidgetInfo) info).appWidgetId);
        } else if (info instanceof LauncherAppWidgetInfo) {
            LauncherKKWidgetHost.GARemoveKKAppWidget(((LauncherAppWidgetInfo) info).appWidgetId, launcher);
        }
    }

    /** Starts the activity; a missing one shows a toast instead of failing. */
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, com.model.x.launcher.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
