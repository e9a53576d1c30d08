/*
 * Loads the online lists for the DIY theme screen. getDecorate and getThemeIcon each fetch a JSON
 * config through HttpFetcher and parse it into DecorateBean or ThemeIconBeans. When the fetched
 * config is newer, they store it and its version through DIYUtils, then hand the list to an
 * OnLoadDataListener. The ProgressBar passed in acts as a gate: a response is used only while the
 * bar is still visible. getWallpaper does not fetch; it reads a wallpaper config that is already
 * stored.
 */
package com.jallevia.launcher.diytheme.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.jallevia.a.HttpFetcher;
import com.jallevia.a.FetchCallback;
import com.jallevia.launcher.diytheme.task.IconThemeWokerTask;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.theme.store.util.WallpaperUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DIYThemeBiz implements IDIYThemeBiz {
    /**
     * Used for the fetch and for reading stored version numbers through DIYUtils.
     */
    public Context context;

    public DIYThemeBiz(Context context) {
        this.context = context;
    }

    @Override
    public void getDecorate(final OnLoadDataListener listener, ProgressBar bar, final Runnable runnable) {
        // Passed to fetch with no entries added.
        Bundle bundle = new Bundle();
        try {
            //在线图标装饰获取
            HttpFetcher.fetch(context, new FetchCallback() {
                        @Override
                        public void back(String s) {
                            // A response that arrives after the bar was hidden is reported as a
                            // failure without parsing. Otherwise the runnable still pending on the
                            // bar is removed first, so it cannot run once a result is in.
                            if (bar.getVisibility() == View.VISIBLE) {
                                bar.removeCallbacks(runnable);
                                List<DecorateBean> tempList = parseDecorateJson(s);
                                // Null from the parser (bad JSON) and an empty array both end in
                                // loadDataFailed.
                                if (tempList != null && tempList.size() > 0) {
                                    int oldVersion = DIYUtils.getDecorateVersion(context);
                                    int newVersion = DIYUtils.getDecorateVersion(s);
                                    // Only a strictly newer version is saved, together with the
                                    // raw text. Stored 3 and fetched 4 saves both; fetched 3 saves
                                    // nothing. The list is delivered either way.
                                    if (newVersion > oldVersion) {
                                        DIYUtils.saveDecorateVersion(context, newVersion);
                                        DIYUtils.saveOnLineDecorateConfig(s);
                                    }
                                    listener.loadDataSuccess(tempList);
                                } else {
                                    listener.loadDataFailed();
                                }
                            } else {
                                listener.loadDataFailed();
                            }
                        }
                    }, IconThemeWokerTask.decoratePath, bundle,
                    true, false);
        } catch (IOException e) {
            // An IOException from fetch is only printed, and the listener gets neither callback.
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null input or any JSON error, including a missing icons_pack array or an
     * element that is not an object. An empty array gives an empty list, which getDecorate treats
     * as failure. Absent fields become 0 or an empty string through the opt getters.
     */
    public static List<DecorateBean> parseDecorateJson(String json) {
        if (json == null) {
            return null;
        }
        List<DecorateBean> mList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("icons_pack");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DecorateBean bean = new DecorateBean();
                bean.id = object.optInt("id");
                bean.name = object.optString("name");
                bean.icon_decorate_url = object.optString("icon_decorate_url");
                bean.icon_preview = object.optString("icon_preview");
                mList.add(bean);
            }
            return mList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as getDecorate, but against IconThemeWokerTask.path and with the icon-pack version
     * getters, savers and parser.
     */
    @Override
    public void getThemeIcon(final OnLoadDataListener listener, ProgressBar bar, final Runnable runnable) {
        Bundle bundle = new Bundle();
        try {
            //在线图标获取
            HttpFetcher.fetch(context, new FetchCallback() {
                        @Override
                        public void back(String s) {
                            if (bar.getVisibility() == View.VISIBLE) {
                                bar.removeCallbacks(runnable);
                                List<ThemeIconBeans> tempList = parseIconPackJson(s);
                                if (tempList != null && tempList.size() > 0) {
                                    int oldVersion = DIYUtils.getIconPackVersion(context);
                                    int newVersion = DIYUtils.getIconPackVersion(s);
                                    if (newVersion > oldVersion) {
                                        DIYUtils.saveIconPackVersion(context, newVersion);
                                        DIYUtils.saveOnLineIconPackConfig(s);
                                    }
                                    listener.loadDataSuccess(tempList);
                                } else {
                                    listener.loadDataFailed();
                                }
                            } else {
                                listener.loadDataFailed();
                            }
                        }
                    }, IconThemeWokerTask.path, bundle,
                    true, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same icons_pack key as parseDecorateJson but different field names.
     * preview_icons_zip_url becomes icon_preview_url and all_icons_zip_url becomes apk_url; these
     * are the two archives IconThemeWokerTask chooses between.
     */
    public static List<ThemeIconBeans> parseIconPackJson(String json) {
        if (json == null) {
            return null;
        }
        List<ThemeIconBeans> mList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("icons_pack");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ThemeIconBeans bean = new ThemeIconBeans();
                bean.icon_preview = object.optString("preview_pic_url");
                bean.theme_name_cn = object.optString("name");
                bean.icon_preview_url = object.optString("preview_icons_zip_url");
                bean.apk_url = object.optString("all_icons_zip_url");
                mList.add(bean);
            }
            return mList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<WallpaperDataBeans> getWallpaper() {
        // Returns null when the stored config is null or empty, otherwise the list WallpaperUtil
        // builds from it.
        String json = WallpaperUtil.getOnLineWallpaperConfig();
        if (json != null&&json.length()!=0) {
            return WallpaperUtil.getOnLineWallpaperUri(json);
        }
        return null;
    }
}
