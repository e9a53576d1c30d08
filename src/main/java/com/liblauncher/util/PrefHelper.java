/*
 * Keeps one helper per application context, and all callers share it. Pending edits are held in a
 * map of editors keyed by file name, and putInt, remove and commit all take the helper's lock on
 * it.
 */
package com.liblauncher.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Writes named preference files. saveInt stores at once; putInt/remove gather edits per file until
 * commit(file) stores them together.
 */
public final class PrefHelper {
    private static PrefHelper sInstance;
    private final Context mContext;
    /**
     * One open editor per file; an entry lives from the first putInt or remove on that file until
     * commit removes it.
     */
    private final HashMap<String, SharedPreferences.Editor> mEditors = new HashMap<>();

    private PrefHelper(Context context) {
        mContext = context;
    }

    public static synchronized PrefHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PrefHelper(app);
        }
        return sInstance;
    }

    public void saveInt(String file, String key, int value) {
        // apply stores asynchronously and leaves alone any edits pending for the same file in
        // mEditors.
        mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public synchronized PrefHelper putInt(String file, String key, int value) {
        editor(file).putInt(key, value);
        return this;
    }

    public synchronized PrefHelper remove(String file, String key) {
        editor(file).remove(key);
        return this;
    }

    public synchronized void commit(String file) {
        // Removing the editor before committing means the next putInt starts a fresh one; a file
        // with no pending edits commits nothing.
        SharedPreferences.Editor editor = mEditors.remove(file);
        if (editor != null) {
            editor.commit();
        }
    }

    private SharedPreferences.Editor editor(String file) {
        SharedPreferences.Editor editor = mEditors.get(file);
        if (editor == null) {
            editor = mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            mEditors.put(file, editor);
        }
        return editor;
    }
}
