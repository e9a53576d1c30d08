/*
 * Item callback that refreshes the badge on folder icons whose id is in folderIds after one
 * package's count changes. For each item in such a folder it stores a new BadgeInfo with the given
 * count when the package matches, then adds that item's current badge from the provider into a new
 * FolderBadgeInfo, which is set on the icon. It returns false for every item.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Iterator;

final class Workspace$29 implements Workspace.ItemOperator {
    final Workspace this$0;
    final HashSet val$folderIds;
    final PackageKey val$packageKey;
    final String val$packageName;
    final int val$count;

    Workspace$29(Workspace this$0, HashSet folderIds, PackageKey packageKey, String packageName, int count) {
        this.this$0 = this$0;
        this.val$folderIds = folderIds;
        this.val$packageKey = packageKey;
        this.val$packageName = packageName;
        this.val$count = count;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof FolderInfo) && this.val$folderIds.contains(Long.valueOf(info.id)) && (view instanceof FolderIcon)) {
            FolderBadgeInfo fInfo = new FolderBadgeInfo();
            Iterator iterator = ((FolderInfo) info).contents.iterator();
            while (iterator.hasNext()) {
                // Each folder entry is cast to ShortcutInfo unchecked, so any other item type here
                // throws ClassCastException.
                ShortcutInfo si = (ShortcutInfo) iterator.next();
                if (this.val$packageKey.updateFromItemInfo(si) && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
                    PackageKey key = new PackageKey(null);
                    key.updateFromItemInfo(si);
                    BadgeInfo ninfo = new BadgeInfo();
                    ninfo.setNotificationCount(this.val$count);
                    this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(key, ninfo);
                }
                // Every item's badge is added, matching or not, and it is read after the put
                // above, so matching items carry the new count.
                fInfo.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(si));
            }
            ((FolderIcon) view).setBadgeInfo(fInfo);
        }
        return false;
    }
}
