package com.welrovan.theme.store.config;

import com.jallevia.launcher.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The theme store's config, as it was last cached on the storage. */
public final class ThemeConfigService {
    /**
     * This is plain concatenation, so THEME_FILE_PATH has to end with a path separator.
     */
    public static final String CONFIG_PATH = FileUtil.THEME_FILE_PATH + "theme_cloud_cfg";
    /** Where the config is served; the theme server setting (pref_diy_theme_server) points it elsewhere. */
    public static final String CONFIG_URL = "http://cdn.diytheme.example/theme_cloud_cfg.txt";

    private ThemeConfigService() {
    }

    /** The cached config JSON ({"themes":[...]}), null when none was cached. */
    public static String readCachedConfig() throws IOException {
        File file = new File(CONFIG_PATH);
        // The file can vanish between the exists check and the read; the read then throws instead
        // of giving null. The bytes are decoded as UTF-8.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
