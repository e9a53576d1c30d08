package com.jallevia.launcher.theme.store.util;

import android.net.Uri;
import android.text.TextUtils;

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
    public static final String WALLPAPER_CONFIG_PATH = FileUtil.THEME_FILE_PATH + "wallpaper_cloud_cfg";

    private WallpaperUtil() {
    }

    /** The cached wallpaper config JSON, "" when there is none. */
    public static String getOnLineWallpaperConfig() {
        try {
            return new String(Files.readAllBytes(new File(WALLPAPER_CONFIG_PATH).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** {"wallpapers":[{"WallpaperUri","WallpaperThumbUri","WallpaperThumbPath"}]}; null when it can't be read. */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String json) {
        try {
            JSONArray array = new JSONObject(json).getJSONArray("wallpapers");
            List<WallpaperDataBeans> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperDataBeans bean = new WallpaperDataBeans();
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
