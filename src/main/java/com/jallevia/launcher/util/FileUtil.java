package com.jallevia.launcher.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the launcher keeps its files on external storage.
 */
public class FileUtil {
    public static final String THEME_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/.launcher/theme/";

    public static String getBaseBackupPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/.launcher/backup";
    }

    public static boolean isExistsFile(String path) {
        return path != null && new File(path).exists();
    }
}
