package com.jallevia.launcher.util;

import android.content.ComponentName;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherUtils;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Runs what a gesture or an overview button stands for.
 */
public final class GestureActionUtil {
    // The desktop gestures, and the preference each keeps its action under.
    public static final int GESTURE_SWIPE_DOWN = 1;
    public static final int GESTURE_SWIPE_UP = 2;
    /**
     * Any gesture other than 1 and 2 is handled as the double tap, both here and in gestureKey.
     */
    public static final int GESTURE_DOUBLE_TAP = 7;
    // The actions a gesture can run: 0 nothing, 1 the notification bar, 4 the app drawer, 8 the
    // desktop options; any other runs the app chosen for the gesture.
    static final int ACTION_NONE = 0;
    static final int ACTION_NOTIFICATION_BAR = 1;
    static final int ACTION_APP_DRAWER = 4;
    static final int ACTION_DESKTOP_OPTIONS = 8;

    private GestureActionUtil() {
    }

    /**
     * These are saved preference names; changing one loses the user's stored choice.
     */
    static String gestureKey(int gesture) {
        switch (gesture) {
            case GESTURE_SWIPE_DOWN:
                return "pref_guesture_swipe_down";
            case GESTURE_SWIPE_UP:
                return "pref_guesture_swipe_up";
            default:
                return "pref_guesture_desktop_double_tap";
        }
    }

    /** Runs the action the gesture settings name for the gesture. */
    public static void startGestureAction(int gesture, Launcher launcher) {
        int action;
        switch (gesture) {
            case GESTURE_SWIPE_DOWN:
                action = SettingData.getGuestureSwipeDown(launcher);
                break;
            case GESTURE_SWIPE_UP:
                action = SettingData.getGuestureSwipeUp(launcher);
                break;
            default:
                action = SettingData.getGuestureDesktopDoubleTap(launcher);
                break;
        }
        if (action == ACTION_NOTIFICATION_BAR) {
            expandNotificationBar(launcher);
        } else if (action == ACTION_APP_DRAWER) {
            // A swipe up pulls the drawer up from the bottom edge.
            Launcher.ALL_APPS_PULL_UP = gesture == GESTURE_SWIPE_UP;
            launcher.showAllApps(true);
        } else if (action == ACTION_DESKTOP_OPTIONS) {
            launcher.showDesktopOptions();
        } else if (action != ACTION_NONE) {
            // The chosen app is kept as "package;class;".
            String app = SettingData.getNotificationAppsPkg(launcher, gestureKey(gesture) + "_string");
            // A null value, or one with fewer than two parts, opens nothing.
            String[] parts = app == null ? new String[0] : app.split(";");
            if (parts.length >= 2) {
                LauncherUtils.safeStartActivity(launcher, new Intent(Intent.ACTION_MAIN)
                        .setComponent(new ComponentName(parts[0], parts[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /** Pulls the notification bar down. */
    public static void expandNotificationBar(Context context) {
        try {
            // The status bar service and expandNotificationsPanel are hidden API reached by
            // reflection; the call may need the EXPAND_STATUS_BAR permission.
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No status bar service here: nothing to pull down.
        }
    }

    /** Opens the system settings. */
    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Lets a context that is no Activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Height of the system status bar in px (0 when the system names none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Hides (or shows again) the system status bar over the activity's window. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            // While this window is in front, the status bar is hidden.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
