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
        launcher.startSettings();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        LauncherSetting ls = Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
        LauncherHomeTest.settle();
        return ls;
    }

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
        list.performItemClick(null, position(list.getAdapter(), screen), 0);
        LauncherHomeTest.settle();
        return screen.getDialog();
    }

    /** Taps a row of an open sub-screen. */
    static void tap(LauncherSetting ls, String screenKey, String key) {
        PreferenceScreen screen = (PreferenceScreen) ls.findPreference(screenKey);
        Dialog dialog = screen.getDialog() != null && screen.getDialog().isShowing() ? screen.getDialog() : openScreen(ls, screenKey);
        ListView list = (ListView) dialog.findViewById(android.R.id.list);
        list.performItemClick(null, position(list.getAdapter(), ls.findPreference(key)), 0);
        LauncherHomeTest.settle();
    }

    /** Clicks the dialog's button that shows the given text. */
    static void click(Dialog dialog, int text) {
        Button button = find((ViewGroup) dialog.getWindow().getDecorView(), dialog.getContext().getString(text));
        assertNotNull(dialog.getContext().getString(text), button);
        button.performClick();
        LauncherHomeTest.settle();
    }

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

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsOpenFromTheLauncherWithSubScreensAndBack() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        LauncherSetting ls = openSettings(launcher);
        for (String key : new String[] {"common", "desktop", "dock", "folder", "theme", "gesture", "more", "about"}) {
            Dialog dialog = openScreen(ls, key);
            assertTrue(key, dialog.isShowing());
            assertEquals(ls.findPreference(key).getTitle().toString(), dialog.getActionBar().getTitle().toString());
            ((View) dialog.findViewById(android.R.id.home).getParent()).performClick();
            assertFalse(key, dialog.isShowing());
        }
        assertFalse(ls.isFinishing());
    }

    @Test
    public void gridAndSizeDialogsWriteTheSettingsThatTheHomeScreenShowsWhenItComesBack() {
        ModelTestSupport.installApps("Mail", "Maps");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        Launcher launcher = home.get();
        LauncherSetting ls = openSettings(launcher);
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
        click(dialog, R.string.cancel);
        assertFalse(dialog.isShowing());
        assertEquals(ls.mProfile.folderNumRows, SettingData.getMaxFolderGridRow(ls));

        ls.finish();
        home.resume();
        LauncherHomeTest.settle();
        assertEquals(5, (int) Launcher.getDeviceProfile().numColumns);
        assertEquals(6, (int) Launcher.getDeviceProfile().numRows);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 * 1.3f, launcher.getResources().getDisplayMetrics());
        assertEquals(px, LauncherHomeTest.iconOf(launcher, "Mail").getTextSize(), 0.5f);
    }

    @Test
    public void togglesAndListsWriteTheirSettingsAndStartWhatTheyNeed() {
        LauncherSetting ls = openSettings(LauncherHomeTest.startLauncher());

        shadowOf(ls).clearStartedServices();
        tap(ls, "common", "pref_enable_notification_toolbar");
        Intent service = shadowOf(ls).getNextStartedService();
        assertEquals(LauncherService.class.getName(), service.getComponent().getClassName());
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", 0));
        Robolectric.buildService(LauncherService.class, service).create().startCommand(0, 1);
        assertTrue(SettingData.getCommonEnableNotificationToolbar(ls));
        // Hidden from elsewhere, the box follows the service's broadcast.
        Robolectric.buildService(LauncherService.class, new Intent(service).putExtra("extra_tools_notify_operation", 101)).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ls.pref_enable_notification_toolbar.isChecked());

        tap(ls, "desktop", "pref_persistent_search_bar");
        assertTrue(SettingData.getShowSearchBar(ls));

        // Hiding the notification bar needs the swipe-down gesture: the box is ticked only on OK.
        tap(ls, "desktop", "pref_desktop_hide_notification_bar");
        assertFalse(ls.pref_desktop_hide_notification_bar.isChecked());
        click(latest(), R.string.confirm);
        assertTrue(ls.pref_desktop_hide_notification_bar.isChecked());
        assertEquals(1, SettingData.getGuestureSwipeDown(ls));
        assertTrue(Workspace.mSwipeGestureOn);

        tap(ls, "desktop", "pref_desktop_show_notification");
        assertFalse(ls.pref_desktop_show_notification.isChecked());
        click(latest(), R.string.yes);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(ls).getNextStartedActivity().getAction());

        tap(ls, "desktop", "pref_search_style");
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
        assertNull(shadowOf(ls).getNextStartedActivity());

        tap(ls, "common", "pref_more_missed_call_count");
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
        assertFalse(SettingData.getShowSearchBar(ls));
        assertEquals(1.0f, SettingData.getDesktopIconScale(ls), 0.001f);

        int rows = SettingData.getDesktopGridRow(ls);
        SettingData.setDesktopIconScale(ls, 1.3f);
        SettingData.setDesktopGridRow(ls, rows + 2);
        tap(ls, "desktop", "pref_reset_desktop");
        assertEquals(1.0f, SettingData.getDesktopIconScale(ls), 0.001f);
        assertEquals(rows, SettingData.getDesktopGridRow(ls));

        tap(ls, "more", "pref_restart_launcher");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(ls.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());

        // This launcher is the default: unticking opens the home chooser, ticking first explains it.
        assertTrue(ls.pref_set_default_launcher.isChecked());
        tap(ls, "common", "pref_set_default_launcher");
        assertTrue(shadowOf(ls).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        tap(ls, "common", "pref_set_default_launcher");
        click(latest(), R.string.pref_set_default_launcher_title);
        assertTrue(shadowOf(ls).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        tap(ls, "more", "pref_exit_launcher");
        assertTrue(launcher.isFinishing());
        assertTrue(ls.isFinishing());
    }
}
