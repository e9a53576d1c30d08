/*
 * Keeps like counts and favourite flags together in one private file, told apart by a prefix on
 * the given key; every write commits synchronously.
 */
package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;

/** Like counts and the user's favourites, by theme name (online) or package name (installed). */
public final class ThemeLikePrefs {
    private static final String FILE = "theme_like_prefs";

    private ThemeLikePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getCount(Context context, String key, int def) {
        // For key "Ocean" the count lives under "count_Ocean"; def is returned when none was
        // saved.
        return prefs(context).getInt("count_" + key, def);
    }

    public static void saveCount(Context context, String key, int count) {
        prefs(context).edit().putInt("count_" + key, count).commit();
    }

    public static boolean isFavorite(Context context, String key) {
        // An unknown key reads as not a favourite.
        return prefs(context).getBoolean("favorite_" + key, false);
    }

    public static void setFavorite(Context context, String key, boolean favorite) {
        prefs(context).edit().putBoolean("favorite_" + key, favorite).commit();
    }
}
