package com.jallevia.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.jallevia.launcher.LauncherSettings.Favorites;
import com.jallevia.launcher.LauncherSettings.WorkspaceScreens;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The home-screen database: tables favorites and workspaceScreens. */
public class LauncherProvider extends ContentProvider {
    /**
     * File name the helper opens or creates; it keeps the home-screen tables.
     */
    static final String DATABASE_NAME = "launcher.db";
    /**
     * Only version 1 exists and onUpgrade does nothing, so raising this number leaves the tables
     * as they are.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String PREFS = "com.model.x.launcher.prefs";
    /**
     * Set true in DatabaseHelper.onCreate and cleared once the default layout is written; it lives
     * in PREFS, not in the default preferences.
     */
    public static final String EMPTY_DATABASE_CREATED = "EMPTY_DATABASE_CREATED";
    /** Screen id of the first desktop page; a page's rank is its id minus one. */
    static final long FIRST_SCREEN_ID = 1;

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // The database is not opened here; the first getReadableDatabase or getWritableDatabase
        // call creates it.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = mOpenHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Lets cursor holders see the changes that sendNotify reports on the same uri.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbInsert(mOpenHelper, table(uri), values);
        // SQLiteDatabase.insert returns -1 on failure; then nothing is announced and null goes
        // back.
        if (id < 0) {
            return null;
        }
        sendNotify(uri);
        // The new row's uri is the table uri plus its _id, e.g. ".../favorites/42".
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Observers are told only when at least one row changed.
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    /**
     * The first path segment names the table; a uri with no segment throws
     * IndexOutOfBoundsException.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private void sendNotify(Uri uri) {
        // Any value but exactly "false" notifies, so a uri without the parameter always notifies.
        if (!"false".equals(uri.getQueryParameter(LauncherSettings.PARAMETER_NOTIFY))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static long dbInsert(DatabaseHelper helper, String table, ContentValues values) {
        // Favorites ids come from the in-memory counter, so they keep rising across deletes; an
        // _id the caller set is kept.
        if (Favorites.TABLE_NAME.equals(table) && !values.containsKey(Favorites._ID)) {
            values.put(Favorites._ID, helper.generateNewItemId());
        }
        long id = helper.getWritableDatabase().insert(table, null, values);
        // A caller-supplied id above the counter moves it up, so the next generated id cannot
        // collide with it.
        if (id >= 0 && Favorites.TABLE_NAME.equals(table)) {
            helper.updateMaxItemId(id);
        }
        return id;
    }

    public long getNextNewItemId() {
        // Each call uses up an id, even if no row is ever inserted with it.
        return mOpenHelper.generateNewItemId();
    }

    /**
     * When the tables were just created or emptied (flag EMPTY_DATABASE_CREATED), lays out a few
     * installed apps: the dock first, then the first desktop page.
     */
    public synchronized void loadDefaultFavoritesIfNecessary() {
        Context context = getContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Opening the database first creates it, which sets the flag on a first start.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Nothing to do unless the tables were created or emptied since the last layout.
        if (!sp.getBoolean(EMPTY_DATABASE_CREATED, false)) {
            return;
        }
        // Both tables are cleared first; if a run throws, the flag is still set and the next call
        // redoes the layout in full.
        db.delete(Favorites.TABLE_NAME, null, null);
        db.delete(WorkspaceScreens.TABLE_NAME, null, null);
        ContentValues screen = new ContentValues();
        // Page id 1 with rank 0.
        screen.put(WorkspaceScreens._ID, FIRST_SCREEN_ID);
        screen.put(WorkspaceScreens.SCREEN_RANK, FIRST_SCREEN_ID - 1);
        db.insert(WorkspaceScreens.TABLE_NAME, null, screen);

        List<AppInfo> apps = new ArrayList<>();
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(null, user)) {
            // The launcher itself is left out of its own layout.
            if (!info.getComponentName().getPackageName().equals(context.getPackageName())) {
                apps.add(new AppInfo(info, user, iconCache));
            }
        }
        // Sorted by name, so the same set of apps always lands in the same cells.
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        Iterator<AppInfo> it = apps.iterator();
        int dockCount = SettingData.getDockIconNum(context);
        // The iterator is not advanced at the skipped cell: with 5 dock cells, apps go to cells 0,
        // 1, 3 and 4, and cell 2 stays empty.
        for (int i = 0; i < dockCount && it.hasNext(); i++) {
            // the middle cell holds the all-apps button
            if (i != dockCount / 2) {
                addDefaultItem(it.next(), Favorites.CONTAINER_HOTSEAT, Favorites.HOTSEAT_SCREEN, i, 0);
            }
        }
        int columns = SettingData.getDesktopGridColumn(context);
        // One app per column on the bottom row (rows - 1) of page 1; stops early when the apps run
        // out.
        for (int i = 0; i < columns && it.hasNext(); i++) {
            addDefaultItem(it.next(), Favorites.CONTAINER_DESKTOP, FIRST_SCREEN_ID, i,
                    SettingData.getDesktopGridRow(context) - 1);
        }
        // Cleared only after every insert, with commit so it is on disk before returning.
        sp.edit().putBoolean(EMPTY_DATABASE_CREATED, false).commit();
    }

    /**
     * dbInsert gives the shortcut its id and keeps the id counter up to date.
     */
    private void addDefaultItem(AppInfo app, long container, long screenId, int cellX, int cellY) {
        ShortcutInfo item = new ShortcutInfo(app);
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        dbInsert(mOpenHelper, Favorites.TABLE_NAME, values);
    }

    /**
     * Writes the default preferences of a launcher model (the stored one when launcherModel is
     * null) from res/raw/default_preferences; with reset they replace values already set.
     */
    public static void preSetDefaultPreferences(Context context, boolean reset, String launcherModel)
            throws IOException, JSONException {
        if (launcherModel == null) {
            // A null model falls back to the stored one.
            launcherModel = SettingData.getLauncherModel(context);
        }
        String text;
        try (InputStream in = context.getResources().openRawResource(R.raw.default_preferences)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        // Defaults are grouped by model name; a model with no entry writes nothing.
        JSONObject defaults = new JSONObject(text).optJSONObject(launcherModel);
        if (defaults == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Without reset, values already present are kept.
            if (!reset && prefs.contains(key)) {
                continue;
            }
            Object value = defaults.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else {
                // Anything else, such as strings, nested objects or arrays, is stored as its
                // string form.
                editor.putString(key, String.valueOf(value));
            }
        }
        // One commit for all keys, written before returning.
        editor.commit();
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;
        /**
         * -1 means not yet read from the table; generateNewItemId loads it on first use.
         */
        private long mMaxItemId = -1;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + " appWidgetProvider TEXT, iconType INTEGER, iconPackage TEXT, iconResource TEXT,"
                    + " icon BLOB, hotseatRank INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
            // A new table is empty, so the counter starts at 0 and ids start at 1 without a query.
            mMaxItemId = 0;
            // Tells loadDefaultFavoritesIfNecessary to lay out the default items.
            mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(EMPTY_DATABASE_CREATED, true).commit();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Synchronized with updateMaxItemId so two callers never get the same id.
         */
        synchronized long generateNewItemId() {
            if (mMaxItemId < 0) {
                Cursor c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null);
                try {
                    // MAX over an empty table still returns one row, holding NULL.
                    mMaxItemId = c.moveToNext() ? c.getLong(0) : 0;
                } finally {
                    c.close();
                }
            }
            // Pre-increment: if 41 is the highest id, this returns 42 and keeps 42 as the new max.
            return ++mMaxItemId;
        }

        synchronized void updateMaxItemId(long id) {
            // Only moves up; a smaller id leaves the counter as it is.
            if (mMaxItemId < id) {
                mMaxItemId = id;
            }
        }
    }
}
