/*
 * Handles one toolbar request per start. The wanted state is read from the intent's extra and
 * saved through SettingData. The ongoing notification is then posted on a low-importance channel
 * or cancelled, and the settings screen is told through a broadcast kept inside this package. The
 * service stops itself after every start and cannot be bound.
 */
package com.jallevia.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

/**
 * Shows (100) or hides (101) the notification toolbar, a lasting notification that opens the
 * launcher settings, and tells the settings screen that the state changed.
 */
public class LauncherService extends Service {
    static final String ACTION_NOTIFICATION_TOOLBAR = "com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR";
    static final String ACTION_NOTIFICATION_TOOLBAR_CHANGED = "com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED";
    private static final int TOOLBAR_ID = 100;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFICATION_TOOLBAR.equals(intent.getAction())) {
            // A missing extra reads as 101, so any value other than 100 hides the toolbar.
            boolean show = intent.getIntExtra("extra_tools_notify_operation", 101) == 100;
            SettingData.setCommonEnableNotificationToolbar(this, show);
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (show) {
                nm.createNotificationChannel(new NotificationChannel("toolbar", getString(R.string.pref_enable_notification_toolbar_title), NotificationManager.IMPORTANCE_LOW));
                PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, LauncherSetting.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
                nm.notify(TOOLBAR_ID, new Notification.Builder(this, "toolbar")
                        .setSmallIcon(android.R.drawable.ic_menu_preferences)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentIntent(open).setOngoing(true).build());
            } else {
                nm.cancel(TOOLBAR_ID);
            }
            // setPackage keeps the broadcast inside this app, which lets the not-exported receiver
            // in LauncherSetting receive it.
            sendBroadcast(new Intent(ACTION_NOTIFICATION_TOOLBAR_CHANGED).setPackage(getPackageName()));
        }
        // stopSelf(startId) stops only if no later start has arrived, and START_NOT_STICKY keeps a
        // killed service from being restarted.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
