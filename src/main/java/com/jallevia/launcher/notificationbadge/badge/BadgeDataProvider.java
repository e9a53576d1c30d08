/*
 * Holds badges keyed by package name alone, as PackageKey equality does, so the user in the key is
 * not used. An item maps to a badge through the package of its intent's component; no intent, no
 * component or no badge gives null.
 */
package com.jallevia.launcher.notificationbadge.badge;

import android.content.ComponentName;
import android.content.Intent;

import com.jallevia.launcher.ItemInfo;

import java.util.HashMap;

/**
 * Badges of the launcher's items, by package.
 */
public class BadgeDataProvider {
    private final HashMap<String, BadgeInfo> mBadges = new HashMap<>();

    public void putBadgeInfo(PackageKey key, BadgeInfo info) {
        mBadges.put(key.mPackageName, info);
    }

    public void removeBadgeInfo(PackageKey key) {
        mBadges.remove(key.mPackageName);
    }

    public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        Intent intent = info.getIntent();
        ComponentName cn = intent == null ? null : intent.getComponent();
        return cn == null ? null : mBadges.get(cn.getPackageName());
    }
}
