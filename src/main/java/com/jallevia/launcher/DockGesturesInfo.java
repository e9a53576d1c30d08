package com.jallevia.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * The gestures of one dock icon: the apps a swipe up and a swipe down on it open, kept as
 * "id,up|down,component" entries joined by ";".
 */
class DockGesturesInfo {
    private final Launcher mLauncher;
    private final ItemInfo mInfo;
    // Which swipe the app list is picking for.
    private boolean mUp = true;
    // The dialog on screen; one put away while the Launcher was away is shown again on its return.
    private AlertDialog mDialog;
    boolean mPendingReShow;

    DockGesturesInfo(Launcher launcher, ItemInfo info) {
        mLauncher = launcher;
        mInfo = info;
    }

    void showDockGesturesDialog() {
        String[] swipes = {mLauncher.getString(R.string.dock_gesture_swipe_up), mLauncher.getString(R.string.dock_gesture_swipe_down)};
        mDialog = new AlertDialog.Builder(mLauncher).setTitle(R.string.quick_action_gestures).setItems(swipes, (d, which) -> {
            mUp = which == 0;
            pickApp();
        }).show();
    }

    private void pickApp() {
        ArrayList<AppInfo> apps = mLauncher.mDrawerShowApps;
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(apps.get(i).title);
        }
        mDialog = new AlertDialog.Builder(mLauncher).setItems(labels, (d, which) -> {
            // mUp was set by the swipe chosen in the first dialog, before this list was shown.
            String key = gestureKey(mInfo.id, mUp);
            StringBuilder all = new StringBuilder();
            String old = SettingData.getDockAppUpAndDown(mLauncher);
            // A missing setting is treated as no entries. Entries for this id and swipe are
            // dropped, so each pair keeps at most one app.
            for (String entry : (old == null ? "" : old).split(";")) {
                if (!entry.isEmpty() && !entry.startsWith(key)) {
                    all.append(entry).append(';');
                }
            }
            // which indexes the same list the labels were built from. The new entry goes last,
            // with no trailing ";".
            all.append(key).append(apps.get(which).componentName.flattenToString());
            SettingData.setDockAppUpAndDown(mLauncher, all.toString());
        }).show();
    }

    /** The Launcher goes away: an open dialog is put away, to be shown again. */
    void onLauncherPause() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // reShow starts again at the swipe choice, not at the app list.
            mPendingReShow = true;
        }
    }

    /** The app a swipe up or down on the dock item opens, or null. */
    static ComponentName getGestureApp(Context context, long itemId, boolean up) {
        String key = gestureKey(itemId, up);
        String all = SettingData.getDockAppUpAndDown(context);
        for (String entry : (all == null ? "" : all).split(";")) {
            // The trailing comma in the key keeps item 1 from matching item 11's entries.
            if (entry.startsWith(key)) {
                // unflattenFromString gives null for a malformed entry, so that case also returns
                // null.
                return ComponentName.unflattenFromString(entry.substring(key.length()));
            }
        }
        return null;
    }

    /** The start of an entry: "id,up|down,". */
    private static String gestureKey(long itemId, boolean up) {
        return itemId + "," + (up ? "up" : "down") + ",";
    }

    void setRestartDockUporDonw() {
        // Puts the choice back to swipe up.
        mUp = true;
    }

    void reShow() {
        mPendingReShow = false;
        showDockGesturesDialog();
    }
}
