/*
 * Static accessors for the launcher's stored settings. Each getter reads one key from the default
 * shared preferences and supplies a hard-coded or resource-based fallback. Most setters write that
 * key through PrefWriter under PrefWriter.getDefaultFileName; a few edit the default preferences
 * directly with commit() or apply(). Some getters layer their fallbacks, reading a stored
 * "_default" key before a resource, or turn stored strings and style names into ints for callers.
 * restorePrefValue, switchLauncherModel and setNightModeEnable each rewrite many keys in one call.
 * The class keeps no per-instance state, and its only fields are constants.
 */
package com.jallevia.launcher.setting.data;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lib.ch.ChargingVersionService;
import com.model.x.launcher.R;
import com.jallevia.launcher.AppsCustomizePagedView;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.LauncherProvider;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.LauncherSettings;
import com.jallevia.launcher.PageIndicator;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.importdb.ImportManager;
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity;
import com.liblauncher.a.PrefWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * Final holder of static methods only. Callers never create an instance; they pass a Context to
 * every accessor.
 */
public final class SettingData {
    /**
     * Fallback maximum folder grid. Index 0 is the row count and index 1 the column count, which
     * is how getMaxFolderGridRow, getMaxFolderGridColumn and restorePrefValue read it.
     */
    private static final int[] folderSize = {4, 4};
    /**
     * Null fallback for every gesture "_string" key in getNotificationAppsPkg. An unset gesture
     * target therefore reads as null, not as a default component.
     */
    private static final String DEFAULT_GUESTURE_SWIPE_DOWN = null;

