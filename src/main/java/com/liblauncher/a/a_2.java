package com.liblauncher.a;

import android.content.Context;

/** Writes one value into a named preferences file and commits it at once. */
public final class a_2 {
    private static a_2 sInstance;
    private final Context mContext;

    private a_2(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized a_2 a(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new a_2(context);
        }
        return sInstance;
    }

    /** Name of the file behind PreferenceManager.getDefaultSharedPreferences. */
    public static String b(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public void b(String file, String key, String value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void b(String file, String key, float value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public void c(String file, String key, boolean value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public void c(String file, String key, int value) {
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
