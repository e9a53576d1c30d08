package com.jallevia.launcher.notificationbadge.badge;

import android.content.ComponentName;
import android.content.Intent;

import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.compat.UserHandleCompat;

import java.util.Objects;

/**
 * The app a badge belongs to: its package, for one user.
 */
public class PackageKey {
    public String mPackageName;
    public UserHandleCompat mUser;

    public PackageKey(UserHandleCompat user) {
        mUser = user;
    }

    /** Takes the item's package; false when the item has no app component. */
    public boolean updateFromItemInfo(ItemInfo info) {
        Intent intent = info.getIntent();
        ComponentName cn = intent == null ? null : intent.getComponent();
        // When false, the key keeps its previous package and user.
        if (cn == null) {
            return false;
        }
        mPackageName = cn.getPackageName();
        // The user comes from the item and replaces the one given to the constructor.
        mUser = info.user;
        return true;
    }

    /** Badges are kept by package, as BadgeDataProvider keeps them. */
    @Override
    public boolean equals(Object o) {
        // Keys of different users with the same package are equal. hashCode follows the same rule.
        return o instanceof PackageKey && Objects.equals(mPackageName, ((PackageKey) o).mPackageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mPackageName);
    }
}
