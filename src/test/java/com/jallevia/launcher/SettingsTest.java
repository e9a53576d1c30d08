/*
 * Drives the LauncherSetting activity as a user would and checks what each row writes to
 * SettingData and what it starts: intents, services, toasts, files and dialogs. The helpers open
 * settings from the Launcher's recorded start intent and open a sub-screen by clicking its row,
 * which shows the sub-screen as a dialog. Further helpers tap rows, click dialog buttons by their
 * text and search view trees depth-first. After every action the helpers call
 * LauncherHomeTest.settle, so posted work has run before the assertions. OtherLauncherProvider
 * serves a fixed two-screen layout that the import test copies.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.jallevia.launcher.locker.ChooseLockPattern;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.util.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The Launcher's settings start, followed as Robolectric records it. */
    static LauncherSetting openSettings(Launcher launcher) {
        // Under Robolectric the activity is not created by startSettings. The recorded intent is
        // read back and built with setup, which runs create, start and resume.
        launcher.startSettings();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        LauncherSetting ls = Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
        LauncherHomeTest.settle();
        return ls;
    }

    /**
     * The row is matched by identity with the preference object. A missing row throws with the
     * key, so the test fails instead of clicking an invalid position.
     */
    private static int position(ListAdapter adapter, Preference pref) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                return i;
            }
        }
        throw new AssertionError("no row " + pref.getKey());
    }

    /** Taps the sub-screen's row on the settings screen; the sub-screen opens as a dialog. */
    static Dialog openScreen(LauncherSetting ls, String screenKey) {
        PreferenceScreen screen = (PreferenceScreen) ls.findPreference(screenKey);
        ListView list = ls.getListView();
        // Clicking the PreferenceScreen's row makes it show its own dialog, which is then returned
        // from getDialog.
        list.performItemClick(null, position(list.getAdapter(), screen), 0);
        LauncherHomeTest.settle();
        return screen.getDialog();
    }

    /** Taps a row of an open sub-screen. */
    static void tap(LauncherSetting ls, String screenKey, String key) {
        PreferenceScreen screen = (PreferenceScreen) ls.findPreference(screenKey);
        // A sub-screen that is already showing is reused, so several taps in a row on the same
        // screen do not open it again.
        Dialog dialog = screen.getDialog() != null && screen.getDialog().isShowing() ? screen.getDialog() : openScreen(ls, screenKey);
        // Each sub-screen dialog holds its rows in its own list under android.R.id.list, apart
        // from the activity's list.
        ListView list = (ListView) dialog.findViewById(android.R.id.list);
        list.performItemClick(null, position(list.getAdapter(), ls.findPreference(key)), 0);
        LauncherHomeTest.settle();
    }

    /** Clicks the dialog's button that shows the given text. */
    static void click(Dialog dialog, int text) {
        // The text is resolved through the dialog's context. The failure message is that text, so
        // a missing button names itself.
        Button button = find((ViewGroup) dialog.getWindow().getDecorView(), dialog.getContext().getString(text));
        assertNotNull(dialog.getContext().getString(text), button);
        button.performClick();
        LauncherHomeTest.settle();
    }

    /**
     * The search is depth-first in child order and matches only visible buttons, so a hidden
     * button with the same label is skipped.
     */
    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && v.getVisibility() == View.VISIBLE && text.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
            if (v instanceof ViewGroup && find((ViewGroup) v, text) != null) {
                return find((ViewGroup) v, text);
            }
        }
        return null;
    }

    /**
     * Returns the dialog most recently shown in the process, which is how the tests reach dialogs
     * that settings rows open.
     */
    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsOpenFromTheLauncherWithSubScreensAndBack() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        LauncherSetting ls = openSettings(launcher);
        // Each key opens as a dialog whose action bar title is the row's title. Clicking the
        // parent of the home view closes the dialog, and closing sub-screens never finishes the
        // settings activity.
        for (String key : new String[] {"common", "desktop", "dock", "folder", "theme", "gesture", "more", "about"}) {
            Dialog dialog = openScreen(ls, key);
            assertTrue(key, dialog.isShowing());
            assertEquals(ls.findPreference(key).getTitle().toString(), dialog.getActionBar().getTitle().toString());
            ((View) dialog.findViewById(android.R.id.home).getParent()).performClick();
            assertFalse(key, dialog.isShowing());
        }
        assertFalse(ls.isFinishing());

        // Started for one sub-screen (as the prime screen does), leaving it leaves the settings.
        LauncherSetting.startLauncherSetting(launcher, "gesture");
        LauncherSetting gesture = Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Dialog dialog = ((PreferenceScreen) gesture.findPreference("gesture")).getDialog();
        assertTrue(dialog.isShowing());
        // A full back press is sent, key down then key up. It closes the only open sub-screen and
        // finishes the activity.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void gridAndSizeDialogsWriteTheSettingsThatTheHomeScreenShowsWhenItComesBack() {
        ModelTestSupport.installApps("Mail", "Maps");
        // The first-run welcome flag is cleared before the home screen is built.
        SettingData.setIsFirstRunWelcome(ModelTestSupport.context(), false);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        Launcher launcher = home.get();
        LauncherSetting ls = openSettings(launcher);
        // Home is paused while settings change. Its later resume is what applies them, as the
        // final assertions check.
        home.pause();

        tap(ls, "desktop", "pref_desktop_grid_size");
        Dialog dialog = latest();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(5);
        click(dialog, R.string.confirm);
        assertFalse(dialog.isShowing());
        assertEquals(6, SettingData.getDesktopGridRow(ls));
        assertEquals(5, SettingData.getDesktopGridColumn(ls));
        assertEquals("6 x 5", ls.findPreference("pref_desktop_grid_size").getSummary());

        // The icon bar snaps to steps of 10%: 125 of 160 lies nearest 120, which is 60% + 6 steps.
        tap(ls, "desktop", "pref_desktop_icon_scale");
        dialog = latest();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgress(125);
        assertEquals(120, bar.getProgress());
        click(dialog, R.string.confirm);
        assertEquals(1.2f, SettingData.getDesktopIconScale(ls), 0.001f);
        assertEquals("120%", ls.findPreference("pref_desktop_icon_scale").getSummary());

        // Label sizes have five stops; the fourth is stored as 130% and shown as 120%.
        tap(ls, "desktop", "pref_desktop_text_size");
        dialog = latest();
        bar = (SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar);
        // 110 snaps to 120.
        bar.setProgress(110);
        assertEquals(120, bar.getProgress());
        click(dialog, R.string.confirm);
        assertEquals(1.3f, SettingData.getDesktopTextSize(ls), 0.001f);
        assertEquals("120%", ls.findPreference("pref_desktop_text_size").getSummary());

        tap(ls, "folder", "pref_folder_icon_scale");
        dialog = latest();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(0);
        click(dialog, R.string.confirm);
        assertEquals(0.6f, SettingData.getFolderIconScale(ls), 0.001f);
        assertEquals(1.2f, SettingData.getDesktopIconScale(ls), 0.001f);

        tap(ls, "dock", "pref_dock_icon_size");
        dialog = latest();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        click(dialog, R.string.confirm);
        assertEquals(1.4f, SettingData.getDockIconSize(ls), 0.001f);

        tap(ls, "folder", "pref_max_folder_grid_size");
        dialog = latest();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(3);
        // Cancel discards the picker, so the maximum folder row still equals the profile's
        // folderNumRows.
        click(dialog, R.string.cancel);
        assertFalse(dialog.isShowing());
        assertEquals(ls.mProfile.folderNumRows, SettingData.getMaxFolderGridRow(ls));

        ls.finish();
        home.resume();
        LauncherHomeTest.settle();
        // After resuming, the profile shows the 6 x 5 grid that was chosen above.
        assertEquals(5, (int) Launcher.getDeviceProfile().numColumns);
        assertEquals(6, (int) Launcher.getDeviceProfile().numRows);
        // The expected label size is 12sp times the stored 1.3, converted to pixels with the
        // display metrics, within half a pixel.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 * 1.3f, launcher.getResources().getDisplayMetrics());
        assertEquals(px, LauncherHomeTest.iconOf(launcher, "Mail").getTextSize(), 0.5f);
    }

    @Test
    public void togglesAndListsWriteTheirSettingsAndStartWhatTheyNeed() {
        LauncherSetting ls = openSettings(LauncherHomeTest.startLauncher());

        // Clearing earlier services makes the next started service the toggle's own.
        shadowOf(ls).clearStartedServices();
        tap(ls, "common", "pref_enable_notification_toolbar");
        Intent service = shadowOf(ls).getNextStartedService();
        assertEquals(LauncherService.class.getName(), service.getComponent().getClassName());
        // Operation 100 is the toggle's request. Running the service with it turns the toolbar
        // setting on.
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", 0));
        Robolectric.buildService(LauncherService.class, service).create().startCommand(0, 1);
        assertTrue(SettingData.getCommonEnableNotificationToolbar(ls));
        // Hidden from elsewhere, the box follows the service's broadcast.
        Robolectric.buildService(LauncherService.class, new Intent(service).putExtra("extra_tools_notify_operation", 101)).create().startCommand(0, 2);
        // Idling the main looper delivers the service's broadcast to the settings screen before
        // the box is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ls.pref_enable_notification_toolbar.isChecked());

        tap(ls, "desktop", "pref_persistent_search_bar");
        assertTrue(SettingData.getShowSearchBar(ls));

        // Hiding the notification bar needs the swipe-down gesture: the box is ticked only on OK.
        tap(ls, "desktop", "pref_desktop_hide_notification_bar");
        assertFalse(ls.pref_desktop_hide_notification_bar.isChecked());
        click(latest(), R.string.confirm);
        assertTrue(ls.pref_desktop_hide_notification_bar.isChecked());
        // Confirming also sets swipe-down to 1 and turns on Workspace.mSwipeGestureOn.
        assertEquals(1, SettingData.getGuestureSwipeDown(ls));
        assertTrue(Workspace.mSwipeGestureOn);

        tap(ls, "desktop", "pref_desktop_show_notification");
        // The box stays unticked. Answering yes opens the system notification listener settings
        // instead.
        assertFalse(ls.pref_desktop_show_notification.isChecked());
        click(latest(), R.string.yes);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(ls).getNextStartedActivity().getAction());

        tap(ls, "desktop", "pref_search_style");
        // The third item of the style list stores google_search_page. The first row of
        // SearchStyleActivity later stores enhanced_search_page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        LauncherHomeTest.settle();
        assertEquals("google_search_page", SettingData.getDesktopSearchPage(ls));
        tap(ls, "desktop", "pref_search_page_style_more");
        Intent style = shadowOf(ls).getNextStartedActivity();
        SearchStyleActivity styleActivity = Robolectric.buildActivity(SearchStyleActivity.class, style).setup().get();
        styleActivity.getListView().performItemClick(null, 0, 0);
        assertEquals("enhanced_search_page", SettingData.getDesktopSearchPage(ls));

        // The S10 model needs its plugin: without it the choice is refused and its store page opens.
        tap(ls, "common", "pref_launcher_model");
        // Item 1 of the model list is the S10 model, and the stored model stays
        // launcher_model_normal.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        LauncherHomeTest.settle();
        assertEquals("launcher_model_normal", SettingData.getLauncherModel(ls));
        assertEquals("Please install Model S10 Plugin", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ls).getNextStartedActivity().getDataString().contains("com.model.x.launcher.s10.plugin"));

        // Prime gates: an unpaid user gets the upgrade offer and the change or the app chooser is refused.
        tap(ls, "dock", "pref_dock_show_label");
        assertFalse(((CheckBoxPreference) ls.findPreference("pref_dock_show_label")).isChecked());
        assertEquals(UpgradePrimeDialogActivity.class.getName(), shadowOf(ls).getNextStartedActivity().getComponent().getClassName());
        tap(ls, "gesture", "pref_guesture_swipe_down_string");
        // The earlier call consumed the upgrade intent. Nothing at all is started for this gesture
        // row.
        assertNull(shadowOf(ls).getNextStartedActivity());

        // Display settings: the dark mode row turns night mode on and the screen starts again.
        tap(ls, "common", "pref_display_mode");
        Intent display = shadowOf(ls).getNextStartedActivity();
        ActivityController<com.jallevia.launcher.setting.pref.DisplayPreActivity> displayScreen =
                Robolectric.buildActivity(com.jallevia.launcher.setting.pref.DisplayPreActivity.class, display).setup();
        ListView rows = displayScreen.get().getListView();
        rows.performItemClick(null, 0, 0);
        assertTrue(SettingData.getNightModeEnable(ls));
        assertTrue(displayScreen.get().isFinishing());
        // The display screen finishes and restarts its own component.
        assertEquals(display.getComponent(), shadowOf(displayScreen.get()).getNextStartedActivity().getComponent());

        tap(ls, "common", "pref_more_missed_call_count");
        // The box stays unticked until an app is chosen from ChoseNotificationAppActivity.
        // Choosing the first row ticks it and stores an entry ending in ".Main;".
        assertFalse(LauncherSetting.mMissedCallCount.isChecked());
        Intent chooser = shadowOf(ls).getNextStartedActivity();
        com.jallevia.launcher.hide.ChoseNotificationAppActivity picker =
                Robolectric.buildActivity(com.jallevia.launcher.hide.ChoseNotificationAppActivity.class, chooser).setup().get();
        picker.getListView().performItemClick(null, 0, 0);
        assertTrue(LauncherSetting.mMissedCallCount.isChecked());
        assertTrue(SettingData.getNotificationAppsPkg(ls, "pref_more_missed_call_count_string").endsWith(".Main;"));
    }

    @Test
    public void restoreResetRestartExitAndDefaultLauncher() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        LauncherSetting ls = openSettings(launcher);
        SettingData.setShowSearchBar(ls, true);
        SettingData.setDesktopIconScale(ls, 1.3f);

        tap(ls, "more", "pref_restore_default");
        click(latest(), R.string.confirm);
        // Confirming the restore returns both the search bar and the icon scale to their defaults.
        assertFalse(SettingData.getShowSearchBar(ls));
        assertEquals(1.0f, SettingData.getDesktopIconScale(ls), 0.001f);

        int rows = SettingData.getDesktopGridRow(ls);
        SettingData.setDesktopIconScale(ls, 1.3f);
        SettingData.setDesktopGridRow(ls, rows + 2);
        // The desktop reset needs no dialog. It returns the scale to 1.0 and the row to its value
        // from before the change.
        tap(ls, "desktop", "pref_reset_desktop");
        assertEquals(1.0f, SettingData.getDesktopIconScale(ls), 0.001f);
        assertEquals(rows, SettingData.getDesktopGridRow(ls));

        tap(ls, "more", "pref_restart_launcher");
        // Restarting kills this process and starts Launcher through the application context, so
        // the intent is read from the application.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(ls.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());

        // This launcher is the default: unticking opens the home chooser, ticking first explains it.
        assertTrue(ls.pref_set_default_launcher.isChecked());
        tap(ls, "common", "pref_set_default_launcher");
        assertTrue(shadowOf(ls).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        tap(ls, "common", "pref_set_default_launcher");
        // A second tap ticks the box again. The explaining dialog's button carries the title text
        // and then opens the home chooser.
        click(latest(), R.string.pref_set_default_launcher_title);
        assertTrue(shadowOf(ls).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        tap(ls, "about", "pref_rate");
        // Rate opens the store details page for the launcher's package. Share opens a chooser, and
        // help opens a SENDTO intent.
        assertTrue(shadowOf(ls).getNextStartedActivity().getDataString().endsWith("details?id=com.model.x.launcher"));
        tap(ls, "about", "pref_share");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(ls).getNextStartedActivity().getAction());
        tap(ls, "about", "pref_help");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(ls).getNextStartedActivity().getAction());

        tap(ls, "more", "pref_exit_launcher");
        // Exit finishes both the launcher and the settings activity.
        assertTrue(launcher.isFinishing());
        assertTrue(ls.isFinishing());
    }

    @Test
    public void backupIsWrittenUnderItsNameAndRestorePutsItBack() throws Exception {
        LauncherSetting ls = openSettings(LauncherHomeTest.startLauncher());
        tap(ls, "more", "pref_backup");
        Dialog dialog = latest();
        click(dialog, R.string.confirm);
        // An empty name is refused with a toast, and the dialog stays open for a name.
        assertEquals(ls.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        find(dialog, EditText.class).setText("monday");
        click(dialog, R.string.confirm);
        assertFalse(dialog.isShowing());
        // A backup is a directory named after the entry, under FileUtil.getBaseBackupPath(),
        // holding launcher.db and preferences.xml.
        File backup = new File(FileUtil.getBaseBackupPath(), "monday");
        assertTrue(new File(backup, "launcher.db").isFile());
        File prefs = new File(backup, "preferences.xml");
        // The backup was taken while the search bar was off, so its preferences lack the true
        // value that is set next.
        assertFalse(new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.UTF_8).contains("pref_persistent_search_bar\" value=\"true"));

        SettingData.setShowSearchBar(ls, true);
        // The live default preferences file sits in shared_prefs under the package name.
        File live = new File(ls.getApplicationInfo().dataDir, "shared_prefs/" + ls.getPackageName() + "_preferences.xml");
        assertTrue(new String(Files.readAllBytes(live.toPath()), StandardCharsets.UTF_8).contains("pref_persistent_search_bar\" value=\"true"));
        tap(ls, "more", "pref_restore");
        ListView list = find(latest(), ListView.class);
        // The restore dialog lists backups by name, and "monday" is the first entry.
        assertEquals("monday", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        LauncherHomeTest.settle();
        // Restoring copies the backed-up preferences over the live file byte for byte, then
        // restarts Launcher and kills the process.
        assertTrue(Arrays.equals(Files.readAllBytes(prefs.toPath()), Files.readAllBytes(live.toPath())));
        assertEquals(Launcher.class.getName(), shadowOf(ls.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Another launcher's home screen, as its content provider gives it. */
    public static class OtherLauncherProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Routing is by the URI's last segment. workspaceScreens gives two screens with ids 1
            // and 4 at ranks 0 and 1, favorites gives two apps, and anything else gives null.
            if ("workspaceScreens".equals(uri.getLastPathSegment())) {
                MatrixCursor screens = new MatrixCursor(new String[] {"_id", "screenRank"});
                screens.addRow(new Object[] {1, 0});
                screens.addRow(new Object[] {4, 1});
                return screens;
            }
            if (!"favorites".equals(uri.getLastPathSegment())) {
                return null;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "intent", "title", "iconType", "icon", "iconPackage",
                    "iconResource", "container", "itemType", "screen", "cellX", "cellY", "spanX", "spanY"});
            // Notes and Clock share screen 0, at cells (2,3) and (0,0), each one cell in size.
            c.addRow(new Object[] {1, app("notes"), "Notes", 0, null, null, null, -100, 0, 0, 2, 3, 1, 1});
            c.addRow(new Object[] {2, app("clock"), "Clock", 0, null, null, null, -100, 0, 0, 0, 0, 1, 1});
            return c;
        }

        /**
         * Builds the launcher intent URI for the component
         * com.example.<name>/com.example.<name>.Main.
         */
        private static String app(String name) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName("com.example." + name, "com.example." + name + ".Main")).toUri(0);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The writing methods change nothing and report no rows, since the import only reads.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importCopiesTheInstalledLauncherHomeScreenHere() {
        ModelTestSupport.installApps("Notes", "Clock", "Mail");
        LauncherSetting ls = openSettings(LauncherHomeTest.startLauncher());
        tap(ls, "more", "pref_import_desktop");
        // With no other launcher installed, import only shows the pref_import_none toast.
        assertEquals(ls.getString(R.string.pref_import_none), ShadowToast.getTextOfLatestToast());

        ModelTestSupport.install("com.android.launcher", "Launcher");
        // The package com.android.launcher plus a provider under this authority make one import
        // source appear, listed as "Native Launcher".
        Robolectric.setupContentProvider(OtherLauncherProvider.class, "com.android.launcher2.settings");
        tap(ls, "more", "pref_import_desktop");
        Dialog dialog = latest();
        ListView list = find(dialog, ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Native Launcher", list.getAdapter().getItem(0));
        click(dialog, R.string.pref_import);
        // Importing restarts Launcher through the application context.
        assertEquals(Launcher.class.getName(), shadowOf(ls.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherHomeTest.settle();
        ArrayList<String> shown = new ArrayList<>();
        for (CellLayout layout : again.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            shown.addAll(LauncherHomeTest.labels(layout));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Notes", "Clock")));
        // Mail is installed but not shown, so the imported layout replaces the home screen rather
        // than adding to it.
        assertFalse(shown.toString(), shown.contains("Mail"));
        // Every screen row of the other launcher is copied, in its order.
        try (Cursor screens = ls.getContentResolver().query(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null, null, "screenRank")) {
            // Both screen rows arrive, and the last by rank keeps id 4, so source ids are
            // preserved.
            assertEquals(2, screens.getCount());
            screens.moveToLast();
            assertEquals(4, screens.getLong(screens.getColumnIndexOrThrow("_id")));
        }
    }

    @Test
    public void lockPatternIsSetAndThenGuardsTheSecuritySettings() {
        LauncherSetting ls = openSettings(LauncherHomeTest.startLauncher());
        tap(ls, "common", "pref_common_security");
        // The security row opens a dialog whose pattern option starts ChooseLockPattern for a
        // result.
        click(latest(), R.string.pref_lock_pattern_title);
        Intent choose = shadowOf(ls).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLockPattern.class.getName(), choose.getComponent().getClassName());
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose).setup().get();
        // Three dots are refused as too short, and the chooser stays open.
        draw(chooser, 1, 2, 3);
        assertEquals(chooser.getString(R.string.lock_pattern_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());
        draw(chooser, 1, 5, 9, 6);
        // The pattern is stored as the dot numbers in order, so dots 1, 5, 9, 6 give "1596".
        assertEquals("1596", SettingData.getCommonChangeUnlockPattern(ls));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(ls).receiveResult(choose, android.app.Activity.RESULT_OK, null);
        // Delivering the OK result back to settings shows the security dialog.
        assertTrue(latest().isShowing());
        latest().dismiss();

        // Now the pattern guards the security settings.
        tap(ls, "common", "pref_common_security");
        // With a pattern set, the row shows no dialog and starts UnlockPatternActivity first.
        assertFalse(latest().isShowing());
        Intent unlock = shadowOf(ls).getNextStartedActivityForResult().intent;
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        UnlockPatternActivity guard = Robolectric.buildActivity(UnlockPatternActivity.class, unlock).setup().get();
        // A wrong last dot gives the wrong-pattern toast and keeps the guard open. The stored
        // pattern finishes it with OK.
        draw(guard, 1, 5, 9, 8);
        assertEquals(guard.getString(R.string.lock_pattern_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(guard.isFinishing());
        draw(guard, 1, 5, 9, 6);
        assertTrue(guard.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(guard).getResultCode());
        shadowOf(ls).receiveResult(unlock, android.app.Activity.RESULT_OK, null);
        assertTrue(latest().isShowing());
    }

    /** Touches the dots in turn, then the button. */
    private static void draw(android.app.Activity activity, int... dots) {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.pattern_grid);
        for (int dot : dots) {
            grid.getChildAt(dot - 1).performClick();
        }
        activity.findViewById(R.id.pattern_done).performClick();
    }

    static <T extends View> T find(Dialog dialog, Class<T> type) {
        return find((ViewGroup) dialog.getWindow().getDecorView(), type);
    }

    /**
     * Searches depth-first and returns the first descendant of the type, checking each child
     * before its subtree. The root group itself is not matched.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            T inner = v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void persistentSearchBarShowsOrGoesWhenTheHomeScreenComesBack() {
        SettingData.setIsFirstRunWelcome(ModelTestSupport.context(), false);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        View bar = home.get().findViewById(R.id.search_bar);
        // The bar starts hidden.
        assertEquals(View.GONE, bar.getVisibility());
        LauncherSetting ls = openSettings(home.get());
        home.pause();
        tap(ls, "desktop", "pref_persistent_search_bar");
        home.resume();
        // Tapping the row while home is paused makes the bar visible on resume. Restoring defaults
        // hides it again after settling.
        assertEquals(View.VISIBLE, bar.getVisibility());
        home.pause();
        tap(ls, "more", "pref_restore_default");
        click(latest(), R.string.confirm);
        home.resume();
        LauncherHomeTest.settle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void homeChooserGoesThroughTheSystemResolverWhereThereIsOne() {
        LauncherSetting ls = openSettings(LauncherHomeTest.startLauncher());
        // Once the system ResolverActivity is registered, the default-launcher row starts it by
        // component rather than by a bare home intent.
        shadowOf(ls.getPackageManager()).addActivityIfNotPresent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        tap(ls, "common", "pref_set_default_launcher");
        assertEquals("com.android.internal.app.ResolverActivity", shadowOf(ls).getNextStartedActivity().getComponent().getClassName());
    }
}
