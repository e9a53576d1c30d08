package com.jallevia.launcher;

import android.net.Uri;

/** Tables, columns and URIs of the home-screen database. */
public final class LauncherSettings {
    public static final String AUTHORITY = "com.model.x.launcher.settings";
    public static final String PARAMETER_NOTIFY = "notify";

    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        /**
         * The two Favorites URIs differ only in the notify parameter, true here and false in the
         * next one.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?" + PARAMETER_NOTIFY + "=true");
        public static final Uri CONTENT_URI_NO_NOTIFICATION =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?" + PARAMETER_NOTIFY + "=false");

        public static final String _ID = "_id";
        public static final String TITLE = "title";
        /**
         * Holds the launch intent as a string; ShortcutInfo writes it with Intent.toUri(0), or
         * null when it has no intent.
         */
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";
        public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
        public static final String ICON_TYPE = "iconType";
        public static final String ICON_PACKAGE = "iconPackage";
        public static final String ICON_RESOURCE = "iconResource";
        public static final String ICON = "icon";
        public static final String HOTSEAT_RANK = "hotseatRank";

        /**
         * Fixed values for the CONTAINER column, one for the desktop and one for the dock.
         */
        public static final long CONTAINER_DESKTOP = -100;
        public static final long CONTAINER_HOTSEAT = -101;
        /** Screen id of the first dock page; SettingData keeps the dock sizes under 1000, 1100, 1200. */
        public static final long HOTSEAT_SCREEN = 1000;

        /**
         * Item types have constants only for 0 to 2, yet other code also compares itemType with 4
         * and 5.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
    }

    public static final class WorkspaceScreens {
        public static final String TABLE_NAME = "workspaceScreens";
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?" + PARAMETER_NOTIFY + "=true");
        public static final String _ID = "_id";
        public static final String SCREEN_RANK = "screenRank";
    }
}
