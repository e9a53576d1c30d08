/*
 * Reads the display and the stored settings once in the constructor and keeps the derived
 * home-screen measures in public fields. The icon pixel size comes from the display density, and
 * the desktop scale and label scale are applied on top of it. Before the drawer grid settings are
 * read, their defaults are written from the desktop grid. The orientation then picks the active
 * drawer grid. A static helper picks the icon density needed for a pixel size.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.jallevia.launcher.setting.data.SettingData;

/** Grid, icon and text sizes of the home screen for one display, from the settings. */
public class DeviceProfile {
    private static final float ICON_TEXT_SIZE_SP = 12;
    /**
     * Ascending order; getLauncherIconDensity returns the first match, so this order is what makes
     * its result the smallest.
     */
    private static final int[] DENSITIES = {
            DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_TV,
            DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH,
            DisplayMetrics.DENSITY_XXXHIGH};

    /**
     * Kept as floats; the drawer defaults below cast them to int.
     */
    public float numRows;
    public float numColumns;
    public int numHotseatIcons;
    public float iconSize;
    public int iconSizePx;
    public int folderIconSizePx;
    public float desktopTextSize;
    public Typeface typeface;
    public int typefaceStyle = Typeface.NORMAL;
    public int allAppsNumRows, allAppsNumCols;
    public int allAppsPortraitGridNumRows, allAppsPortraitGridNumCols;
    public int allAppsLandscapeGridNumRows, allAppsLandscapeGridNumCols;
    public int folderNumRows, folderNumColumns;
    public boolean isLandscape;
    public boolean transposeLayoutWithOrientation;
    public com.jallevia.launcher.notificationbadge.badge.BadgeRenderer mBadgeRenderer;

    DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        numHotseatIcons = SettingData.getDockIconNum(context);
        iconSizePx = DynamicGrid.pxFromDp(Utilities.ICON_SIZE_DP, dm);
        // iconSizePx stays unscaled, and only iconSize carries the desktop scale.
        iconSize = iconSizePx * SettingData.getDesktopIconScale(context);
        // Four thirds of the unscaled icon; a 96 px icon gives 128.
        folderIconSizePx = (int) (iconSizePx * 4 / 3f);
        // the setting is a scale of the label size
        desktopTextSize = ICON_TEXT_SIZE_SP * SettingData.getDesktopTextSize(context);
        // The drawer grid falls back to the desktop grid, turned on its side in landscape.
        SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size", (int) numRows);
        // Written before the reads below, so those reads have defaults taken from the current
        // desktop grid.
        SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size", (int) numColumns);
        SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size", (int) numColumns);
        SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", (int) numRows);
        allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(context);
        allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(context);
        allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(context);
        allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(context);
        // The active drawer grid follows the orientation seen at construction; a later rotation
        // does not change these fields.
        allAppsNumRows = isLandscape ? allAppsLandscapeGridNumRows : allAppsPortraitGridNumRows;
        allAppsNumCols = isLandscape ? allAppsLandscapeGridNumCols : allAppsPortraitGridNumCols;
        folderNumRows = SettingData.getMaxFolderGridRow(context);
        folderNumColumns = SettingData.getMaxFolderGridColumn(context);
        // The badge renderer is sized to the unscaled icon, not to the scaled iconSize.
        mBadgeRenderer = new com.jallevia.launcher.notificationbadge.badge.BadgeRenderer(iconSizePx);
    }

    /** The smallest density whose 48dp icon is at least iconSizePx. */
    public static int getLauncherIconDensity(int iconSizePx) {
        for (int density : DENSITIES) {
            // Converts the icon dp size to pixels at each density. For an icon size of 48 dp and
            // 100 px: LOW gives 36, MEDIUM 48, TV 63, HIGH 72, XHIGH 96 and XXHIGH 144, so XXHIGH
            // is returned.
            if (Utilities.ICON_SIZE_DP * density / DisplayMetrics.DENSITY_DEFAULT >= iconSizePx) {
                return density;
            }
        }
        // Sizes beyond every entry fall back to the largest density.
        return DisplayMetrics.DENSITY_XXXHIGH;
    }

    /** In landscape the dock stands at the side when the layout turns with the screen. */
    public boolean isVerticalBarLayout() {
        // The constructor leaves transposeLayoutWithOrientation false, so this is true only after
        // a caller sets it and the screen is landscape.
        return isLandscape && transposeLayoutWithOrientation;
    }
}
