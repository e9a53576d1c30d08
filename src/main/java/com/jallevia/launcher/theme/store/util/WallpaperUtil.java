package com.jallevia.launcher.theme.store.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jallevia.a.HttpFetcher;
import com.jallevia.launcher.diytheme.DIYThemePresenter;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The online wallpaper list, as the theme store cached it. */
public final class WallpaperUtil {
    /**
     * The cache file that getOnLineWallpaperConfig reads; pass it as the path to
     * updateOnLineConfig to refresh it.
     */
    public static final String WALLPAPER_CONFIG_PATH = FileUtil.THEME_FILE_PATH + "wallpaper_cloud_cfg";
    /** Where the list is served; the theme server setting (pref_diy_theme_server) points it elsewhere. */
    public static final String WALLPAPER_CONFIG_URL = "http://cdn.diytheme.example/wallpaper_cloud_cfg.txt";

    private WallpaperUtil() {
    }

    /** The cached wallpaper config JSON, "" when there is none. */
    public static String getOnLineWallpaperConfig() {
        try {
            // Read as UTF-8, the charset updateOnLineConfig writes it in.
            return new String(Files.readAllBytes(new File(WALLPAPER_CONFIG_PATH).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable cache is not an error. getOnLineWallpaperUri turns the
            // result into null because it does not parse.
            return "";
        }
    }

    /**
     * Fetches an online config ({listKey:[...]}) from configUrl, or from the theme server setting
     * (pref_diy_theme_server) with its path, and caches it at path for the DIY editor; when the fetch
     * fails or gives no such list, the cached copy stays.
     */
    public static void updateOnLineConfig(Context context, String configUrl, String path, String listKey) {
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString(DIYThemePresenter.KEY_SERVER, null);
        // On a custom server only the path of configUrl is kept. With server S the wallpaper list
        // is fetched from S + "/wallpaper_cloud_cfg.txt".
        String url = TextUtils.isEmpty(server) ? configUrl : server + Uri.parse(configUrl).getPath();
        try {
            HttpFetcher.fetch(context, body -> {
                try {
                    // Written only when the body parses and holds the list, so a bad answer never
                    // replaces a good cache.
                    if (body != null && new JSONObject(body).optJSONArray(listKey) != null) {
                        // The folder may not exist on the first run; mkdirs does nothing when it
                        // does.
                        new File(FileUtil.THEME_FILE_PATH).mkdirs();
                        Files.write(new File(path).toPath(), body.getBytes(StandardCharsets.UTF_8));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }, url, new Bundle(), true, false);
        } catch (IOException e) {
            // The cached file is left as it was.
            e.printStackTrace();
        }
    }

    /** {"wallpapers":[{"WallpaperUri","WallpaperThumbUri","WallpaperThumbPath"}]}; null when it can't be read. */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String json) {
        try {
            // getJSONArray throws when the key is missing, so a config without "wallpapers" gives
            // null; an empty array gives an empty list.
            JSONArray array = new JSONObject(json).getJSONArray("wallpapers");
            List<WallpaperDataBeans> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperDataBeans bean = new WallpaperDataBeans();
                // The null fallback keeps absent fields null rather than "".
                bean.WallpaperUri = object.optString("WallpaperUri", null);
                bean.WallpaperThumbUri = object.optString("WallpaperThumbUri", null);
                bean.WallpaperThumbPath = object.optString("WallpaperThumbPath", null);
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether a downloaded thumbnail (a file: URI) is on the storage. */
    public static boolean NetWallpaperThumbExists(String thumbPath) {
        return !TextUtils.isEmpty(thumbPath) && FileUtil.isExistsFile(Uri.parse(thumbPath).getPath());
    }
}
