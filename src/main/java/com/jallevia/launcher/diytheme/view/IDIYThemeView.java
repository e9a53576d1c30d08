/*
 * Declares three callbacks through which a view receives data, each as a separate list: wallpaper
 * entries, theme icon entries and decoration entries.
 */
package com.jallevia.launcher.diytheme.view;

import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

public interface IDIYThemeView {

    void setWallpaperData(List<WallpaperDataBeans> data);

    void setThemeIconData(List<ThemeIconBeans> themeIconBeans);

    void setDecorateData(List<DecorateBean> decorateBeans);
}
