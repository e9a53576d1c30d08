/*
 * Keeps one shared writer bound to the application context and stores single values. Each put
 * opens the named file in private mode and commits that one value synchronously on the calling
 * thread. getDefaultFileName gives the file name that the default preferences use, so the puts can
 * write there too.
 */
package com.liblauncher.a;

import android.content.Context;

/** Writes one value into a named preferences file and commits it at once. */
public final class PrefWriter {
    private static PrefWriter sInstance;
    private final Context mContext;

    private PrefWriter(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PrefWriter getInstance(Context context) {
        // A new instance replaces the old one when the caller's application context is a different
        // object, so the writer never holds an earlier context.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PrefWriter(context);
        }
        return sInstance;
    }

    /** Name of the file behind PreferenceManager.getDefaultSharedPreferences. */
    public static String getDefaultFileName(Context context) {
        // For a package "a.b" this yields "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    public void put(String file, String key, String value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void put(String file, String key, float value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public void put(String file, String key, boolean value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public void put(String file, String key, int value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
