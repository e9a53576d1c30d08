package com.jallevia.launcher.notificationbadge.badge;

/**
 * A folder's badge: the sum of its apps' counts.
 */
public class FolderBadgeInfo extends BadgeInfo {
    /** Adds an app's badge; an app without one (null) adds nothing. */
    public void addBadgeInfo(BadgeInfo info) {
        if (info != null) {
            // The count only grows. Adding the same app twice counts it twice.
            setNotificationCount(getNotificationCount() + info.getNotificationCount());
        }
    }
}
