/*
 * Robolectric tests that start the Launcher activity against faked wallpaper, shared preferences,
 * package-manager entries and broadcasts, then check what it shows or stores. They cover the
 * blurred wallpaper, the configured notice and update prompt, the default-home popup, the
 * first-start cling, the storage prompt, the status bar clone, the night-mode schedule, eye
 * protection, the unlock ad popup and the search bar clock. Most tests write preferences first,
 * then start or restart the Launcher, then call idle before asserting so queued work has run.
 * WallpaperShadow keeps one static bitmap that every WallpaperManager instance shares until its
 * reset runs.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.charging.dialog.PromptDialog;
import com.model.x.launcher.R;

import com.jallevia.launcher.util.WallpaperUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticesTest {

    /**
     * Robolectric's own WallpaperManager shadow names an SDK 36 class and can't load on SDK 35; this
     * one (set for all tests in robolectric.properties) keeps the home-screen wallpaper.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * The field is static, so a bitmap set through one WallpaperManager instance is what a
         * later getInstance call returns; reset clears it between tests.
         */
        private static Bitmap sWallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // Only the bitmap is kept; the crop hint, backup flag and which-wallpaper flags are
            // ignored, and 1 is returned as the id.
            sWallpaper = bitmap;
            return 1;
        }

        @Implementation
        protected int setStream(java.io.InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // A stream that can't be decoded leaves sWallpaper null, so getDrawable then returns
            // null.
            sWallpaper = android.graphics.BitmapFactory.decodeStream(data);
            return 1;
        }

        @Implementation
        protected Drawable getDrawable() {
            // Each call wraps the same stored bitmap in a new drawable, using the application's
            // resources.
            return sWallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), sWallpaper);
        }

        @Resetter
        public static void reset() {
            sWallpaper = null;
        }
    }

    private static void idle() {
        // LauncherHomeTest.settle runs first, then the main looper is idled to run whatever is
        // queued there by then.
        LauncherHomeTest.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setWallpaper(Bitmap bitmap) throws Exception {
        WallpaperManager.getInstance(ModelTestSupport.context()).setBitmap(bitmap);
    }

    /** The Launcher blurs the wallpaper on its worker thread, again when the wallpaper changes. */
    @Test
    public void blurredWallpaperIsBuiltAtStartAndOnChange() throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.BLACK);
        // The left half (x 0 to 199) stays black and the right half (x 200 to 399) turns white, so
        // the only edge runs down the middle column.
        for (int y = 0; y < 400; y++) {
            for (int x = 200; x < 400; x++) {
                wallpaper.setPixel(x, y, Color.WHITE);
            }
        }
        setWallpaper(wallpaper);
        Launcher launcher = LauncherHomeTest.startLauncher();
        Bitmap blur = WallpaperUtils.getScreenBitmapBlur(launcher, 0, 1);
        assertNotNull(blur);
        // The sharp black/white edge in the middle became grey; the far sides keep their colour.
        int edge = Color.red(blur.getPixel(blur.getWidth() / 2, blur.getHeight() / 2));
        // A blur mixes both halves at the centre, so red there must lie well inside 0 to 255. The
        // 40 to 215 band allows for the spread of the blur.
        assertTrue(edge > 40 && edge < 215);
        // The top-left corner lies deep in the black half, so it stays close to black after the
        // blur.
        assertTrue(Color.red(blur.getPixel(0, 0)) < 40);

        Bitmap white = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        setWallpaper(white);
        // The shadow's setBitmap sends no notice of its own, so the broadcast is what makes the
        // Launcher rebuild the blur; idle lets that rebuild finish.
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        blur = WallpaperUtils.getScreenBitmapBlur(launcher, 0, 1);
        // An all-white source blurs to all white, so the corner that was near black now reads 255.
        assertEquals(255, Color.red(blur.getPixel(0, 0)));
    }

    private static void setConfig(String json) {
        // commit writes synchronously, so the config is in place before the activity that reads it
        // is built.
        ModelTestSupport.context().getSharedPreferences("charging_version_name", 0).edit().putString("version_cfg", json).commit();
    }

    /** Clicks the first view under root whose text is text; false when there is none. */
    static boolean clickText(View root, String text) {
        // Only a shown TextView whose text matches exactly is clicked. Its performClick result is
        // returned as is, so a match with no click listener gives false.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        // The search is depth-first over the children in order and stops at the first successful
        // click. For a view that isn't a ViewGroup the loop runs zero times.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The config's notice shows once; OK opens its store link (link type 1). */
    @Test
    public void noticeOpensItsLinkAndShowsOnce() {
        setConfig("{\"notice\":{\"msg\":\"Hello\",\"link_type\":1,\"link\":\"market://details?id=a.b\"}}");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        // getLatestDialog is the last dialog shown, so the notice has to be the last one the
        // Launcher opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(clickText(dialog.getWindow().getDecorView(), "OK"));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // Other activities may be started during setup, so started intents are skipped until the
        // first ACTION_VIEW one.
        while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals("market://details?id=a.b", next.getDataString());
        // Pausing and resuming runs the resume path again; the notice must not come back, so its
        // shown state has been kept.
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A newer version in the config prompts; "Later" is counted and stops the prompt. */
    @Test
    public void updatePromptLaterIsCounted() {
        setConfig("{\"prompt\":{\"version\":100000,\"link\":\"market://details?id=a.b\"}}");
        // laterCount is static, so it is zeroed before the Launcher is built to keep counts from
        // other tests out.
        Launcher.laterCount = 0;
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptDialog);
        assertTrue(clickText(dialog.getWindow().getDecorView(), "Later"));
        assertEquals(1, Launcher.laterCount);
        assertFalse(dialog.isShowing());
        controller.pause().resume();
        // After resume the latest dialog is still the same object, so no new prompt was built once
        // Later was chosen.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /**
     * Home pressed while another home is the default shows the popup; its button opens the home chooser.
     * The popup is as wide as its layout says (280dp), so its text is not broken every few letters.
     */
    @Test
    public void defaultLauncherPopupOpensTheHomeChooser() {
        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        shadowOf(ModelTestSupport.context().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // This HOME/DEFAULT filter adds a second home activity, so the Launcher is not the only
        // home app the package manager knows.
        home.setPriority(1);
        shadowOf(ModelTestSupport.context().getPackageManager()).addIntentFilterForActivity(other, home);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        // Delivering a HOME intent to the running activity stands for pressing the home key.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
        Launcher launcher = controller.get();
        // While the popup shows, the Launcher window is dimmed to half alpha; it is back at 1
        // after the button.
        assertEquals(0.5f, launcher.getWindow().getAttributes().alpha, 0.01f);
        View popup = null;
        // The popup has its own window, so it is found among all window views by the button it
        // holds; the last match found wins.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.findViewById(R.id.default_launcher_go) != null) {
                popup = v;
            }
        }
        // 280dp converted to pixels; at density 1.5 that is Math.round(420.0) = 420.
        assertEquals(Math.round(280 * launcher.getResources().getDisplayMetrics().density), popup.getWidth());
        popup.findViewById(R.id.default_launcher_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, launcher.getWindow().getAttributes().alpha, 0.01f);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Started intents are skipped until one carries CATEGORY_HOME, the chooser request.
        while (next != null && !next.hasCategory(Intent.CATEGORY_HOME)) {
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    /** The first-start tutorial overlay goes away on its button and stays away after a restart. */
    @Test
    public void clingIsDismissedAndRemembered() throws Exception {
        // A first Launcher gives access to its preferences. Removing the dismissed key makes the
        // next Launcher show the cling as on a first start.
        LauncherHomeTest.startLauncher().mSharedPrefs.edit().remove(Launcher.WORKSPACE_CLING_DISMISSED_KEY).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        View cling = launcher.findViewById(R.id.workspace_cling);
        assertTrue(cling.isShown());
        cling.findViewById(R.id.cling_dismiss).performClick();
        // Runs a second of posted and delayed main-looper work so the dismissal can go through.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The dismissed flag may be stored late, so it is polled up to 50 times 20 ms apart (1 s)
        // before the view is checked.
        for (int i = 0; i < 50 && !launcher.mSharedPrefs.getBoolean(Launcher.WORKSPACE_CLING_DISMISSED_KEY, false); i++) {
            Thread.sleep(20);
        }
        idle();
        assertNull(launcher.findViewById(R.id.workspace_cling));
        // A new Launcher reads the stored flag, so it never adds the cling.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        assertNull(again.findViewById(R.id.workspace_cling));
    }

    /** With the blurred drawer and no storage permission, "Allow" asks for it and rebuilds the blur. */
    @Test
    public void storagePromptRequestsPermissionAndRefreshesTheBlur() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(ModelTestSupport.context()).edit()
                .putString("pref_drawer_bg_color_style", "Blur wallpaper").commit();
        Launcher launcher = LauncherHomeTest.startLauncher();
        View allow = launcher.findViewById(R.id.request_permission_allow);
        assertTrue(allow.isShown());
        Bitmap white = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The wallpaper turns white before Allow is tapped, so a white corner afterwards shows the
        // blur was rebuilt after the click.
        setWallpaper(white);
        allow.performClick();
        idle();
        assertEquals(997, shadowOf(launcher).getLastRequestedPermission().requestCode);
        // The prompt is taken out of the view tree, not just hidden.
        assertNull(launcher.findViewById(R.id.request_permission_allow));
        assertEquals(255, Color.red(WallpaperUtils.getScreenBitmapBlur(launcher, 0, 1).getPixel(0, 0)));
    }

    /** The hidden notification bar gives a status bar clone whose icons follow the broadcasts; the launcher view slides below it. */
    @Test
    public void statusBarCloneFollowsBroadcasts() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(ModelTestSupport.context());
        // Both flags are needed: hiding the notification bar makes the window fullscreen, and the
        // clone flag adds the replacement bar.
        prefs.edit().putBoolean("pref_desktop_hide_notification_bar", true).putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        Launcher launcher = controller.get();
        assertTrue((launcher.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // level 50 with status 2 (BatteryManager.BATTERY_STATUS_CHARGING) gives the "50% +" text
        // checked below.
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("status", 2));
        ((android.media.AudioManager) launcher.getSystemService(android.content.Context.AUDIO_SERVICE)).setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        // The ringer mode is set on the AudioManager before the broadcast, so the receiver reads
        // silent and shows the sound icon.
        launcher.sendBroadcast(new Intent(android.media.AudioManager.RINGER_MODE_CHANGED_ACTION));
        idle();
        assertEquals("50% +", ((TextView) launcher.findViewById(R.id.status_bar_battery)).getText().toString());
        assertTrue(launcher.findViewById(R.id.status_bar_sound).isShown());
        // The launcher view slid down under the clone, keeping its height.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) launcher.mDragLayer.getLayoutParams();
        // The top margin pushes the drag layer down and an equal negative bottom margin keeps its
        // height; for example 24 px top goes with -24 px bottom.
        assertTrue(lp.topMargin > 0);
        assertEquals(-lp.topMargin, lp.bottomMargin);

        // Turning the hide flag off and resuming must remove the clone, bring the margin back to 0
        // and clear FLAG_FULLSCREEN.
        prefs.edit().putBoolean("pref_desktop_hide_notification_bar", false).commit();
        controller.pause().resume();
        idle();
        assertNull(launcher.findViewById(R.id.status_bar_clone));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, ((android.widget.FrameLayout.LayoutParams) launcher.mDragLayer.getLayoutParams()).topMargin);
        assertEquals(0, launcher.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static String time(java.util.Calendar now, int hourOffset) {
        // 24 is added before taking mod 24 so negative offsets wrap. At hour 0 an offset of -1
        // gives (0 - 1 + 24) % 24 = 23, written "23:00"; at hour 23, +1 gives "0:00". Hours are
        // not zero-padded.
        return ((now.get(java.util.Calendar.HOUR_OF_DAY) + hourOffset + 24) % 24) + ":00";
    }

    /** On a time tick the schedule turns night mode on inside its window and off outside; a day overridden is left alone. */
    @Test
    public void nightModeFollowsItsWindow() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(ModelTestSupport.context());
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The schedule is switched on and night mode starts off, with a window from an hour ago to
        // an hour ahead, so the tick should turn night mode on.
        prefs.edit().putBoolean("pref_display_dark_mode_regular", true).putBoolean("pref_night_mode_enable", false)
                .putString("pref_night_mode_start_time", time(now, -1)).putString("pref_night_mode_end_time", time(now, 1)).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(com.jallevia.launcher.setting.data.SettingData.getNightModeEnable(launcher));
        // The window from an hour ahead to an hour ago crosses midnight and leaves now out.
        prefs.edit().putString("pref_night_mode_start_time", time(now, 1)).putString("pref_night_mode_end_time", time(now, -1)).commit();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertFalse(com.jallevia.launcher.setting.data.SettingData.getNightModeEnable(launcher));
        // Overridden today: the schedule leaves the switch as the user set it.
        prefs.edit().putInt("pref_night_mode_regular_tag", now.get(java.util.Calendar.DAY_OF_MONTH))
                .putString("pref_night_mode_start_time", time(now, -1)).putString("pref_night_mode_end_time", time(now, 1)).commit();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertFalse(com.jallevia.launcher.setting.data.SettingData.getNightModeEnable(launcher));
    }

    @Test
    public void isBiggerMeansTheSecondTimeIsLater() {
        // Arguments are hour and minute of the first time, then of the second. The result is true
        // only when the second is strictly later, so equal times give false.
        assertTrue(Launcher.isBigger(6, 0, 20, 0));
        assertTrue(Launcher.isBigger(20, 0, 20, 1));
        assertFalse(Launcher.isBigger(20, 0, 20, 0));
        assertFalse(Launcher.isBigger(20, 0, 6, 30));
    }

    /** The eye protection switch lays the filter over the screen when overlays are allowed, and switches itself off when not. */
    @Test
    public void eyeProtectionShowsTheFilterOnlyWithOverlayPermission() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Overlay permission is granted before the eye protection screen is built.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        android.app.Activity screen = Robolectric.buildActivity(com.welrovan.sidebar.EyeProtectionActivity.class).setup().get();
        android.widget.Switch toggle = screen.findViewById(R.id.eye_protection_switch);
        toggle.setChecked(true);
        idle();
        assertTrue(com.welrovan.sidebar.view.EyeViewManager.getInstance(launcher).isShowing());
        toggle.setChecked(false);
        idle();
        assertFalse(com.welrovan.sidebar.view.EyeViewManager.getInstance(launcher).isShowing());

        // With overlay permission withdrawn, turning the switch on must leave the mode disabled
        // and the filter hidden.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        toggle.setChecked(true);
        idle();
        assertFalse(com.welrovan.sidebar.utils.EyeModeUtils.isEnabled(launcher));
        assertFalse(com.welrovan.sidebar.view.EyeViewManager.getInstance(launcher).isShowing());
    }

    /**
     * A one-entry ad config that puts a banner unit on the unlock_screen place; unlockPopup stores
     * it in the mix_ad_config preferences.
     */
    private static final String AD_CONFIG = "{\"ad_g_appid\":\"0\",\"ad_priority_source\":\"0\",\"ad_cache_f\":1,"
            + "\"ads\":[{\"ad_place\":\"unlock_screen\",\"ad_pid\":\"unit_1\",\"ad_source\":\"admob\",\"ad_type\":\"banner\"}]}";

    /** Starts the Launcher with the ad config, unlocks the screen and waits for the cleanup popup. */
    private static Dialog unlockPopup(String versionConfig) throws Exception {
        ModelTestSupport.context().getSharedPreferences("mix_ad_config", 0).edit().putString("ad_config", AD_CONFIG).commit();
        // Called once the config is stored, so anything init reads from mix_ad_config is this
        // test's config.
        com.garnolia.ad.service.MixAdIntentService.init(ModelTestSupport.context());
        setConfig(versionConfig);
        // The ad manager is made once a process and reads the caps then: each test starts a new one.
        java.lang.reflect.Field instance = com.garnolia.ad.AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the next access build a fresh AdManager.
        instance.set(null, null);
        Launcher launcher = LauncherHomeTest.startLauncher();
        // USER_PRESENT is the unlock broadcast that leads to the popup.
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Polls up to 50 times, 20 ms apart, idling the main looper each time, until the latest
        // dialog is the popup. Whatever dialog is latest after that is returned, even if the popup
        // never came.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof com.jallevia.ad.PopupAdDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** After unlock the popup shows the loaded ad; closing it counts and the first count brings the prime offer (billing unpaid). */
    @Test
    public void unlockPopupShowsTheAdAndOffersPrimeAfterClosing() throws Exception {
        Dialog popup = unlockPopup("{\"popup_ad_ctr\":\"admob_our\"}");
        assertTrue(popup.isShowing());
        // The loaded ad view is placed as the first child of the popup's container.
        assertTrue(((ViewGroup) popup.findViewById(R.id.container)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        popup.findViewById(R.id.close).performClick();
        idle();
        assertFalse(popup.isShowing());
        // The close counter goes from 0 to 1 on this first close.
        assertEquals(1, ModelTestSupport.context().getSharedPreferences("launcher_extra_pre_name", 0).getInt("show_popup_ad_times_count", 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component stop the loop as well, so only component intents that aren't
        // the prime offer are skipped.
        while (next != null && next.getComponent() != null && !next.getComponent().getClassName().endsWith("UpgradePrimeDialogActivity")) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertFalse(com.jallevia.launcher.util.AppUtil.isPrimeUser(ModelTestSupport.context()));
    }

    /** Caps: with every daily cap passed no ad is requested, and the popup closes with nothing to show. */
    @Test
    public void popupStaysAwayWhenTheDailyCapsArePassed() throws Exception {
        // upload_current_day set to today makes the stored counts count for today. Each count of 1
        // is already past the matching max of 0 in the config below.
        ModelTestSupport.context().getSharedPreferences("charging_version_name", 0).edit()
                .putInt("upload_current_day", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR))
                .putInt("daily_req_ad_no_filled", 1).putInt("daily_show_ad", 1).putInt("daily_click_ad", 1).commit();
        Dialog popup = unlockPopup("{\"popup_ad_ctr\":\"admob_our\",\"ad_req_max\":0,\"ad_show_max\":0,\"ad_click_max\":0}");
        assertTrue(popup instanceof com.jallevia.ad.PopupAdDialog);
        // The popup is still created but closes at once, since no ad may be requested.
        assertFalse(popup.isShowing());
    }

    /** With a time style (3), the desktop search bar shows the time after a tick. */
    @Test
    public void searchBarClockFollowsTimeTicks() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(ModelTestSupport.context()).edit()
                .putInt("pref_search_bar_background", 3).putBoolean("pref_persistent_search_bar", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(launcher);
        // The time is taken before the tick and again after it, so a minute change in between
        // still passes.
        String before = format.format(new java.util.Date());
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        String shown = ((TextView) launcher.findViewById(R.id.search_bar)).getText().toString();
        assertTrue(shown.equals(before) || shown.equals(format.format(new java.util.Date())));
    }
}
