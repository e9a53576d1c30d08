/*
 * Data access used by the DIY theme screen. DIYThemeBiz implements it; the two fetch methods
 * report through the listener, while getWallpaper returns directly.
 */
package com.jallevia.launcher.diytheme.model;

import android.widget.ProgressBar;

import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

public interface IDIYThemeBiz {
    void getDecorate(OnLoadDataListener listener, ProgressBar bar, final Runnable runnable);

    void getThemeIcon(OnLoadDataListener listener, ProgressBar bar, final Runnable runnable);

    List<WallpaperDataBeans> getWallpaper();
}
