/*
 * Keeps, for each package, the set of keys of its posted notifications and reports the size of
 * that set whenever it changes. Each report is posted to the main looper and delivered to the
 * Launcher given by setLauncher, if that Launcher is still alive. The Launcher and this service
 * are both held weakly in static fields, so reportCounts does nothing until the service has been
 * created.
 */
package com.jallevia.launcher.notificationbadge;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.jallevia.launcher.Launcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Counts each app's notifications and hands the counts to the home screen for its badges.
 */
public class NotificationListener extends NotificationListenerService {
    private static WeakReference<Launcher> sLauncher = new WeakReference<>(null);
    private static WeakReference<NotificationListener> sListener = new WeakReference<>(null);
    /**
     * Maps a package name to its notification keys; a package whose last key is removed keeps an
     * empty set, which reportCounts later reports as 0.
     */
    private final HashMap<String, HashSet<String>> mKeys = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** The home screen that shows the badges. */
    public static void setLauncher(Launcher launcher) {
        sLauncher = new WeakReference<>(launcher);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sListener = new WeakReference<>(this);
    }

    /** Reports every count held again, to a Launcher that has just bound its items. */
    public static void reportCounts() {
        NotificationListener listener = sListener.get();
        if (listener != null) {
            for (Map.Entry<String, HashSet<String>> e : listener.mKeys.entrySet()) {
                listener.report(e.getKey(), e.getValue().size());
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        HashSet<String> keys = mKeys.get(sbn.getPackageName());
        if (keys == null) {
            keys = new HashSet<>();
            mKeys.put(sbn.getPackageName(), keys);
        }
        // A repost with a key already held, such as an update, changes nothing and is not
        // reported: posting k1, then k2, then k1 again reports 1 and then 2 only.
        if (keys.add(sbn.getKey())) {
            report(sbn.getPackageName(), keys.size());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        HashSet<String> keys = mKeys.get(sbn.getPackageName());
        // Removing a key that was never held, or one from an unknown package, gives no report.
        if (keys != null && keys.remove(sbn.getKey())) {
            report(sbn.getPackageName(), keys.size());
        }
    }

    private void report(String packageName, int count) {
        mMainHandler.post(() -> {
            Launcher launcher = sLauncher.get();
            if (launcher != null) {
                launcher.onNotificationCountChanged(packageName, count);
            }
        });
    }
}
