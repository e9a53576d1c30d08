/*
 * Copies the launcher's home screen database, with its log files, and its default preferences file
 * into a named folder under the backup path, and copies them back on restore. backupData and
 * restoreData walk the same DB_PARTS list, so each database file a backup can hold is also looked
 * for on restore. listBackups reads the folder names back, and deleteDirectory removes a folder
 * tree.
 */
package com.jallevia.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A backup is a folder under FileUtil.getBaseBackupPath() named by the user; it holds the home
 * screen database and the settings file.
 */
public final class BackupUtil {
    private static final String DB = "launcher.db";
    // The database file and its write-ahead log, which holds the latest changes.
    private static final String[] DB_PARTS = {"", "-wal", "-shm"};

    private BackupUtil() {
    }

    /**
     * This is the default shared preferences file, kept under the app's data folder.
     */
    private static File prefsFile(Context context) {
        return new File(context.getApplicationInfo().dataDir, "shared_prefs/" + context.getPackageName() + "_preferences.xml");
    }

    public static void backupData(Context context, String title) throws IOException {
        File dir = new File(FileUtil.getBaseBackupPath(), title);
        // mkdirs gives false when the folder already exists, so the isDirectory check lets a
        // backup reuse a title and overwrite its files; only a folder that neither exists nor can
        // be made fails.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        for (String part : DB_PARTS) {
            File db = new File(context.getDatabasePath(DB).getPath() + part);
            if (db.exists()) {
                copy(db, new File(dir, DB + part));
            }
        }
        copy(prefsFile(context), new File(dir, "preferences.xml"));
    }

    /** Names of the backups, newest first. */
    public static String[] listBackups() {
        // listFiles gives null when the backup root is missing or unreadable, which yields an
        // empty array.
        File[] dirs = new File(FileUtil.getBaseBackupPath()).listFiles(File::isDirectory);
        if (dirs == null) {
            return new String[0];
        }
        // Comparing b before a makes the order descending: a folder modified at 200 sorts ahead of
        // one at 100.
        java.util.Arrays.sort(dirs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] names = new String[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            names[i] = dirs[i].getName();
        }
        return names;
    }

    /** Puts a backup back; the launcher must restart to read it. */
    public static void restoreData(Context context, String title) throws IOException {
        File dir = new File(FileUtil.getBaseBackupPath(), title);
        for (String part : DB_PARTS) {
            File db = new File(context.getDatabasePath(DB).getPath() + part);
            // A part missing from the backup is deleted from the live database, so no log from the
            // current database stays beside the restored file.
            if (new File(dir, DB + part).exists()) {
                copy(new File(dir, DB + part), db);
            } else {
                db.delete();
            }
        }
        copy(new File(dir, "preferences.xml"), prefsFile(context));
    }

    public static boolean deleteDirectory(String path) {
        File file = new File(path);
        // Children go first because File.delete fails on a folder that isn't empty; for a plain
        // file listFiles gives null and the file alone is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child.getPath());
            }
        }
        return file.delete();
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        // FileOutputStream replaces an existing target, and try-with-resources closes both streams
        // even when the copy fails.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
