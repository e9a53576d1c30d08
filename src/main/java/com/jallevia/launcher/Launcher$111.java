/*
 * Animation listener that removes the captured folder from the launcher's apps-customize content
 * once its animation finishes.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$111 extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderInfo val$info;

    Launcher$111(Launcher launcher, FolderInfo folderInfo) {
        this$0 = launcher;
        val$info = folderInfo;
    }

    /**
     * The framework also calls this after a cancel, so the folder is removed either way.
     */
    public final void onAnimationEnd(Animator animator) {
        this$0.mAppsCustomizeContent.removeFolder(val$info);
    }
}
