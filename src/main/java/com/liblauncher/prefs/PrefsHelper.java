/*
 * Reads and writes single values in a named private preferences file through the application
 * context, and each write commits synchronously.
 */
package com.liblauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes values in a named preferences file. */
public final class PrefsHelper {
    private final Context context;

    private PrefsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PrefsHelper getInstance(Context context) {
        // Builds a new helper on every call; each one holds only the application context.
        return new PrefsHelper(context);
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public int getInt(String file, String key, int def) {
        // Returns def when the key is absent; a value stored under another type makes the read
        // throw ClassCastException.
        return prefs(file).getInt(key, def);
    }

    public boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).commit();
    }

    public void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).commit();
    }
}
