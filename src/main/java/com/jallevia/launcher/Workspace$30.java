/*
 * Item callback for a batch badge update: a shortcut shown as a BubbleTextView whose package key
 * is in updateBadges gets its badge redrawn, and its container id is added to folderIds so folder
 * icons can be refreshed later. It returns false for every item.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

final class Workspace$30 implements Workspace.ItemOperator {
    final Workspace this$0;
    final PackageKey val$packageKey;
    final Set val$updateBadges;
    final HashSet val$folderIds;

    Workspace$30(Workspace this$0, PackageKey packageKey, Set set, HashSet hashSet) {
        this.this$0 = this$0;
        this.val$packageKey = packageKey;
        this.val$updateBadges = set;
        this.val$folderIds = hashSet;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        // The shared key must be refilled from the item before the contains test, so the order of
        // these checks matters; a non-shortcut item never reaches updateFromItemInfo.
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView) && this.val$packageKey.updateFromItemInfo(info) && this.val$updateBadges.contains(this.val$packageKey)) {
            ((BubbleTextView) view).applyBadgeState(info, true);
            this.val$folderIds.add(Long.valueOf(info.container));
        }
        return false;
    }
}
