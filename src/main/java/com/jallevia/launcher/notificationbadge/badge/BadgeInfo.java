package com.jallevia.launcher.notificationbadge.badge;

/**
 * The notification count shown on an icon.
 */
public class BadgeInfo {
    /**
     * Zero until set. The renderer draws no number for 0.
     */
    private int mNotificationCount;

    public void setNotificationCount(int count) {
        mNotificationCount = count;
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }
}
