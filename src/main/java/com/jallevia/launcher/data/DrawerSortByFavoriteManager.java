package com.jallevia.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

/** Launch counts of the apps, by which the drawer sorts "by favorite". */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private final SharedPreferences mCounts;

    private DrawerSortByFavoriteManager(Context context) {
        // apply() updates the in-memory values at once, so getCount sees a new count before the
        // disk write ends.
        mCounts = context.getSharedPreferences("drawer_sort_by_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding an activity.
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** One more start of the app from the drawer. */
    public void addCount(ComponentName cn) {
        // Keyed by the flattened component, so two activities of one package are counted apart.
        mCounts.edit().putInt(cn.flattenToString(), getCount(cn) + 1).apply();
    }

    /** How often the app was started from the drawer. */
    public int getCount(ComponentName cn) {
        // 0 for an app never started from the drawer.
        return mCounts.getInt(cn.flattenToString(), 0);
    }
}
