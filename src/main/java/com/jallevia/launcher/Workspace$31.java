/*
 * Item callback that rebuilds the badge of each folder icon whose id is in folderIds, collecting
 * the provider's current badge for every shortcut in the folder into a new FolderBadgeInfo and
 * setting it on the icon. Unlike Workspace$29 it stores no counts and only reads what the provider
 * already holds. It returns false for every item.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo;

import java.util.HashSet;
import java.util.Iterator;

final class Workspace$31 implements Workspace.ItemOperator {
    final Workspace this$0;
    final HashSet val$folderIds;

    Workspace$31(Workspace this$0, HashSet hashSet) {
        this.this$0 = this$0;
        this.val$folderIds = hashSet;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof FolderInfo) && this.val$folderIds.contains(Long.valueOf(info.id)) && (view instanceof FolderIcon)) {
            FolderBadgeInfo fInfo = new FolderBadgeInfo();
            Iterator iterator = ((FolderInfo) info).contents.iterator();
            while (iterator.hasNext()) {
                // Each folder entry is cast to ShortcutInfo unchecked, so another item type here
                // would throw.
                fInfo.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem((ShortcutInfo) iterator.next()));
            }
            ((FolderIcon) view).setBadgeInfo(fInfo);
        }
        return false;
    }
}
