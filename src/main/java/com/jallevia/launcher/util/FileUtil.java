package com.jallevia.launcher.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the launcher keeps its files on external storage.
 */
public class FileUtil {
    /**
     * Hidden (dot) folder at the root of shared external storage; using it needs storage access.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/.launcher";
    public static final String THEME_FILE_PATH = ROOT_PATH + "/theme/";
    /** The DIY editor's preview icons, numbered; the highest number is the background. */
    public static final String DIY_THEME_TEMP_PATH = ROOT_PATH + "/.diy_temp";

    public static String getBaseBackupPath() {
        // The same folder as ROOT_PATH + "/backup".
        return Environment.getExternalStorageDirectory().getPath() + "/.launcher/backup";
    }

    public static boolean isExistsFile(String path) {
        // null gives false rather than an exception.
        return path != null && new File(path).exists();
    }
}
