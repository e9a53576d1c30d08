/*
 * Fills the DIY editor's lists. The wallpaper list is read directly. The theme icon and decorate
 * lists load through DIYThemeBiz, with a progress bar and a 10 s timeout that shows the parsed
 * cached configs instead. Before each online load, a server stored under KEY_SERVER replaces
 * everything before the path in IconThemeWokerTask's static request URLs, which every instance
 * shares. saveAll writes the preview images into the temp directory and opens
 * SaveAndUseDIYThemeAct with the chosen tags as extras.
 */
package com.jallevia.launcher.diytheme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.jallevia.launcher.diytheme.act.DIYThemeActivity;
import com.jallevia.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.jallevia.launcher.diytheme.model.DIYThemeBiz;
import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.OnLoadDataListener;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.task.IconThemeWokerTask;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.diytheme.view.IDIYThemeView;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the lists of the DIY editor's three steps into its view and hands the choices to the save
 * screen. The online lists fall back to the cached configs when the server fails or is too slow.
 */
public final class DIYThemePresenter {
    /** Server (scheme://host:port) that serves the online configs in place of the built-in one. */
    public static final String KEY_SERVER = "pref_diy_theme_server";
    private static final long TIMEOUT_MS = 10000;

    private final DIYThemeActivity mActivity;
    private final IDIYThemeView mView;

    public DIYThemePresenter(Context context, IDIYThemeView view) {
        // The context must be a DIYThemeActivity; any other context throws ClassCastException
        // here.
        mActivity = (DIYThemeActivity) context;
        mView = view;
    }

    public void setAndShowWallpaper() {
        List<WallpaperDataBeans> list = new DIYThemeBiz(mActivity).getWallpaper();
        // A null result becomes an empty list, so the view never receives null.
        mView.setWallpaperData(list != null ? list : new ArrayList<WallpaperDataBeans>());
    }

    public void setAndShowThemeIcon() {
        pointUrlsAtSetting();
        final ProgressBar bar = mActivity.getView().getProgressBar();
        Runnable timeout = this::showCachedThemeIcons;
        bar.setVisibility(View.VISIBLE);
        // If the load has not settled within TIMEOUT_MS, the cached list is shown. The same bar
        // and runnable are also handed to getThemeIcon together with the listener.
        bar.postDelayed(timeout, TIMEOUT_MS);
        new DIYThemeBiz(mActivity).getThemeIcon(new OnLoadDataListener<List<ThemeIconBeans>>() {
            @Override
            public void loadDataSuccess(List<ThemeIconBeans> value) {
                mView.setThemeIconData(value);
            }

            @Override
            public void loadDataFailed() {
                // A hidden bar means the timeout has shown the cached list already.
                if (bar.getVisibility() == View.VISIBLE) {
                    // Cancelling the pending timeout first keeps the cached list from being set a
                    // second time.
                    bar.removeCallbacks(timeout);
                    showCachedThemeIcons();
                }
            }
        }, bar, timeout);
    }

    public void setAndShowDecorate() {
        pointUrlsAtSetting();
        final ProgressBar bar = mActivity.getView().getProgressBar();
        Runnable timeout = this::showCachedDecorates;
        bar.setVisibility(View.VISIBLE);
        bar.postDelayed(timeout, TIMEOUT_MS);
        new DIYThemeBiz(mActivity).getDecorate(new OnLoadDataListener<List<DecorateBean>>() {
            @Override
            public void loadDataSuccess(List<DecorateBean> value) {
                mView.setDecorateData(value);
            }

            @Override
            public void loadDataFailed() {
                // Same guard as the theme icon load: fall back only while the bar still shows, and
                // cancel the timeout before doing so.
                if (bar.getVisibility() == View.VISIBLE) {
                    bar.removeCallbacks(timeout);
                    showCachedDecorates();
                }
            }
        }, bar, timeout);
    }

    private void showCachedThemeIcons() {
        // Parses the cached online icon pack config; a null parse result becomes an empty list.
        List<ThemeIconBeans> list = DIYThemeBiz.parseIconPackJson(DIYUtils.getOnLineIconPackConfig());
        mView.setThemeIconData(list != null ? list : new ArrayList<ThemeIconBeans>());
    }

    private void showCachedDecorates() {
        List<DecorateBean> list = DIYThemeBiz.parseDecorateJson(DIYUtils.getOnLineDecorateConfig());
        mView.setDecorateData(list != null ? list : new ArrayList<DecorateBean>());
    }

    private void pointUrlsAtSetting() {
        String server = PreferenceManager.getDefaultSharedPreferences(mActivity).getString(KEY_SERVER, null);
        if (!TextUtils.isEmpty(server)) {
            // The result is server plus only the path of the old URL, so any query or fragment is
            // dropped. For a server with no path of its own, parsing an already rewritten URL
            // yields the same path, so repeated loads do not stack prefixes.
            IconThemeWokerTask.path = server + Uri.parse(IconThemeWokerTask.path).getPath();
            IconThemeWokerTask.decoratePath = server + Uri.parse(IconThemeWokerTask.decoratePath).getPath();
        }
    }

    /**
     * Writes the preview into DIY_THEME_TEMP_PATH (decorated icons 0-7, dock icons from 8, the
     * wallpaper under the next number) and opens the save screen with the three choices.
     */
    public void saveAll(DIYThemeView view, Context context) {
        SaveAndUseDIYPresenter.deleteFile();
        File dir = new File(FileUtil.DIY_THEME_TEMP_PATH);
        dir.mkdirs();
        view.getDecoratePreview().saveDispalyIcon();
        view.getThemeIconView().saveHotSeatIcon();
        int next = 0;
        // Each file name has to be a number plus a four-character extension, such as 7.png. The
        // next number is one more than the largest found, so files 0 to 9 give 10.
        for (String name : dir.list()) {
            next = Math.max(next, Integer.parseInt(name.substring(0, name.length() - 4)) + 1);
        }
        Drawable wallpaper = view.getWallpaperView().getDrawable();
        // A picked bitmap wallpaper is saved as it is; any other drawable falls back to the
        // device's current wallpaper.
        Bitmap background = wallpaper instanceof BitmapDrawable
                ? ((BitmapDrawable) wallpaper).getBitmap() : DIYUtils.getCurrentWallpaper(context);
        DIYUtils.saveImage(background, dir.getPath(), next + ".png");

        Intent intent = new Intent(context, SaveAndUseDIYThemeAct.class);
        intent.putExtra("diy_wallpaper", (Serializable) view.getWallpaperView().getTag());
        // The icon tag is added only when a theme is selected, while the wallpaper and decorate
        // tags are always added, even when null.
        if (DIYThemeView.curSelectedTheme != null) {
            intent.putExtra("diy_theme_icon", (Serializable) view.getThemeIconView().getTag());
        }
        intent.putExtra("diy_decorate", (Serializable) view.getDecoratePreview().getTag());
        context.startActivity(intent);
    }
}
