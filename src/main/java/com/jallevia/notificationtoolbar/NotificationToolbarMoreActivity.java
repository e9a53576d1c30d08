package com.jallevia.notificationtoolbar;

import android.app.Activity;

/** Picks the extra items of the notification toolbar. */
public class NotificationToolbarMoreActivity extends Activity {
    /** The toolbar's extra items before the user picks any: none. */
    public static String defaultMore = "";
}