    /**
     * App lock is off until the key has been written as true.
     */
    public static boolean getCommonEnableAppLock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_app_lock", false);
    }

    /**
     * Guest mode defaults to false. setCommonEnableGuestMode below writes the same key.
     */
    public static boolean getCommonEnableGuestMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    public static void setCommonEnableGuestMode(Context context, boolean enable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_common_enable_guest_mode", enable);
    }

    public static boolean getCommonEnablePrivateFolder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_private_folder", false);
    }

    /**
     * Returns an empty string, never null, when no private-folder app list has been saved.
     */
    public static String getCommonPrivateFolderApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
    }

    /**
     * LauncherModel first prunes folders and then desktop shortcuts for the given apps, and only
     * after both return is the list stored. Passing false to the folder removal is the opposite of
     * setHideAppsPkg, which passes true and calls the two removals in reverse order.
     */
    public static void setCommonPrivateFolderApps(Context context, String apps) {
        LauncherModel.removeFoldersByHideOrPfolderSave(context, apps, false);
        LauncherModel.removeShortcutByHideSystemWide(context, apps);
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_common_enable_private_folder_apps", apps);
    }

    /**
     * The unlock pattern is shown by default; the key must be written as false to hide it.
     */
    public static boolean getCommonPatternVisible(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_pattern_visible", true);
    }

    /**
     * An empty string means no unlock pattern has been saved yet.
     */
    public static String getCommonChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    /**
     * Stores the pattern string exactly as given, with no encoding or checks in this method.
     */
    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_common_change_unlock_pattern", pattern);
    }

    /**
     * The notification toolbar is off until setCommonEnableNotificationToolbar stores true.
     */
    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    public static void setCommonEnableNotificationToolbar(Context context, boolean enable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_enable_notification_toolbar", enable);
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    /**
     * Empty string when no guest-mode hidden-app list has been saved.
     */
    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static void setCommonSetHiddenAppsForGuestMode(Context context, String apps) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_common_set_hidden_apps_for_guest_mode", apps);
    }

    /**
     * Empty string when nothing has been selected.
     */
    public static String getCommonSelectApplication(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_select_application", "");
    }

    public static void setCommonSelectApplication(Context context, String application) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_common_select_application", application);
    }

    /**
     * restorePrefValue writes false here, which matches this fallback.
     */
    public static boolean getDesktopHideDesktopIndicator(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_desktop_indicator", false);
    }

    /**
     * The key is spelled "pref_destop_..." and restorePrefValue writes the same spelling. Renaming
     * it means changing both places.
     */
    public static boolean getDesktopEnableInfiniteScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_destop_enable_infinite_scrolling", false);
    }

    /**
     * Side bar defaults to off. restorePrefValue also resets it to false.
     */
    public static boolean getDesktopEnableSideBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_enable_side_bar", false);
    }

    /**
     * This key has no "desktop" prefix even though it belongs to the desktop group. It defaults to
     * true, and restorePrefValue writes true as well.
     */
    public static boolean getDesktopEnableWallpaperScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_wallpaper_scrolling", true);
    }

    /**
     * Shadows count as hidden by default (true), and a reset stores true again.
     */
    public static boolean getDesktopHideShadow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_shadow", true);
    }

    /**
     * setDesktopHideNotificationBar writes the same key, and restorePrefValue resets it to false.
     */
    public static boolean getDesktopHideNotificationBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopHideIconLabel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_icon_label", false);
    }

    /**
     * The lock and unlock flags are stored under two separate keys, and neither setter touches the
     * other. A caller that wants them to stay opposite must write both.
     */
    public static boolean getDesktopLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_unlock_desktop", false);
    }

    /**
     * Defaults to false, and restorePrefValue clears it back to false.
     */
    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    public static boolean getDesktopShowNotification(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_show_notification", false);
    }

    /**
     * Stored under "pref_desktop_icon_label_shadow". It is a different key from the theme-wide
     * font shadow flag read by getThemeEnableFontShadows.
     */
    public static boolean getDesktopEnableFontShadows(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_icon_label_shadow", false);
    }

    /**
     * Resolves in three steps: the user column count, else the stored "_default" count from
     * setDesktopGridColumnDefault, else the config_desktop_grid_column resource. Example: with no
     * keys stored and the resource at 5, the result is 5. After setDesktopGridColumnDefault(ctx,
     * 4) it becomes 4, until setDesktopGridColumn stores a user value. The key is spelled
     * "cloumn".
     */
    public static int getDesktopGridColumn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size", getDesktopGridColumnDefault(context));
    }

    /**
     * Private middle step of the fallback chain. restorePrefValue also calls it to copy the
     * default back into the user key.
     */
    private static int getDesktopGridColumnDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_column));
    }

    /**
     * Same three-step fallback as the column count, ending at the config_desktop_grid_row
     * resource.
     */
    public static int getDesktopGridRow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size", getDesktopGridRowDefault(context));
    }

    private static int getDesktopGridRowDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_row));
    }

    /**
     * Label color defaults to Color.WHITE. setNightModeEnable may overwrite it on both the enable
     * and disable paths.
     */
    public static int getDesktopIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_icon_label_color", Color.WHITE);
    }

    public static int getDesktopKKColorWallpaper(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_kk_color_wallpaper", 0xffffff);
    }

    /**
     * The layer color is changed only by the private setter below. setNightModeEnable calls that
     * setter, and restorePrefValue resets the key to Color.TRANSPARENT.
     */
    public static int getDesktopLayerColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_color_layer", Color.TRANSPARENT);
    }

    /**
     * The style is stored as a string and parsed on every call, with "2" as the default. A stored
     * value that is not an integer makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    public static int getDesktopEditmodeStyle(Context context) {
        int editmodeStyle = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_editmode_style", "2"));
        return editmodeStyle;
    }

    /**
     * Stored as a string, default "1", and parsed each time. restorePrefValue writes "1" back, so
     * a reset and a fresh read agree.
     */
    public static int getDesktopHorizontalMargin(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_horizontal_margin", "1");
        return Integer.parseInt(s);
    }

    /**
     * Float scale with a default of 1.0, which restorePrefValue also writes.
     */
    public static float getDesktopIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    /**
     * Falls back to PageIndicator.TYPE_NORMAL when no type is stored.
     */
    public static int getDesktopIndicatorType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_pageIndicator_type", PageIndicator.TYPE_NORMAL);
    }

    public static int getDesktopStyleWallpaper(Context context) {
        // The fallback depends on API level: 0 on Jelly Bean or newer, 1 below. The int becomes a
        // string so it can serve as getString's default, and is then parsed back. restorePrefValue
        // applies the same rule.
        int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 0 : 1;
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_style_to_select_wallpaper", "" + style);
        return Integer.parseInt(s);
    }

    /**
     * Text scale factor with a default of 1.05f. restorePrefValue writes the same 1.05f for
     * desktop and drawer and 0.95f for folders.
     */
    public static float getDesktopTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_text_size", 1.05f);
    }

    public static int getDesktopVerticalMargin(Context context) {
        String verticalMargin = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_desktop_vertical_margin", "1");
        return Integer.parseInt(verticalMargin);
    }

    /**
     * Returns the stored transition name, "Standard" if unset. getTransitionEffect turns such
     * names into effect codes.
     */
    public static String getDesktopTransition(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("pref_desktop_transition_effect", "Standard");
    }

    /**
     * Takes no value and always stores false. restorePrefValue writes true to the same key, so a
     * reset turns the flag back on.
     */
    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_enable_allow_swipe_left_default", false);
    }

    /**
     * Stores the user column count, which takes priority over both fallbacks in
     * getDesktopGridColumn.
     */
    public static void setDesktopGridColumn(Context context, int columns) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_grid_cloumn_size", columns);
    }

    /**
     * Sets the middle fallback that getDesktopGridColumn uses when no user column count is stored.
     * restorePrefValue copies this value back into the user key on reset.
     */
    public static void setDesktopGridColumnDefault(Context context, int columns) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_grid_cloumn_size_default", columns);
    }

    public static void setDesktopGridRow(Context context, int rows) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_grid_row_size", rows);
    }

    /**
     * Row counterpart of setDesktopGridColumnDefault, read by getDesktopGridRowDefault.
     */
    public static void setDesktopGridRowDefault(Context context, int rows) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_grid_row_size_default", rows);
    }

    public static void setDesktopLockDesktop(Context context, boolean isLock) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_lock_desktop", isLock);
    }

    /**
     * Writes only the unlock key. The lock key from setDesktopLockDesktop stays as it was.
     */
    public static void setDesktopUnLockDesktop(Context context, boolean isUnLock) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_unlock_desktop", isUnLock);
    }

    public static void setDesktopHideNotificationBar(Context context, boolean isHide) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_hide_notification_bar", isHide);
    }

    /**
     * setNightModeEnable calls this to set a black label when night mode is turned on with the
     * icon-label night option enabled.
     */
    public static void setDesktopIconLabelColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_icon_label_color", color);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_icon_scale", scale);
    }

    /**
     * Stores a raw int color under "pref_desktop_kk_color_wallpaper", the key
     * getDesktopKKColorWallpaper reads.
     */
    public static void setDesktopKKColorWallpaper(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_kk_color_wallpaper", color);
    }

    /**
     * Private. In this class it is called only from setNightModeEnable.
     */
    private static void setDesktopLayerColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_color_layer", color);
    }

    public static void setDesktopTextSize(Context context, float size) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_desktop_text_size", size);
    }

    /**
     * Defaults to "native_search_page", the same value restorePrefValue writes.
     */
    public static String getDesktopSearchPage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_search_page_style", "native_search_page");
    }

    public static void setDesktopSearchPage(Context context, String style) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_search_page_style", style);
    }

    /**
     * The home button opens edit mode by default; the key must hold false to turn that off.
     */
    public static boolean getIsHomeButtonToEditMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_home_button_to_edit_mode", true);
    }

    /**
     * Fingerprint use defaults to on.
     */
    public static boolean getFingerprintEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_fingerprint_enable", true);
    }

    /**
     * The key has no "pref_" prefix. restorePrefValue resets it to false, together with
     * "drag_handle_opacity" and "pref_drag_handle_transparent".
     */
    public static boolean getToucherDragHandleEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("drag_handle_enable", false);
    }

    /**
     * The default comes from the hotseat_bg color resource through ContextCompat, so it follows
     * the app's resources rather than a literal. restorePrefValue writes the same resolved color.
     */
    public static int getDockBgColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
    }

    /**
     * Dock background alpha defaults to 83, and restorePrefValue writes the same number.
     */
    public static int getDockBgAlpha(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_alpha", 83);
    }

    public static float getDockIconSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_icon_size", 1.0f);
    }

    /**
     * The dock is enabled unless the key holds false.
     */
    public static boolean getDockEnableDock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_dock", true);
    }

    public static boolean getDockEnableVibration(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_vibration", false);
    }

    /**
     * Editing is allowed by default, unlike vibration and dock widgets, which default to false.
     */
    public static boolean getDockEnableEditing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_editing", true);
    }

    public static boolean getDockAllowWidgetsInDock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_allow_widgets_in_dock", false);
    }

    /**
     * Returns null when nothing is stored, and restorePrefValue writes null back to this key.
     */
    public static String getDockAppUpAndDown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_app_up_and_down", null);
    }

    public static void setDockAppUpAndDown(Context context, String guesture) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_app_up_and_down", guesture);
    }

    /**
     * Defaults to true only when one of the literal package-name comparisons matches or
     * Utilities.IS_IOS_LAUNCHER is set. A stored value, such as the one restorePrefValue writes,
     * always takes priority over this fallback.
     */
    public static boolean getDockBgEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_background_enable",
                TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")
                        || TextUtils.equals("com.model.x.launcher", "com.welrovan.ppl")
                        || Utilities.IS_IOS_LAUNCHER);
    }

    public static void setDockBgEnable(Context context, boolean enable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_background_enable", enable);
    }

    /**
     * The fallback shape code is chosen by the same checks in order: 2 for the first package
     * literal, 5 for the second, 3 under Utilities.IS_IOS_LAUNCHER, otherwise 1.
     */
    public static int getDockBgShape(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_shape",
                TextUtils.equals("com.model.x.launcher", "com.welrovan.ol") ? 2 :
                        TextUtils.equals("com.model.x.launcher", "com.welrovan.ppl") ? 5 :
                                Utilities.IS_IOS_LAUNCHER ? 3 : 1);
    }

    public static void setDockBgShape(Context context, int shape) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_background_shape", shape);
    }

    /**
     * Stored as a string and parsed, default "2". restorePrefValue removes the key, so after a
     * reset this fallback applies.
     */
    public static int getDockHeight(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_height", "2"));
    }

    public static void setDockBgColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_background_color", color);
    }

    public static void setDockBgAlpha(Context context, int alpha) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_background_alpha", alpha);
    }

    public static void setDockIconSize(Context context, float scale) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_icon_size", scale);
    }

    /**
     * Page count is stored as a string, default "1", and restorePrefValue writes "1" again.
     */
    public static int getDockPages(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_pages", "1"));
    }

    public static int getDockWidthMargin(Context context) {
        // The fallback is getDockWidthMarginDefault turned into a string for getString and parsed
        // back. With the user key unset, the result equals the stored default, or -1 if none is
        // stored. Example: default key "12", user key absent, result 12.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin", getDockWidthMarginDefault(context) + ""));
    }

    /**
     * Writes directly with apply(), bypassing PrefWriter, so the write is asynchronous. A string
     * that is not an integer makes the next getDockWidthMargin throw NumberFormatException.
     */
    public static void setDockWidthMargin(Context context, String margin) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin", margin).apply();
    }

    /**
     * Returns -1 when no default margin has been recorded.
     */
    public static int getDockWidthMarginDefault(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default", "-1"));
    }

    /**
     * Also uses apply() on the default preferences. restorePrefValue reads this value to rebuild
     * the user margin.
     */
    public static void setDockWidthMarginDefault(Context context, String marginDefault) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_width_margin_default", marginDefault).apply();
    }

    public static int getDockIconNum(Context context) {
        // The launcher model string picks the fallback below. It comes from the stored
        // "pref_launcher_model" or the launcher_model_default resource.
        final String themePackageName = getLauncherModel(context);
        final int defaultIconNum;
        // The config_dock_num resource is used unless the build is not flagged
        // Utilities.IS_S10_LAUNCHER and the stored model is "launcher_model_s10", in which case
        // the fallback is 5. Example: flag false and model "launcher_model_s10" gives 5; model
        // "launcher_model_ios" gives the resource value.
        if (Utilities.IS_S10_LAUNCHER || !TextUtils.equals(themePackageName, "launcher_model_s10")) {
            defaultIconNum = context.getResources().getInteger(R.integer.config_dock_num);
        } else {
            defaultIconNum = 5;
        }
        // Any exception while reading or parsing, for example a stored "abc", returns the fallback
        // instead of propagating. The string round trip in the catch yields the same int.
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_icons", defaultIconNum + ""));
        } catch (Exception e) {
            return Integer.parseInt(defaultIconNum + "");
        }
    }

    /**
     * Routes by hotseat screen id. The main hotseat id, 1100 and 1200 each read their own key, and
     * any other id gets a fixed count of 1.
     */
    public static int getDockIconNum(Context context, long hotseatId) {
        if (hotseatId == LauncherSettings.Favorites.HOTSEAT_SCREEN) {
            return getDockIconNum(context);
        } else if (hotseatId == 1100L) {
            return getSecondDockIconNum(context);
        } else if (hotseatId == 1200L) {
            return getThirdDockIconNum(context);
        } else {
            return 1;
        }
    }

    /**
     * Private fallback reader for id 1100. It uses the config_second_dock_num resource and the
     * same catch-all parse fallback as the main dock.
     */
    private static int getSecondDockIconNum(Context context) {
        final int defaultIconNum = context.getResources().getInteger(R.integer.config_second_dock_num);
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_second_dock_icons", defaultIconNum + ""));
        } catch (Exception e) {
            return Integer.parseInt(defaultIconNum + "");
        }
    }

    /**
     * Private reader for id 1200, built the same way on config_third_dock_num.
     */
    private static int getThirdDockIconNum(Context context) {
        final int defaultIconNum = context.getResources().getInteger(R.integer.config_third_dock_num);
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_third_dock_icons", defaultIconNum + ""));
        } catch (Exception e) {
            return Integer.parseInt(defaultIconNum + "");
        }
    }


    /**
     * Mirrors the read routing. An id other than the three known ones writes nothing, and counts
     * are stored as strings because the getters parse them.
     */
    public static void setDockIconNum(Context context, long hotseatId, int iconNum) {
        if (hotseatId == LauncherSettings.Favorites.HOTSEAT_SCREEN) {
            setDockIconNum(context, iconNum);
        } else if (hotseatId == 1100L) {
            PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_second_dock_icons", iconNum + "");
        } else if (hotseatId == 1200L) {
            PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_third_dock_icons", iconNum + "");
        }
    }

    /**
     * Writes the main dock count as a string. switchLauncherModel calls it with 4 or 5 depending
     * on the chosen model.
     */
    public static void setDockIconNum(Context context, int iconNum) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_icons", iconNum + "");
    }

    public static boolean getShowDockAppLabel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_show_label", false);
    }

    public static void setShowDockAppLabel(Context context, boolean showDockAppLabel) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_show_label", showDockAppLabel);
    }

    /**
     * The drawer menu is shown unless this flag is true.
     */
    public static boolean getIsDrawerHideMenu(Context context) {
        final boolean isHide = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_hide_menu", false);
        return isHide;
    }

    /**
     * Maps the stored style name to a color. "Light", "Dark", "Transparent" and "Blur wallpaper"
     * return fixed values, and any other name returns the user color from getDrawerCustomBgColor.
     * Example: with nothing stored the style is "Light", so the result is 0xfff2f2f2.
     */
    public static int getDrawerBgColor(Context context) {
        final String backgroundColorStyle = getDrawerBgColorStyle(context);
        if (TextUtils.equals(backgroundColorStyle, "Light")) {
            return 0xfff2f2f2;
        } else if (TextUtils.equals(backgroundColorStyle, "Dark")) {
            return 0xb3000000;
        } else if (TextUtils.equals(backgroundColorStyle, "Transparent")) {
            return Color.TRANSPARENT;
        } else if (TextUtils.equals(backgroundColorStyle, "Blur wallpaper")) {
            return Color.BLACK;
        } else {
            return getDrawerCustomBgColor(context);
        }
    }

    /**
     * Returns the raw orientation name. getIsVerticalOrientation below makes the yes-or-no
     * decision.
     */
    public static String getDrawerOrientation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static boolean getIsVerticalOrientation(Context context) {
        // Reads the same key with the same "Horizontal" fallback as getDrawerOrientation.
        String orientation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
        // True only when the stored value equals one of four resource strings (vertical, n style,
        // vertical category, list) and is not the literal "Horizontal". With nothing stored the
        // fallback "Horizontal" makes the result false.
        return (TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_vertical), orientation)
                || TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_n_style), orientation)
                || TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_vertical_category), orientation)
                || TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_list), orientation))
                && !TextUtils.equals("Horizontal", orientation);
    }

    public static int getDrawerGridColumn(Context context) {
        // The fallback is the size stored under the composed key
        // "pref_drawer_grid_cloumn_sizepref_default_size", read by getDrawerDefaultSize, which
        // gives 0 when that key is missing. A result of 0 therefore means neither a user size nor
        // a default size is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_cloumn_size", getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size"));
    }

    public static int getDrawerGridRow(Context context) {
        // Row count with the same composed-key fallback, which is 0 if neither key is set.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_row_size", getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size"));
    }

    /**
     * Label color defaults to white. setDrawerBgColorStyle rewrites it when a named style is
     * chosen.
     */
    public static int getDrawerIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_icon_label_color", Color.WHITE);
    }

    public static float getDrawerIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        // Landscape columns use their own user key and their own composed default key, independent
        // of the portrait sizes.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_cloumn_size", getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size"));
    }

    public static int getDrawerLandscapeGridRow(Context context) {
        // Landscape rows follow the same pattern. restorePrefValue removes the user key, so the
        // composed default, or 0, applies afterwards.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_row_size", getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size"));
    }

    /**
     * The drawer scrolls infinitely by default, unlike the desktop, whose default is false.
     */
    public static boolean getDrawerEnableInfiniteScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_infinite_scrolling", true);
    }

    /**
     * The A-Z bar is on by default. restorePrefValue removes the key, which brings this default
     * back.
     */
    public static boolean getDrawerEnableQuickAZBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
    }

    /**
     * Recent history is on by default, and a reset writes true again.
     */
    public static boolean getDrawerRecentHistoryEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_app_recent_history", true);
    }

    /**
     * Drawer text scale with a default of 1.05f, matching the desktop default.
     */
    public static float getDrawerTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_text_size", 1.05f);
    }

    public static String getDrawerTransition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_transition_effect", "Standard");
    }

    /**
     * Drawer open animation name, default "Zoom", the same as the folder animation default.
     */
    public static String getDrawerTransitionAnimation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_transition_animation", "Zoom");
    }

    /**
     * Defaults to false, and restorePrefValue stores false too.
     */
    public static boolean getDrawerResetPosition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_reset_position", false);
    }

    /**
     * Takes no value and always stores true, so it can only switch the A-Z bar back on.
     */
    public static void setDrawerEnableQuickAZBar(Context context) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_enable_quick_A_Z_bar", true);
    }

    public static void setDrawerFolderChange(Context context) {
        // Toggles the flag: it reads the current value (default false) and writes its negation, so
        // two calls return to the start. The read comes from the default preferences while the
        // write goes through PrefWriter.
        boolean isAppShowApps = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_folders", false);
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_folders", !isAppShowApps);
    }

    /**
     * Stores the user column count, which takes priority over the composed default read by
     * getDrawerGridColumn.
     */
    public static void setDrawerGridColumn(Context context, int columns) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_grid_cloumn_size", columns);
    }

    public static void setDrawerGridRow(Context context, int rows) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_grid_row_size", rows);
    }

    /**
     * Stores the custom color under "pref_drawer_bg_color", the key getDrawerCustomBgColor reads.
     * getDrawerBgColor returns it only when the stored style is not one of its four named styles.
     */
    public static void setDrawerIconBgColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_bg_color", color);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_icon_scale", scale);
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_landscape_grid_cloumn_size", columns);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_landscape_grid_row_size", rows);
    }

    /**
     * The stored name is compared against resource strings in getIsVerticalOrientation, so it must
     * match one of them exactly to count as vertical.
     */
    public static void setDrawerOrientation(Context context, String orientation) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_slide_orientation", orientation);
    }

    public static void setDrawerTextSize(Context context, float size) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_text_size", size);
    }

    /**
     * Stores the animation name as given. getDrawerTransitionAnimation returns "Zoom" until this
     * has been called.
     */
    public static void setDrawerTransitionAnimation(Context context, String animation) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_drawer_transition_animation", animation);
    }

    /**
     * Stores the drawer style and, for named styles, a matching label color, so a light background
     * gets dark text. Example: "Light" stores Color.BLACK as the label color, "Dark" and
     * "Transparent" store Color.WHITE, and "Blur wallpaper" or any custom name keeps the old label
     * color.
     */
    public static void setDrawerBgColorStyle(Context context, String style) {
        // 100 marks a style that leaves the stored label color unchanged
        int textColor;
        if (TextUtils.equals(style, "Light")) {
            textColor = Color.BLACK;
        } else if (TextUtils.equals(style, "Dark")) {
            textColor = Color.WHITE;
        } else if (TextUtils.equals(style, "Transparent")) {
            textColor = Color.WHITE;
        } else {
            textColor = 100;
        }

        // Edits the default preferences directly instead of using PrefWriter, so the optional
        // label color and the style are written by one editor.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (textColor != 100) {
            editor.putInt("pref_drawer_icon_label_color", textColor);
        }
        // commit() is synchronous, so the style and label color are saved before this method
        // returns. setNightModeEnable relies on this when it sets "Dark".
        editor.putString("pref_drawer_bg_color_style", style).commit();
    }

    /**
     * Folder icon scale defaults to 1.0, the same as desktop and drawer.
     */
    public static float getFolderIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_icon_scale", 1.0f);
    }

    public static void setFolderIconScale(Context context, float scale) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_icon_scale", scale);
    }

    /**
     * Returns an empty string when no cover key is stored.
     */
    public static String getFolderMakeCoverKey(Context context) {
        String makeCoverKey = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_make_cover_key", "");
        return makeCoverKey;
    }

    public static void setFolderMakeCoverKey(Context context, String value) {
        // Keeps the static Launcher.isGuesturesMakeCover flag in step with the value: true for a
        // non-empty string, false for null or "". The flag changes before the value is written.
        Launcher.isGuesturesMakeCover = (value != null && !value.isEmpty()) ? true : false;
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_make_cover_key", value);
    }

    /**
     * Empty string when no classify info has been saved.
     */
    public static String getFolderClassifyInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_classify_info", "");
    }

    public static void setFolderClassifyInfo(Context context, String value) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_classify_info", value);
    }

    /**
     * Empty string when unset, as for the other folder keys below.
     */
    public static String getFolderMostUseKey(Context context) {
        String mostUseKey = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_mostuse_key", "");
        return mostUseKey;
    }

    public static void setFolderMostUseKey(Context context, String mostUseGuesture) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_mostuse_key", mostUseGuesture);
    }

    public static String getFolderRarelyKey(Context context) {
        String rarelyKey = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_rarely_key", "");
        return rarelyKey;
    }

    public static void setFolderRarelyKey(Context context, String rarelyGuesture) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_rarely_key", rarelyGuesture);
    }

    public static String getFolderGameBoostKey(Context context) {
        String GameBoostKey = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_gameboost_key", "");
        return GameBoostKey;
    }

    public static void setFolderGameBoostKey(Context context, String GameBoostKey) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_gameboost_key", GameBoostKey);
    }

    public static String getFolderToolboxKey(Context context) {
        String toolboxKey = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_toolbox_key", "");
        return toolboxKey;
    }

    public static void setFolderToolboxKey(Context context, String toolboxKey) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_toolbox_key", toolboxKey);
    }

    /**
     * Parses the game-boost key into ids. An empty stored value gives an empty array. Otherwise
     * the first and last characters are removed and the rest is split on ";:". Example: a stored
     * value of "[5;:12]" becomes "5;:12" and then {5, 12}.
     */
    public static long[] getFolderGameBoostKeyLong(Context context) {
        long[] longs;
        String string = getFolderGameBoostKey(context);
        int size = string.length();
        if (size <= 0) {
            longs = new long[0];
        } else {
            // drop the enclosing first and last characters, ids are separated by ";:"
            string = string.substring(1, string.length() - 1);
            // A one-character stored value fails one step earlier, because substring(1, 0) throws
            // StringIndexOutOfBoundsException.
            String[] keys = string.split(";:");
            longs = new long[keys.length];
            for (int i = 0; i < keys.length; i++) {
                // Long.valueOf throws NumberFormatException for any piece that is not a number.
                // One example is the single empty piece left by a two-character stored value.
                long boostKey = Long.valueOf(keys[i]);
                longs[i] = boostKey;
            }
        }
        return longs;
    }

    /**
     * The default 0xffffff is also what restorePrefValue and the non-S10 night-mode paths write.
     */
    public static int getFolderBackgroundColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_background_color", 0xffffff);
    }

    /**
     * Folder labels default to black, the reverse of the white desktop and drawer defaults.
     */
    public static int getFolderIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_icon_label_color", Color.BLACK);
    }

    /**
     * Defaults to "New style" when no open style is stored.
     */
    public static String getFolderOpenStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_open_style", "New style");
    }

    /**
     * Returns the raw preview style name, default "line". getFolderPreviewStyle turns it into an
     * int.
     */
    public static String getFolderIconPreviewStyle(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("pref_key_folder_preview_style", "line");
    }

    /**
     * Maps the preview style name to an index: "stack" 0, "fan" 1, "grid2" 2, "grid2x3" 3, "grid3"
     * 4, "line" 5, "clip" 6. Any other name also returns 0, the same as "stack". Example: with
     * nothing stored, "line" gives 5.
     */
    public static int getFolderPreviewStyle(Context context) {
        final String style = getFolderIconPreviewStyle(context);
        if ("stack".equals(style)) {
            return 0;
        } else if ("fan".equals(style)) {
            return 1;
        } else if ("grid2".equals(style)) {
            return 2;
        } else if ("grid2x3".equals(style)) {
            return 3;
        } else if ("grid3".equals(style)) {
            return 4;
        } else if ("line".equals(style)) {
            return 5;
        } else if ("clip".equals(style)) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Stored as a string, default "1", and parsed each call. A value that is not an integer throws
     * NumberFormatException.
     */
    public static int getFolderPreviewBackground(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String value = prefs.getString("pref_key_folder_preview_background", "1");
        return Integer.parseInt(value);
    }

    public static void setFolderPreviewBackground(Context context, String background) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_key_folder_preview_background", background);
    }

    /**
     * The fallback is parsed from the "#34ffffff" color string on every call.
     */
    public static int getFolderPreviewBackgroundColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_preview_background_color", Color.parseColor("#34ffffff"));
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_preview_background_color", color);
    }

    /**
     * Returns the stored set, or a new empty HashSet when the key is absent, so callers never get
     * null.
     */
    public static Set<String> getFolderSortSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_sort_folder_set", new HashSet<>());
    }

    /**
     * Null input is ignored. An empty set removes the key so later reads fall back to a new empty
     * set, and a non-empty set is saved with a synchronous commit().
     */
    public static void setFolderSortSet(Context context, Set<String> set) {
        if (set == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (set.size() > 0) {
            prefs.edit().putStringSet("pref_sort_folder_set", set).commit();
        } else {
            prefs.edit().remove("pref_sort_folder_set").commit();
        }
    }

    /**
     * Folder text scale defaults to 0.95f, a little smaller than the desktop and drawer 1.05f.
     */
    public static float getFolderTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_text_size", 0.95f);
    }

    public static void setFolderTextSize(Context context, float size) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_text_size", size);
    }

    /**
     * Defaults to "Zoom". restorePrefValue writes "Zoom" as well.
     */
    public static String getFolderTransitionAnimation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_transition_animation", "Zoom");
    }

    /**
     * Gesture actions are stored as numeric strings and parsed on every read. The on-checks
     * further down treat 0 as no action.
     */
    public static int getGuestureDesktopDoubleTap(Context context) {
        String p = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap", "0");
        return Integer.parseInt(p);
    }

    /**
     * Reachability gesture is off by default, and a reset writes false.
     */
    public static boolean getGestureEnableReachabilityGesture(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_guesture_enable_reachability_gesture", false);
    }

    /**
     * Pinch-in falls back to "8" while restorePrefValue writes "0". While the key is unset
     * pinch-in is active, but after a reset it is not.
     */
    public static int getGuesturePinchIn(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in", "8");
        return Integer.parseInt(s);
    }

    /**
     * Pinch-out defaults to "0", meaning no action in getPinchGestureOn.
     */
    public static int getGuesturePinchOut(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out", "0");
        return Integer.parseInt(s);
    }

    /**
     * Swipe-down defaults to "1", so getSwiperGestureOn is true while the key is unset.
     */
    public static int getGuestureSwipeDown(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down", "1");
        return Integer.parseInt(s);
    }

    public static int getGuestureSwipeUp(Context context) {
        getDesktopEditmodeStyle(context);
        // The launcher model decides the fallback below. An unparseable edit-mode string would
        // throw from the getDesktopEditmodeStyle call above before this point.
        final String launcherModel = getLauncherModel(context);
        // The fallback is "11" when the stored model name ends with "launcher_model_ios",
        // otherwise "4".
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up", launcherModel.endsWith("launcher_model_ios") ? "11" : "4");
        return Integer.parseInt(s);
    }

    /**
     * Two-finger gestures all default to "0", so both two-finger on-checks are false until one is
     * set.
     */
    public static int getGuestureTwoFingersDown(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down", "0");
        return Integer.parseInt(s);
    }

    public static int getGuestureTwoFingersRotateCCW(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw", "0");
        return Integer.parseInt(s);
    }

    public static int getGuestureTwoFingersRotateCW(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw", "0");
        return Integer.parseInt(s);
    }

    public static int getGuestureTwoFingersUp(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up", "0");
        return Integer.parseInt(s);
    }

    /**
     * The sort mode is stored as a string under "pref_apps_sort_new_second", default "0".
     * restorePrefValue removes the key, which brings this default back.
     */
    public static int getAppsSort(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_apps_sort_new_second", "0"));
    }

    /**
     * Stores the int as a string because getAppsSort parses it with Integer.parseInt.
     */
    public static void setAppsSort(Context context, int data) {
        PrefWriter prefWriter = PrefWriter.getInstance(context);
        String prefsFile = PrefWriter.getDefaultFileName(context);
        prefWriter.put(prefsFile, "pref_apps_sort_new_second", String.valueOf(data));
    }

    public static boolean getChangeIOSMolel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_change_ios_model", false);
    }

    /**
     * The fallback comes from the launcher_model_default resource. getDockIconNum and
     * getGuestureSwipeUp use this value to pick their own fallbacks.
     */
    public static String getLauncherModel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_launcher_model", context.getString(R.string.launcher_model_default));
    }

    public static void setChangeIOSModel(Context context, boolean isIOS) {
        // Writes directly with commit() so the flag is stored before the caller continues.
        // switchLauncherModel sets it to true for "launcher_model_ios".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_change_ios_model", isIOS).commit();
    }

    /**
     * Generic setter: it stores the value under any key the caller gives, through PrefWriter, with
     * no check that the key belongs to a gesture.
     */
    public static void setGuestureAction(Context context, String key, String mostUseGuesture) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), key, mostUseGuesture);
    }

    /**
     * Empty string when no apps are hidden.
     */
    public static String getHideAppsPkg(Context context) {
        String pkg = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
        return pkg;
    }

    /**
     * Shortcuts are pruned first, then folders with the flag true, and only then is the list
     * stored. This is the reverse order of setCommonPrivateFolderApps.
     */
    public static void setHideAppsPkg(Context context, String hideApps) {
        LauncherModel.removeShortcutByHideSystemWide(context, hideApps);
        LauncherModel.removeFoldersByHideOrPfolderSave(context, hideApps, true);
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_hide_apps", hideApps);
    }

    /**
     * New apps are added to the desktop by default.
     */
    public static boolean getAddNewAppIconToDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_add_new_apps_icon_to_desktop", true);
    }

    /**
     * True when either pinch gesture maps to a non-zero action. With both keys unset, pinch-in
     * falls back to 8, so the result is true. After restorePrefValue both keys hold "0" and the
     * result is false.
     */
    public static boolean getPinchGestureOn(Context context) {
        boolean pinchIn = getGuesturePinchIn(context) != 0;
        boolean pinchOut = getGuesturePinchOut(context) != 0;
        return pinchIn || pinchOut;
    }

    /**
     * True if either swipe action is non-zero. Swipe-up reads the launcher model on each call, so
     * this check also does two preference reads plus a model lookup.
     */
    public static boolean getSwiperGestureOn(Context context) {
        boolean swipDown = getGuestureSwipeDown(context) != 0;
        boolean swipUp = getGuestureSwipeUp(context) != 0;
        return swipDown || swipUp;
    }

    /**
     * True when either two-finger vertical gesture has a non-zero action. All defaults are 0, so
     * the result is false until one is configured.
     */
    public static boolean getTwoFingersUpDownOn(Context context) {
        boolean twoFingerUp = getGuestureTwoFingersUp(context) != 0;
        boolean twoFingerDown = getGuestureTwoFingersDown(context) != 0;
        return twoFingerUp || twoFingerDown;
    }

    /**
     * Same check for the two rotation gestures, which also default to 0.
     */
    public static boolean getTwoFingersRotateOn(Context context) {
        boolean twoFingersRotateCCW = getGuestureTwoFingersRotateCCW(context) != 0;
        boolean twoFingersRotateCW = getGuestureTwoFingersRotateCW(context) != 0;
        return twoFingersRotateCW || twoFingersRotateCCW;
    }

    /**
     * Single-line labels by default, and a reset writes false.
     */
    public static boolean getDrawerDisplayLabelAsTwoLines(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    /**
     * Returns null when unset. The value is a string, not a boolean, so callers must handle three
     * states: null, and whatever two strings the setter stores.
     */
    public static String getWallpaperIsLight(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_wallpaper_is_light", null);
    }

    public static void setWallpaperIsLight(Context context, String isLight) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_wallpaper_is_light", isLight);
    }

    /**
     * Stays true until setVersionStartFirst runs. That setter only ever writes false, so the flag
     * can be cleared but never set again through this class.
     */
    public static boolean getVersionStartFirst(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_version_3_6", true);
    }

    public static void setVersionStartFirst(Context context) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_version_3_6", false);
    }

    /**
     * Same clear-once pattern: true until setFirstAutosync stores false.
     */
    public static boolean getFirstAutosync(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_AUTOSYNC", true);
    }

    public static void setFirstAutosync(Context context){
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_first_AUTOSYNC", false);
    }

    /**
     * Accessibility option is off by default, and restorePrefValue resets it to false.
     */
    public static boolean getMoreEnableAccessibility(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_enable_accessibility", false);
    }

    public static int getThemeScrollSpeed(Context context) {
        // Scroll speed is stored as a string, default "100". restorePrefValue writes "100" again.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_scroll_speed", "100"));

    }

    public static int getThemeAnimationSpeed(Context context) {
        // Animation speed uses the same string form and "100" default as the scroll speed.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_animation_speed", "100"));

    }

    public static int getThemeScreenOrientation(Context context) {
        // Orientation code is stored as a string, default "0", and a reset writes "0".
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_screen_orientation", "0"));

    }

    /**
     * Defaults to "0". setThemeAllIconFont stores a raw string, so a value that is not an integer
     * makes this throw NumberFormatException.
     */
    public static int getThemeAllIconFont(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_all_icon_font", "0"));
    }

    public static void setThemeAllIconFont(Context context, String font) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_theme_all_icon_font", font);
    }

    /**
     * The app name and the theme package name share the same default string but are stored
     * separately.
     */
    public static String getThemeAppName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_name", "com.model.x.launcher.androidL");
    }

    public static void setThemeAppName(Context context, String appName) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_theme_app_name", appName);
    }

    /**
     * Maps the stored name to a style index: "system" 0, "slide up" 1, "circle" 2, "ripple" 3. Any
     * other name also returns 0.
     */
    public static int getThemeAppOpenAnimationStyle(Context context) {
        String animation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_open_animation", "system");
        if ("system".equals(animation)) {
            return 0;
        } else if ("slide up".equals(animation)) {
            return 1;
        } else if ("circle".equals(animation)) {
            return 2;
        } else if ("ripple".equals(animation)) {
            return 3;
        }
        return 0;
    }

    public static boolean getThemeEnableFontShadows(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_theme_enable_font_shadows", false);
    }

    /**
     * Empty string when unset.
     */
    public static String getThemeFileName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_file_name", "");
    }

    public static void setThemeFileName(Context context, String fileName) {
        // Null is stored as "", so getThemeFileName never returns null after this setter has run.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "theme_file_name", fileName == null ? "" : fileName);
    }

    public static String getThemePackageName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.model.x.launcher.androidL");
    }

    public static void setThemePackageName(Context context, String packageName) {
        // Writes with commit() rather than PrefWriter. switchLauncherModel calls this for each
        // model it knows.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

    public static String getThemeSelectFont(Context context) {
        // Falls back to the same font descriptor string that restorePrefValue writes.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }

    public static void setThemeSelectFont(Context context, String fontName) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_theme_select_font", fontName);
    }

    /**
     * The custom drawer color defaults to 0xff000000, and a reset writes the same value.
     */
    public static int getDrawerCustomBgColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_color", 0xff000000);
    }

    /**
     * Defaults to "Light", which getDrawerBgColor maps to 0xfff2f2f2.
     */
    public static String getDrawerBgColorStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_bg_color_style", "Light");
    }

    /**
     * Goes through PrefWriter, while setFolderIconLabelColor below commits directly. The
     * night-mode code calls both of them.
     */
    public static void setFolderBackgroundColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_folder_background_color", color);
    }

    /**
     * Direct synchronous commit of the folder label color.
     */
    public static void setFolderIconLabelColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_folder_icon_label_color", color).commit();
    }

    /**
     * Maps a transition name to its effect code. Names are case-sensitive, and null or an unknown
     * name keeps the initial 4097, the same code as "Standard". "None" gives 4096. Example: with
     * nothing stored, getDesktopTransition returns "Standard", which maps to 4097.
     */
    public static int getTransitionEffect(String transition) {
        int transitionEffect = 4097;
        if ("Standard".equals(transition)) {
            transitionEffect = 4097;
        } else if ("Tablet".equals(transition)) {
            transitionEffect = 4098;
        } else if ("ZoomIn".equals(transition)) {
            transitionEffect = 4099;
        } else if ("ZoomOut".equals(transition)) {
            transitionEffect = 4100;
        } else if ("RotateUp".equals(transition)) {
            transitionEffect = 4101;
        } else if ("RotateDown".equals(transition)) {
            transitionEffect = 4102;
        } else if ("CylinderIn".equals(transition)) {
            transitionEffect = 4103;
        } else if ("CylinderOut".equals(transition)) {
            transitionEffect = 4104;
        } else if ("CubeIn".equals(transition)) {
            transitionEffect = 4105;
        } else if ("CubeOut".equals(transition)) {
            transitionEffect = 4112;
        } else if ("Flip".equals(transition)) {
            transitionEffect = 4114;
        } else if ("Stack".equals(transition)) {
            transitionEffect = 4115;
        } else if ("Accordian".equals(transition)) {
            transitionEffect = 4116;
        } else if ("Wave".equals(transition)) {
            transitionEffect = 4117;
        } else if ("InAndOut".equals(transition)) {
            transitionEffect = 4118;
        } else if ("TouchWiz".equals(transition)) {
            transitionEffect = 4119;
        } else if ("None".equals(transition)) {
            transitionEffect = 4096;
        }
        return transitionEffect;
    }

    /**
     * Resets most settings in one editor with a single commit, then reruns
     * LauncherProvider.preSetDefaultPreferences with a null model. Each key is either written with
     * an explicit value, which getters then return, or removed, so getters fall back to their own
     * defaults. Any key removed here needs a usable getter fallback.
     */
    public static void restorePrefValue(Context context) {
        SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prf.edit();
        // Copies the stored grid defaults into the user keys, so a reset returns to the "_default"
        // values from setDesktopGridRowDefault and setDesktopGridColumnDefault when those exist,
        // otherwise to the resources.
        editor.putInt("pref_desktop_grid_row_size", getDesktopGridRowDefault(context));
        editor.putInt("pref_desktop_grid_cloumn_size", getDesktopGridColumnDefault(context));

        editor.putBoolean("pref_persistent_search_bar", false);
        // The search bar background code depends on the package literal comparison: 3 when it
        // matches, otherwise 1.
        if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")) {
            editor.putInt("pref_search_bar_background", 3);
        } else {
            editor.putInt("pref_search_bar_background", 1);
        }
        editor.putInt("pref_search_bar_color", Color.WHITE);
        editor.putInt("pref_search_bar_logo", 0);
        editor.putString("pref_search_page_style", "native_search_page");

        // The drawer grid keys are removed rather than written, so the drawer grid getters fall
        // back to their composed default keys through getDrawerDefaultSize.
        editor.remove("pref_drawer_grid_row_size");
        editor.remove("pref_drawer_grid_cloumn_size");
        editor.remove("pref_drawer_landscape_grid_row_size");
        editor.remove("pref_drawer_landscape_grid_cloumn_size");

        // Folder limits come from the folderSize constant, keeping the reset in step with the
        // getters' fallbacks.
        editor.putInt("pref_max_folder_grid_row_size", folderSize[0]);
        editor.putInt("pref_max_folder_grid_column_size", folderSize[1]);
        editor.putInt("pref_drawer_bg_transparent", 127);
        editor.putInt("pref_drawer_bg_color", 0xff000000);
        editor.putFloat("pref_dock_icon_size", 1.0f);
        editor.putBoolean("pref_enable_wallpaper_scrolling", true);

        editor.putFloat("pref_desktop_text_size", 1.05f);
        editor.putFloat("pref_drawer_text_size", 1.05f);
        editor.putFloat("pref_folder_text_size", 0.95f);

        editor.putFloat("pref_desktop_icon_scale", 1.0f);
        editor.putFloat("pref_drawer_icon_scale", 1.0f);
        editor.putFloat("pref_folder_icon_scale", 1.0f);

        editor.putBoolean("pref_show_search_bar", false);

        editor.putBoolean("pref_destop_enable_infinite_scrolling", false);
        editor.putBoolean("pref_drawer_enable_infinite_scrolling", true);

        // The missed-call and SMS flags take their stored "_default" values (false unless set),
        // and the component strings take the current dock defaults, so the reset respects those
        // saved defaults.
        editor.putBoolean("pref_more_missed_call_count", getNotificationEnableMissedCallDefault(context));
        editor.putBoolean("pref_more_unread_sms_count", getNotificationEnableUnreadSMSDefault(context));
        editor.putBoolean("pref_more_unread_gmail_count", false);
        editor.putString("pref_more_missed_call_count_string", getNotificationDockDefaultPhoneCom(context));
        editor.putString("pref_more_unread_sms_count_string", getNotificationDockDefaultMessageCom(context));
        // The mail component is reset to a fixed "package;activity;" string, the same fallback
        // getNotificationAppsPkg uses.
        editor.putString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");

        editor.putBoolean("pref_key_persistent", true);

        editor.putBoolean("pref_drawer_reset_position", false);

        editor.putString("pref_desktop_horizontal_margin", "1");
        editor.putString("pref_desktop_vertical_margin", "1");
        editor.putBoolean("pref_desktop_lock_desktop", false);
        editor.putBoolean("pref_desktop_hide_notification_bar", false);

        // The gesture block resets each action string. Pinch-in becomes "0" even though its
        // getter's fallback is "8".
        editor.putString("pref_guesture_swipe_down", "1");
        getDesktopEditmodeStyle(context);
        // Swipe-up is reset by build flag: "4" under Utilities.IS_S10_LAUNCHER, otherwise "11".
        // The getter's own fallback is chosen by the launcher model instead, so the two rules can
        // give different values.
        editor.putString("pref_guesture_swipe_up", Utilities.IS_S10_LAUNCHER ? "4" : "11");
        editor.putString("pref_guesture_pinch_in", "0");
        editor.putString("pref_guesture_pinch_out", "0");
        editor.putString("pref_guesture_desktop_double_tap", "0");
        editor.putString("pref_guesture_two_fingers_down", "0");
        editor.putString("pref_guesture_two_fingers_up", "0");
        editor.putString("pref_guesture_two_fingers_rotate_ccw", "0");
        editor.putString("pref_guesture_two_fingers_rotate_cw", "0");
        editor.putBoolean("pref_desktop_hide_desktop_indicator", false);
        editor.putBoolean("pref_dock_enable_dock", true);
        editor.putString("pref_desktop_transition_effect", "Standard");
        editor.putBoolean("pref_dock_show_label", false);
        editor.putBoolean("pref_desktop_hide_shadow", true);
        editor.putString("pref_drawer_transition_effect", "Standard");
        editor.putString("pref_drawer_transition_animation", "Zoom");
        editor.putString("pref_folder_transition_animation", "Zoom");
        editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
        editor.putString("pref_dock_app_up_and_down", null);
        editor.putBoolean("pref_dock_app_up_and_down_enable", false);
        editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
        editor.putBoolean("pref_desktop_show_notification", false);
        editor.putInt("pref_desktop_icon_label_color", Color.WHITE);
        editor.putInt("pref_drawer_icon_label_color", Color.WHITE);
        editor.putInt("pref_folder_background_color", 0xffffff);
        editor.putInt("pref_folder_icon_label_color", Color.BLACK);
        editor.putBoolean("pref_desktop_hide_icon_label", false);
        editor.putString("pref_key_folder_preview_background", "1");
        editor.putString("pref_theme_scroll_speed", "100");
        editor.putString("pref_theme_screen_orientation", "0");
        editor.putString("pref_key_folder_preview_style", "line");
        // Removing the orientation key brings back the "Horizontal" fallback, so
        // getIsVerticalOrientation returns false after a reset.
        editor.remove("pref_drawer_slide_orientation");
        // Uses the same API-level rule as getDesktopStyleWallpaper's fallback, written as a
        // string.
        editor.putString("pref_desktop_style_to_select_wallpaper", Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "0" : "1");
        // Removing the sort key makes getAppsSort return its "0" fallback.
        editor.remove("pref_apps_sort_new_second");
        editor.putBoolean("pref_guesture_home_button_to_turn_off_screen", false);
        editor.putString("pref_theme_animation_speed", "100");
        editor.putBoolean("pref_desktop_enable_side_bar", false);
        editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
        // Writes true here. setDesktopEnableAllowSwipeLeftDefault writes false to the same key.
        editor.putBoolean("pref_enable_allow_swipe_left_default", true);
        editor.remove("Horizontal");
        editor.remove("pref_theme_all_icon_font");
        editor.remove("pref_drawer_enable_quick_A_Z_bar");
        editor.remove("pref_side_bar_background_color");
        editor.remove("pref_side_bar_inlauncher_background_color");
        // Removing the dock height brings back its "2" fallback.
        editor.remove("pref_dock_height");
        // Resets the dock width margin to the current stored default, as a string, so
        // getDockWidthMargin then returns the same number as getDockWidthMarginDefault.
        editor.putString("pref_dock_width_margin", getDockWidthMarginDefault(context) + "");
        editor.putBoolean("pref_desktop_unlock_desktop", false);
        editor.putBoolean("pref_side_bar_popular_app_light_state", false);
        editor.putBoolean("pref_more_unread_k9mail_count", false);
        editor.putBoolean("pref_more_unread_samsung_email_count", false);
        editor.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
        editor.putInt("drag_handle_opacity", 30);
        editor.putBoolean("pref_drag_handle_transparent", false);
        editor.putBoolean("drag_handle_enable", false);
        editor.putBoolean("pref_dock_enable_vibration", false);
        editor.putBoolean("pref_dock_enable_editing", true);
        editor.putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false);
        editor.putInt("pref_desktop_kk_color_wallpaper", 0xffffff);
        editor.putBoolean("pref_drawer_hide_menu", false);
        editor.putString("pref_theme_app_open_animation", "system");
        editor.putBoolean("pref_more_enable_accessibility", false);
        editor.putBoolean("pref_guesture_enable_reachability_gesture", false);
        editor.putBoolean("pref_theme_enable_font_shadows", false);
        editor.putBoolean("pref_drawer_show_pages_as_cards", false);
        editor.putString("pref_dock_pages", "1");
        editor.remove("pref_sidebar_style");
        editor.putBoolean("pref_drawer_enable_app_recent_history", true);
        editor.putBoolean("pref_eye_protection", false);
        editor.putBoolean("pref_protection_timing", false);
        editor.putInt("pref_eye_protection_color", 128);
        editor.putString("pref_protection_start_time", "20:00");
        editor.putString("pref_protection_end_time", "6:00");

        // The dock navigation, background and shape settings depend on the same package literal
        // comparison as the search bar background above.
        if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")) {
            editor.putBoolean("pref_dock_navigation_bar_enable", true);
            editor.putBoolean("pref_dock_background_enable", true);
            editor.putInt("pref_dock_background_shape", 2);
        } else {
            editor.putBoolean("pref_dock_navigation_bar_enable", false);
            editor.putBoolean("pref_dock_background_enable", false);
            editor.putInt("pref_dock_background_shape", 1);
        }

        // The dock color is resolved from the hotseat_bg resource at reset time, matching
        // getDockBgColor's fallback.
        editor.putInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
        editor.putInt("pref_dock_background_alpha", 83);

        // Night mode is reset to off by writing the flag and its options directly, without running
        // setNightModeEnable's color cascade. The label colors, folder colors and desktop layer it
        // would touch are reset explicitly in this same editor.
        editor.putBoolean("pref_night_mode_enable", false);
        editor.putString("pref_night_mode_schedule", context.getResources().getString(R.string.night_mode_schedule_never));
        editor.putString("pref_night_mode_start_time", "20:00");
        editor.putString("pref_night_mode_end_time", "6:00");
        editor.putBoolean("pref_night_mode_searchbar", true);
        editor.putBoolean("pref_night_mode_drawer", true);
        editor.putBoolean("pref_night_mode_drawer_icon", true);
        editor.putBoolean("pref_night_mode_folders", true);
        editor.putInt("pref_desktop_color_layer", Color.TRANSPARENT);

        // commit() is synchronous, so all reset values are stored before preSetDefaultPreferences
        // runs.
        editor.commit();
        // Any exception from the preset step is caught and dropped. A failure there does not
        // interrupt or undo the reset already committed.
        try {
            LauncherProvider.preSetDefaultPreferences(context, true, null);
        } catch (Exception e) {
        }
    }

    /**
     * Rarely-used tidying defaults to true.
     */
    public static boolean getTidyIconWithRarely(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tidy_icon_with_rarely", true);
    }

    public static void setTidyIconWithRarely(Context context, boolean tidy) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "tidy_icon_with_rarely", tidy);
    }

    /**
     * Automatic color mode defaults to on.
     */
    public static boolean getColorModeAuto(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_color_mode_enable", true);
    }

    /**
     * Returns 0 when no guide-bar color has been chosen.
     */
    public static int getColorChosen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("color_guide_bar_chosen", 0);
    }

    public static void setColorChosen(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "color_guide_bar_chosen", color);
    }

    public static int getWeatherWidgetColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_weather_widget_color", Color.WHITE);
    }

    /**
     * The primitive result is boxed, so this never returns null even though the return type is
     * Boolean.
     */
    public static Boolean getWeatherIcon(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("weather_icon_color", false);
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public static void setWeatherIcon(Context context, Boolean iconColor) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "weather_icon_color", iconColor.booleanValue());
    }

    /**
     * Returns -1 when no widget id has been stored.
     */
    public static int getWhatsAppWidgetId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_more_unread_whatsapp_id", -1);
    }

    public static void setWhatsAppWidgetId(Context context, int widgetId) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_unread_whatsapp_id", widgetId);
    }

    /**
     * Falls back to "kk_clock_theme_key_default_first" when no clock theme is stored.
     */
    public static String getWidgetClockThemeKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
    }

    public static void setWidgetClockThemeKey(Context context, String themeKey) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_widget_clock_theme_key", themeKey);
    }

    /**
     * Reads "pref_weather_widget_color", the same key as getWeatherWidgetColor, so the page
     * indicator and the weather widget share one stored color. Writing either one changes both.
     */
    public static int getPageIndicatorColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_weather_widget_color", Color.WHITE);
    }

    /**
     * switchLauncherModel calls this with Color.WHITE after turning night mode off, which also
     * resets the weather widget color.
     */
    public static void setPageIndicatorColor(Context context, int color) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_weather_widget_color", color);
    }

    /**
     * Reads "pref_persistent_search_bar", the key restorePrefValue resets to false. It is not
     * "pref_show_search_bar".
     */
    public static boolean getShowSearchBar(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("pref_persistent_search_bar", false);
    }

    public static void setShowSearchBar(Context context, boolean isShow) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_persistent_search_bar", isShow);
    }

    /**
     * Returns the stored code, or 1 when none is stored. restorePrefValue stores 3 or 1 depending
     * on the package literal comparison.
     */
    public static int getSearchBarBg(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")) {
            return prefs.getInt("pref_search_bar_background", 1);
        } else {
            return prefs.getInt("pref_search_bar_background", 1);
        }
    }

    public static void setSearchBarBg(Context context, int bg) {
        // Direct commit, so the value is saved before the call returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_search_bar_background", bg).commit();
    }

    public static int getSearchBarColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default depends on the second package literal comparison: 0x2bffffff when it
        // matches, otherwise Color.WHITE.
        return prefs.getInt("pref_search_bar_color", TextUtils.equals("com.model.x.launcher", "com.welrovan.ppl") ? 0x2bffffff : Color.WHITE);
    }

    public static void setSearchBarColor(Context context, int color) {
        // setNightModeEnable and switchLauncherModel both write through this setter, so the last
        // of them to run decides the stored color.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_search_bar_color", color).commit();
    }

    public static int getSearchBarLogo(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Logo code defaults to 0, which restorePrefValue also writes.
        return prefs.getInt("pref_search_bar_logo", 0);
    }

    public static void setSearchBarLogo(Context context, int logo) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_search_bar_logo", logo).commit();
    }

    /**
     * The hotseat search bar flag defaults to false.
     */
    public static boolean isShowHotseatSearchBar(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("pref_hotseat_search", false);
    }

    public static void setFolderIconPreviewStyle(Context context, String style) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_key_folder_preview_style", style);
    }

    public static void setDefaultHomeScreen(Context context, int defaultHomeScreen) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_default_home_screen_page", defaultHomeScreen);
    }

    /**
     * Returns -1 when no default home page has been chosen.
     */
    public static int getDefaultHomeScreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_default_home_screen_page", -1);
    }

    /**
     * Defaults to false, meaning hidden apps are not being shown.
     */
    public static boolean  getDrawerHideAppsIsShowing(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_isshowing", false);
    }

    public static void setDrawerHideAppsIsShowing(Context context, boolean isShowHide){
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_hide_apps_isshowing", isShowHide);
    }

    public static boolean  getPrefHideAppsIsSystemWide(Context context){
        // The fallback comes from AppsCustomizePagedView.DISABLE_ALL_APPS, so the default follows
        // that constant rather than a literal.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_system_wide", AppsCustomizePagedView.DISABLE_ALL_APPS);
    }

    public static void setPrefHideAppsIsSystemWide(Context context, boolean isSystemWide){
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_hide_apps_system_wide", isSystemWide);
    }

    public static boolean  getPrefHideAppsIsRestart(Context context){
        // Defaults to false until setPrefHideAppsIsRestart stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_launcher_is_restart", false);
    }

    public static void setPrefHideAppsIsRestart(Context context, boolean isRestart){
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_hide_apps_launcher_is_restart", isRestart);
    }

    /**
     * Delegates entirely to ChargingVersionService.shouldShowAd with the same context and product
     * id.
     */
    public static boolean  shouldShowAd(Context context,String productId){
      return   ChargingVersionService.shouldShowAd(context,productId);
    }

    public static void setDIYThemeName(Context context, String themeName) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_diy_theme_name", themeName);
    }

    /**
     * The teaching view flag defaults to false.
     */
    public static boolean getIsShowTeachingView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_user_guide", false);
    }

    public static void setIsShowTeachingView(Context context, boolean isShow) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_user_guide", isShow);
    }

    public static int getMaxFolderGridColumn(Context context) {
        // Falls back to folderSize[1], the column entry of the shared constant.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_column_size", folderSize[1]);
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_max_folder_grid_column_size", columns);
    }

    public static int getMaxFolderGridRow(Context context) {
        // Falls back to folderSize[0], the row entry.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_row_size", folderSize[0]);
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_max_folder_grid_row_size", rows);
    }

    /**
     * Defaults to true, and restorePrefValue writes true as well.
     */
    public static boolean getPersistent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_persistent", true);
    }

    /**
     * Quick keyboard defaults to on.
     */
    public static boolean getQuickKeyboard(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_quick_keyboard", true);
    }

    public static void setQuickKeyboard(Context context, boolean enable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_quick_keyboard", enable);
    }

    public static String getQuickSearchKeyboardStyle(Context context) {
        // The fallback style is the quick_search_keyboard_style_a resource string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_quick_search_keyboard_style", context.getString(R.string.quick_search_keyboard_style_a));
    }

    public static void setQuickSearchKeyboardStyle(Context context, String style) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_quick_search_keyboard_style", style).commit();
    }

    public static String getShortcutIntent(Context context, String key) {
        // Reads the caller's key with "_shortcut_intent" appended. When nothing is stored, it
        // returns the URI of an explicit Intent for Launcher, built with Intent.toURI. Example:
        // key "swipe" reads "swipe_shortcut_intent".
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key + "_shortcut_intent", new Intent(context, Launcher.class).toURI());
    }

    public static void setShortcutIntent(Context context, String key, String intent) {
        // Appends the same "_shortcut_intent" suffix as the getter, so both sides must pass the
        // bare key.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), key + "_shortcut_intent", intent);
    }

    /**
     * Empty string when no badge app list has been stored.
     */
    public static String getShowBadgeApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_show_badge_app", "");
    }

    public static void setShowBadgeApps(Context context, String apps) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_show_badge_app", apps);
    }

    /**
     * Falls back to a fixed int color. restorePrefValue removes this key, which brings the
     * fallback back.
     */
    public static int getSideBarBackgroundColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_side_bar_background_color", -12763843);
    }

    public static int getSideBarHotseatHeight(Context context) {
        // Returns -1 when no height has been stored. The setter below writes with apply(), so the
        // stored value may lag briefly behind the call.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_hotseat_height", -1);
    }

    public static void setSideBarHotseatHeight(Context context, int height) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_sidebar_hotseat_height", height).apply();
    }

    public static String getSidebarStyle(Context context) {
        // The fallback is the pref_sidebar_style_fullscreen resource string, and a reset removes
        // the key so that fallback returns.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_sidebar_style", context.getResources().getString(R.string.pref_sidebar_style_fullscreen));
    }

    public static void setEyeProtection(Context context) {
        // Always writes false with commit(), so it can only turn eye protection off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_eye_protection", false).commit();
    }

    public static boolean getNotificationEnableMissedCall(Context context) {
            // Falls back to the stored "_default" flag, which itself falls back to false.
            // setNotificationEnableMissedCallDefault only writes false, so the chain cannot
            // produce true unless some other writer sets that key.
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count", getNotificationEnableMissedCallDefault(context));

    }

    /**
     * Private middle step, also used by restorePrefValue to reset the missed-call flag.
     */
    private static boolean getNotificationEnableMissedCallDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count_default", false);
    }

    public static void setNotificationEnableMissedCallDefault(Context context) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_missed_call_count_default", false);
    }

    public static void setNotificationEnableMissedCall(Context context, boolean isEnable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_missed_call_count", isEnable);
    }

    public static boolean getNotificationEnableUnreadSMS(Context context) {
            // SMS uses the same two-step fallback as missed calls.
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count", getNotificationEnableUnreadSMSDefault(context));

    }

    /**
     * Private. It returns false unless the "_default" key holds true.
     */
    private static boolean getNotificationEnableUnreadSMSDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count_default", false);
    }

    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_unread_sms_count_default", false);
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean isEnable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_unread_sms_count", isEnable);
    }

    /**
     * Off by default, and restorePrefValue resets it to false.
     */
    public static boolean getNotificationEnableUnreadGmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_gmail_count", false);
    }

    public static void setNotificationEnableUnreadGmail(Context context, boolean isEnable) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_unread_gmail_count", isEnable);
    }

    /**
     * Defaults to false, and a reset writes false.
     */
    public static boolean getNotificationEnableUnreadSAMSUNGEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_samsung_email_count", false);
    }

    /**
     * Defaults to false. restorePrefValue does not touch this key.
     */
    public static boolean getNotificationEnableUnreadWhatsapp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_whatsapp_count", false);
    }

    public static boolean getNotificationEnableUnreadK9mail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_k9mail_count", false);
    }


    public static String getNotificationDockDefaultMessageCom(Context context) {
            // Returns a "package;activity;" pair string. It also serves as the fallback for the
            // SMS entry in getNotificationAppsPkg and for restorePrefValue.
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_dock_default", "com.android.mms;com.android.mms.ui.ConversationList;");

    }

    public static String getNotificationDockDefaultPhoneCom(Context context) {
            // Phone counterpart, with the same "package;activity;" form.
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");

    }

    public static String getNotificationDockDefaultContactCom(Context context) {

        // Returns the default contact component string, or the fixed fallback when none is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_contact_dock_default", "com.android.contacts;com.android.contacts.ContactsActivity;");
    }

    public static String getNotificationDockDefaultBrowserCom(Context context) {
        // Returns the default browser component string in the same form.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_browser_dock_default", "com.android.browser;com.android.browser.BrowserActivity;");
    }

    public static void setNotificationDockDefaultContactCom(Context context, String data) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_missed_contact_dock_default", data);
    }

    public static void setNotificationDockDefaultPhoneCom(Context context, String data) {
        // Stores the phone component, then sends the launcher's "ACTION_UPDATE_UNREAD" broadcast.
        // The contact and browser setters send none.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_missed_call_count_dock_default", data);
        context.sendBroadcast(new Intent("com.model.x.launcher.ACTION_UPDATE_UNREAD"));
    }

    public static void setNotificationDockDefaultMessageCom(Context context, String data) {
        // Also broadcasts after storing, so any receiver of that action runs after the new message
        // component is saved.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_unread_sms_count_dock_default", data);
        context.sendBroadcast(new Intent("com.model.x.launcher.ACTION_UPDATE_UNREAD"));
    }

    public static void setNotificationDockDefaultBrowserCom(Context context, String data) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_more_missed_browser_dock_default", data);
    }

    /**
     * Switches the launcher to another model. The steps run in order: turn night mode off if it is
     * on, delete every row behind the favorites and workspace-screens URIs, set two flags in
     * "com.model.x.launcher.prefs", rerun the default presets for the new model, then apply the
     * model's dock size and theme package.
     */
    public static void switchLauncherModel(Context context, String launcherModel) {
        // setNightModeEnable(false) runs its disable color cascade first. The search bar and page
        // indicator are then forced to white, overriding the search bar color that cascade set.
        if (getNightModeEnable(context)) {
            String schedule = context.getResources().getString(R.string.color_mode_auto);
            PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_night_mode_schedule", schedule);
            setNightModeEnable(context, false);
            setSearchBarColor(context, Color.WHITE);
            setPageIndicatorColor(context, Color.WHITE);
        }
        // Used only by the "launcher_model_ios" case below; the other cases pass their counts
        // directly.
        int defaultIconNum = 5;
        ContentResolver contentResolver = context.getContentResolver();
        // A null selection and null arguments delete every row for each of the two URIs.
        contentResolver.delete(ImportManager.URI_KK_FAVORITES_UNNOTIFY, null, null);
        contentResolver.delete(ImportManager.URI_KK_WORKSPACESCREENS_UNNOTIFY, null, null);
        // Sets EMPTY_DATABASE_CREATED and NEED_ADD_ALLAPPS_SHORTCUT to true and commits them
        // synchronously in the named private preferences file, not the default one.
        context.getSharedPreferences(
                "com.model.x.launcher.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("EMPTY_DATABASE_CREATED", true)
                .putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true)
                .commit();
        String themePackage;
        // IOException and JSONException are printed and ignored, so the switch still goes on to
        // the dock and theme writes. Other exceptions propagate.
        try {
            LauncherProvider.preSetDefaultPreferences(context,true,launcherModel);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A switch on a String throws NullPointerException when launcherModel is null. An unknown
        // model changes nothing beyond the shared steps above.
        switch (launcherModel) {
            case "launcher_model_normal":
                // The normal model gets a 4-icon dock and the androidL theme package.
                setDockIconNum(context, 4);
                themePackage = "com.model.x.launcher.androidL";
                setThemePackageName(context, themePackage);
                break;
            // The iOS model gets a 4-icon dock, the iOS theme package and the change-iOS flag. It
            // then removes every gesture action key so each gesture getter returns its own
            // fallback.
            case "launcher_model_ios":
                defaultIconNum = 4;
                setDockIconNum(context, defaultIconNum);
                themePackage = "com.model.x.launcher.ios";
                setThemePackageName(context, themePackage);
                setChangeIOSModel(context, true);
                SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prf.edit();
                editor.remove("pref_guesture_swipe_down");
                editor.remove("pref_guesture_swipe_up");
                editor.remove("pref_guesture_pinch_in");
                editor.remove("pref_guesture_pinch_out");
                editor.remove("pref_guesture_desktop_double_tap");
                editor.remove("pref_guesture_two_fingers_up");
                editor.remove("pref_guesture_two_fingers_down");
                editor.remove("pref_guesture_two_fingers_rotate_ccw");
                editor.remove("pref_guesture_two_fingers_rotate_cw");
                // Synchronous commit of the removals before the method returns.
                editor.commit();
                break;
            case "launcher_model_s10":
                // The S10 model gets a 5-icon dock and its own theme package.
                setDockIconNum(context, 5);
                themePackage = "com.model.x.launcher.s8.unity";
                setThemePackageName(context, themePackage);
                break;
            default:
                break;
        }
    }

    public static void setThemeApplyFinish(Context context, Boolean isFinish) {
        // Unboxes the argument, so a null Boolean throws NullPointerException.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "ThemeApplyFinish", isFinish.booleanValue());
    }

    public static Boolean getThemeApplyFinish(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false until setThemeApplyFinish stores true.
        Boolean isApplyFinish = pref.getBoolean("ThemeApplyFinish", false);
        return isApplyFinish;
    }

    public static Boolean getSwiprUpDrawer(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false. The key "SwipeUpDrawer" has no "pref_" prefix.
        Boolean SwipeUpDrawer = pref.getBoolean("SwipeUpDrawer", false);
        return SwipeUpDrawer;
    }

    public static void setSwipeUpDrawer(Context context, Boolean isSwapDrawer) {
        // Unboxes the argument, so null throws NullPointerException.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "SwipeUpDrawer", isSwapDrawer.booleanValue());
    }

    public static void setShortcutDeskLock(Context context, int shortcutDeskLock) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_shortcut_desk_lock", shortcutDeskLock);
    }

    public static int getShortcutDeskLock(Context context) {
        // Returns 14 when no shortcut desk lock value is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_shortcut_desk_lock", 14);
    }

    public static boolean getShortcutEnableTrunOffScreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_shortcut_enable_turn_off_screen", false);
    }

    public static void setShortcutEnableTrunOffScreen(Context context, Boolean isSwapDrawer) {
        // Despite its parameter name, the value is stored under the turn-off-screen key. A null
        // argument throws NullPointerException when unboxed.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_shortcut_enable_turn_off_screen", isSwapDrawer.booleanValue());
    }

    public static String getNotificationToolbarMore(Context context) {
        // The fallback is NotificationToolbarMoreActivity.defaultMore.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_toolbar_more",
                NotificationToolbarMoreActivity.defaultMore);
    }

    public static void setNotificationToolbarMore(Context context, String more) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_notification_toolbar_more", more);
    }

    public static void setGaIsOneDayRetentionSent(Context context, Boolean sent) {
        // These "ga" flags are written once each through PrefWriter and read back with a false
        // fallback.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_is_oneday_retention_sent", sent.booleanValue());
    }

    public static boolean getGaIsOneDayRetentionSent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ga_is_oneday_retention_sent", false);
    }

    public static void setGaIsSevendayRetentionSent(Context context, Boolean sent) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_is_sevenday_retention_sent", sent.booleanValue());
    }

    public static boolean getGaIsSevendayRetentionSent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ga_is_sevenday_retention_sent", false);
    }

    public static void setGaAlreadyTrackDate(Context context, int date) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_already_track_date", date);
    }

    public static int getGaAlreadyTrackDate(Context context) {
        // Returns -1 when no track date has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_already_track_date", -1);
    }

    public static void setGaFirstRunDayAndHour(Context context, String dayAndHour) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_first_run_day_and_hour", dayAndHour);
    }

    public static String getGaFirstRunDayAndHour(Context context) {
        // Returns null when the first-run value has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ga_first_run_day_and_hour", null);
    }

    /**
     * Counts distinct opened components. Each component's flattened name plus ";" is appended to a
     * list, and the count rises only when that entry is not already in the list. Example: opening
     * A, then B, then A again leaves "A;B;" and a count of 2.
     */
    public static void addGaOnedayOpenappNum(Context context, ComponentName component) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String openNum = pref.getString("pref_ga_oneday_open_app_num_string", "");
        if (openNum != null && !openNum.isEmpty()) {
            if (openNum.contains(component.flattenToString() + ";")) {
                return;
            }
        }
        // The list string is written before the count. Both go through separate PrefWriter puts
        // rather than one editor.
        setGaOnedayOpenappNumString(context, openNum + component.flattenToString() + ";");
        setGaOnedayOpenappNum(context, getGaOnedayOpenappNum(context) + 1);
    }

    public static void setGaOnedayOpenappTimes(Context context, int times) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_oneday_open_app_times", times);
    }

    public static int getGaOnedayOpenappTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_app_times", 0);
    }

    public static void addGaOnedayOpenappTimes(Context context) {
        // Adds one to the stored count, starting from 0 when unset.
        setGaOnedayOpenappTimes(context, getGaOnedayOpenappTimes(context) + 1);
    }

    public static void setGaOnedayOpenappNum(Context context, int num) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_oneday_open_app_num", num);
    }

    public static int getGaOnedayOpenappNum(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_app_num", 0);
    }

    public static void setGaOnedayOpenappNumString(Context context, String components) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_oneday_open_app_num_string", components);
    }

    public static void setGaOnedayInstallAppTimes(Context context, int times) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_oneday_install_app_times", times);
    }

    public static int getGaOnedayInstallAppTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_install_app_times", 0);
    }

    public static void addGaOnedayInstallAppTimes(Context context) {
        // Same read-then-write increment for install counts.
        setGaOnedayInstallAppTimes(context, getGaOnedayInstallAppTimes(context) + 1);
    }

    public static void setGaOnedayUninstallAppTimes(Context context, int times) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_oneday_uninstall_app_times", times);
    }

    public static int getGaOnedayUnistallAppTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_uninstall_app_times", 0);
    }

    public static void addGaOnedayUninstallAppTimes(Context context) {
        // Uninstall increment; note the getter name is spelled "Unistall".
        setGaOnedayUninstallAppTimes(context, getGaOnedayUnistallAppTimes(context) + 1);
    }

    public static void setGaOnedayOpenFolderTimes(Context context, int times) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_ga_oneday_open_folder_times", times);
    }

    /**
     * Folder-open count defaults to 0. No increment helper exists for it in this class.
     */
    public static int getGaOnedayOpenFolderTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_ga_oneday_open_folder_times", 0);
    }

    public static boolean isFirstEnableListenerService(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true until setFirstEnableListenerService stores false.
        boolean first = pref.getBoolean("pref_first_enable_permission", true);
        return first;
    }

    public static void setFirstEnableListenerService(Context context, boolean first) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_first_enable_permission", first);
    }

    /**
     * Returns 0 when the given key is absent. The drawer grid getters pass composed key names, so
     * 0 is their final fallback.
     */
    public static int getDrawerDefaultSize(Context context, String prefName) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int size = pref.getInt(prefName, 0);
        return size;
    }

    public static void setDrawerDefaultSize(Context context, String prefName, int size) {
        // Writes with a synchronous commit, directly on the default preferences.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(prefName, size);
        editor.commit();
    }

    public static int getNightModeRegularTag(Context context) {
        // Defaults to 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_night_mode_regular_tag", 0);
    }

    public static void setNightModeRegularTag(Context context, int prefNightModeRegularTag) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_night_mode_regular_tag", prefNightModeRegularTag);
    }

    public static boolean getNightModeRegularEnable(Context context) {
        // Reads "pref_display_dark_mode_regular", a different key from the main night-mode flag.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_display_dark_mode_regular", false);
    }

    public static boolean getNightModeEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_enable", false);
    }

    /**
     * Stores the night-mode flag and pushes matching colors into drawer, folder, desktop label,
     * search bar and desktop layer settings. Most of these colors are written through other
     * setters, each using its own write path. This method's own editor holds only the flag and,
     * when disabling, the desktop label color.
     */
    public static void setNightModeEnable(Context context, boolean nightModeEnable) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        if (nightModeEnable) {
            // The drawer switches to the "Dark" style only when the drawer night option is on
            // (default true). setDrawerBgColorStyle also sets its labels to white.
            if (getNightModeDrawer(context)) {
                SettingData.setDrawerBgColorStyle(context, "Dark");
            }
            // With the folder night option on (default true), folder labels become white and
            // folder and preview backgrounds take the setting_item_color resource.
            if (getNightModeFolders(context)) {
                SettingData.setFolderIconLabelColor(context, context.getResources().getColor(R.color.white));
                SettingData.setFolderBackgroundColor(context, context.getResources().getColor(R.color.setting_item_color));
                SettingData.setFolderPreviewBackgroundColor(context, context.getResources().getColor(R.color
                        .setting_item_color));
            } else {
                // Without the folder night option, non-S10 builds reset folder labels to black and
                // the background to 0xffffff. S10 builds only set the background to Color.WHITE
                // and leave the label alone.
                if (!Utilities.IS_S10_LAUNCHER) {
                    SettingData.setFolderIconLabelColor(context, Color.BLACK);
                    SettingData.setFolderBackgroundColor(context, 0xffffff);
                } else {
                    SettingData.setFolderBackgroundColor(context, Color.WHITE);
                }
            }
            // Desktop labels turn black only when the icon-label night option is true, which
            // defaults to false.
            if (pref.getBoolean("pref_night_mode_icon_label", false)) {
                SettingData.setDesktopIconLabelColor(context, context.getResources().getColor(R.color.color_black));
            }

            // The search bar becomes "#303030" when the search bar night option is on (default
            // true), otherwise the wallpaper_change_searchbar_dark resource color.
            SettingData.setSearchBarColor(context, pref.getBoolean("pref_night_mode_searchbar", true) ? Color.parseColor("#303030") :
                    context.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
            // The desktop gets a 0x4C000000 layer when the desktop night option is on (default
            // true), otherwise a transparent one.
            if (pref.getBoolean("pref_night_mode_desktop", true)) {
                SettingData.setDesktopLayerColor(context, 0x4C000000);
            } else {
                SettingData.setDesktopLayerColor(context, Color.TRANSPARENT);
            }
        } else {
            // When disabling, the desktop label color returns to white through this method's
            // editor, so it is saved only at the final apply().
            editor.putInt("pref_desktop_icon_label_color", Color.WHITE);

            // The search bar takes the same dark resource color as the enable path uses when the
            // search bar option is off. switchLauncherModel then overrides it with white.
            SettingData.setSearchBarColor(context, context.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
            SettingData.setDesktopLayerColor(context, Color.TRANSPARENT);
            // Folder colors follow the same S10 split as in the enable path when its folder option
            // is off.
            if (!Utilities.IS_S10_LAUNCHER) {
                SettingData.setFolderIconLabelColor(context, Color.BLACK);
                SettingData.setFolderBackgroundColor(context, 0xffffff);
            } else {
                SettingData.setFolderBackgroundColor(context, Color.WHITE);
            }
        }
        // The flag is written last, together with any label color put above. apply() saves them
        // asynchronously after the other setters have already run.
        editor.putBoolean("pref_night_mode_enable", nightModeEnable);
        editor.apply();
    }

    public static String getNightModeSchedule(Context context) {
        // The fallback is the night_mode_schedule_never resource string, the same value
        // restorePrefValue writes.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_night_mode_schedule", context.getResources().getString(R.string.night_mode_schedule_never));
    }

    public static String getNightModeStartTime(Context context) {
        // Start time defaults to "20:00", matching the reset value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_night_mode_start_time", "20:00");
    }

    public static void setNightModeStartTime(Context context, String startTime) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_night_mode_start_time", startTime);
    }

    public static String getNightModeEndTime(Context context) {
        // End time defaults to "6:00", matching the reset value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_night_mode_end_time", "6:00");
    }

    public static void setNightModeEndTime(Context context, String endTime) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_night_mode_end_time", endTime);
    }

    public static boolean getNightModeDrawer(Context context) {
        // The drawer night option defaults to true, so setNightModeEnable(true) darkens the drawer
        // unless it is turned off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_drawer", true);
    }

    public static boolean getNightModeFolders(Context context) {
        // The folder night option defaults to true as well.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_folders", true);
    }

    public static boolean getNightModePageindicator(Context context) {
        // The page indicator night option defaults to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_pageindicator", false);
    }

    public static boolean getNightModeWeather(Context context) {
        // The weather night option defaults to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_weather", false);
    }

    /**
     * Stores the component string under the key the caller names, but only for the listed keys;
     * any other key writes nothing. For the three unread-count keys it also ticks the matching
     * static LauncherSetting preference, which throws NullPointerException if that field is null.
     */
    public static void setNotificationAppsPkg(Context context, String activity, String key) {
        PrefWriter prefWriter = PrefWriter.getInstance(context);
        String prefsFile = PrefWriter.getDefaultFileName(context);
        if (key.equals("pref_more_missed_call_count_string")) {
            prefWriter.put(prefsFile, "pref_more_missed_call_count_string", activity);
            LauncherSetting.mMissedCallCount.setChecked(true);
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            prefWriter.put(prefsFile, "pref_more_unread_sms_count_string", activity);
            LauncherSetting.mUnreadSMSCount.setChecked(true);
        } else if (key.equals("pref_more_unread_gmail_count_string")) {
            prefWriter.put(prefsFile, "pref_more_unread_gmail_count_string", activity);
            LauncherSetting.mUnreadGmailCount.setChecked(true);
        } else if (key.equals("pref_guesture_swipe_down_string")) {
            prefWriter.put(prefsFile, "pref_guesture_swipe_down_string", activity);
        } else if (key.equals("pref_guesture_swipe_up_string")) {
            prefWriter.put(prefsFile, "pref_guesture_swipe_up_string", activity);
        } else if (key.equals("pref_guesture_pinch_in_string")) {
            prefWriter.put(prefsFile, "pref_guesture_pinch_in_string", activity);
        } else if (key.equals("pref_guesture_pinch_out_string")) {
            prefWriter.put(prefsFile, "pref_guesture_pinch_out_string", activity);
        } else if (key.equals("pref_guesture_desktop_double_tap_string")) {
            prefWriter.put(prefsFile, "pref_guesture_desktop_double_tap_string", activity);
        } else if (key.equals("pref_guesture_two_fingers_up_string")) {
            prefWriter.put(prefsFile, "pref_guesture_two_fingers_up_string", activity);
        } else if (key.equals("pref_guesture_two_fingers_down_string")) {
            prefWriter.put(prefsFile, "pref_guesture_two_fingers_down_string", activity);
        } else if (key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            prefWriter.put(prefsFile, "pref_guesture_two_fingers_rotate_ccw_string", activity);
        } else if (key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            prefWriter.put(prefsFile, "pref_guesture_two_fingers_rotate_cw_string", activity);
        }
    }

    /**
     * Returns the stored component for a known key. The three unread-count keys fall back to their
     * dock defaults, every gesture key falls back to DEFAULT_GUESTURE_SWIPE_DOWN, which is null,
     * and an unknown key returns null.
     */
    public static String getNotificationAppsPkg(Context context, String key) {
        if (key.equals("pref_more_missed_call_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_string", getNotificationDockDefaultPhoneCom(context));
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_string", getNotificationDockDefaultMessageCom(context));
        } else if (key.equals("pref_more_unread_gmail_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
        } else if (key.equals("pref_guesture_swipe_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_swipe_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_pinch_in_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_pinch_out_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_desktop_double_tap_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_two_fingers_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_two_fingers_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        } else if (key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw_string", DEFAULT_GUESTURE_SWIPE_DOWN);
        }
        return null;
    }

    public static boolean getDrawerShowPagesAsCards(Context context) {
        // Defaults to false, and a reset writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_show_pages_as_cards", false);
    }

    public static void setIsFirstRunWelcome(Context context, boolean isFirstRunWelcome) {
        // Writes to the "AppStartFirstActions" file, not the default file, matching
        // getIsFirstRunWelcome, which opens that file directly with MODE_PRIVATE.
        PrefWriter.getInstance(context).put("AppStartFirstActions", "IsFirstRunWelcome", isFirstRunWelcome);
    }

    public static boolean getIsFirstRunWelcome(Context context) {
        SharedPreferences prf = context.getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE);
        // Returns false until the welcome flag has been stored as true.
        boolean firstRun = prf.getBoolean("IsFirstRunWelcome", false);
        return firstRun;
    }

    public static boolean getSidebarEverywhereHandleOnclickFirst(Context context) {
        // Defaults to true. The setter below only ever writes false, so the flag can be cleared
        // but not set again here.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_sidebar_everywhere_handle_onclick_first", true);
    }

    public static void setSidebarEverywhereHandleOnclickFirst(Context context) {
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_sidebar_everywhere_handle_onclick_first", false);
    }

    public static void setDockIsGuesturesDock(Context context, boolean isGuesturesDock) {
        // Writes "pref_dock_app_up_and_down_enable", which restorePrefValue resets to false.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_app_up_and_down_enable", isGuesturesDock);
    }

    public static boolean getNavigationEnable(Context context) {
        // Defaults to true when the package literal comparison matches or either the
        // Utilities.IS_IOS_LAUNCHER or Utilities.IS_P_LAUNCHER flag is set. A stored value, such
        // as the one restorePrefValue writes, takes priority over this fallback.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_navigation_bar_enable", TextUtils.equals(
                "com.model.x.launcher", "com.welrovan.ol") || Utilities.IS_IOS_LAUNCHER || Utilities.IS_P_LAUNCHER);
    }

    public static void setNavigationEnable(Context context, boolean enable) {
        // Stores the navigation bar flag through PrefWriter, the same key restorePrefValue sets
        // per package literal.
        PrefWriter.getInstance(context).put(PrefWriter.getDefaultFileName(context), "pref_dock_navigation_bar_enable", enable);
    }

}
