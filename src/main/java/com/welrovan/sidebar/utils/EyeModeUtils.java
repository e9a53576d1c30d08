package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The eye protection (blue light filter) switch and its strength, kept in the default preferences. */
public final class EyeModeUtils {
    /** Sent after the switch changed; the Launcher shows the filter or drops it. */
    public static final String ACTION_EYE_MODE_CHANGED = "com.model.x.launcher.ACTION_EYE_MODE_CHANGED";

    private EyeModeUtils() {
    }

    /** Nothing to prepare: the state is read from the preferences each time. */
    public static void init(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isEnabled(Context context) {
        // Off until first set.
        return prefs(context).getBoolean("pref_eye_protection", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // commit() stores the value before returning, so it is already in place when
        // EyeProtectionActivity sends the change broadcast right after.
        prefs(context).edit().putBoolean("pref_eye_protection", enabled).commit();
    }

    /** Strength of the filter, 0 (none) to 255. */
    public static int getColorAlpha(Context context) {
        // 128 when never set; EyeViewManager halves it, giving a tint alpha of 64.
        return prefs(context).getInt("pref_eye_protection_color", 128);
    }
}
