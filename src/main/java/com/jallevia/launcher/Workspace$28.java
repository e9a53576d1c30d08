/*
 * Item callback run over workspace items when one package's badge count changes. For each shortcut
 * shown as a BubbleTextView whose package matches, it stores a new BadgeInfo with the given count,
 * redraws the badge and adds the item's container id to folderIds, so a later pass can find the
 * folders that hold it. It returns false for every item.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

final class Workspace$28 implements Workspace.ItemOperator {
    final Workspace this$0;
    final PackageKey val$packageKey;
    final String val$packageName;
    final int val$count;
    final HashSet val$folderIds;

    Workspace$28(Workspace this$0, PackageKey packageKey, String packageName, int count, HashSet folderIds) {
        this.this$0 = this$0;
        this.val$packageKey = packageKey;
        this.val$packageName = packageName;
        this.val$count = count;
        this.val$folderIds = folderIds;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView)) {
            BadgeInfo ninfo;
            // The shared key is refilled from each item before the name test, so it holds only the
            // current item's values.
            if (this.val$packageKey.updateFromItemInfo(info) && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
                // A fresh key goes into the provider, so the stored entry does not change when the
                // shared key is refilled for the next item.
                PackageKey key = new PackageKey(null);
                key.updateFromItemInfo(info);
                ninfo = new BadgeInfo();
                ninfo.setNotificationCount(this.val$count);
                this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(key, ninfo);
                ((BubbleTextView) view).applyBadgeState(info, true);
                this.val$folderIds.add(Long.valueOf(info.container));
            }
        }
        return false;
    }
}
