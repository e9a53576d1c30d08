/*
 * Animation listener that, when the animation ends, takes the folder icon out of its workspace
 * cell layout and then deletes that folder's contents from the launcher database.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$112 extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderIcon val$fi;
    final FolderInfo val$info;

    Launcher$112(Launcher launcher, FolderIcon folderIcon, FolderInfo folderInfo) {
        this$0 = launcher;
        val$fi = folderIcon;
        val$info = folderInfo;
    }

    public final void onAnimationEnd(Animator animator) {
        this$0.mWorkspace.getParentCellLayoutForView(val$fi).removeView(val$fi);
        LauncherModel.deleteFolderContentsFromDatabase(this$0, val$info);
    }
}
