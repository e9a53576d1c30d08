/*
 * Robolectric tests that drive the launcher's widget picker end to end: they open the picker from
 * the desktop options, click an entry, answer each activity the launcher starts with a made-up
 * result, and then check both the workspace views and the rows in the favorites content provider.
 * The static helpers find picker entries, collect placed widgets by item type, count or read
 * stored rows, restart the activity, install fake app widget providers, set fake memory figures
 * and drag resize-frame edges. Nearly every step that posts work is followed by
 * LauncherHomeTest.settle before anything is asserted.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextClock;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.launcher.LauncherSettings.Favorites;
import com.jallevia.widget.DigitalClockWidget;
import com.jallevia.widget.clock.AnalogClockWidget;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;
import com.jallevia.widget.weather.WeatherServer;
import com.jallevia.widget.weather.YahooWeatherWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import java.util.ArrayList;

/**
 * Each test builds its own Launcher. Robolectric resets shadows, shared preferences and the
 * content provider between tests, so the rows and providers that one test adds are not seen by the
 * next.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The picker's entry for a built-in widget id or an app widget provider's class name. */
    static View entry(Launcher launcher, Object key) {
        // The picker must already be open: its entries are the children of the first page of
        // mEditModePagedView.
        ViewGroup content = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            Object tag = content.getChildAt(i).getTag();
            // A built-in entry is matched when the key equals its appWidgetId, so an Integer key
            // such as 8093 finds one, while a String key can only match an app widget provider's
            // class name. The first match is returned, and null if there is none.
            if (tag instanceof LauncherAppWidgetInfo && key.equals(((LauncherAppWidgetInfo) tag).appWidgetId)
                    || tag instanceof android.appwidget.AppWidgetProviderInfo
                    && key.equals(((android.appwidget.AppWidgetProviderInfo) tag).provider.getClassName())) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    static void pick(Launcher launcher, Object key) {
        // The desktop options have to be showing before openWidgetAction can fill the picker that
        // entry reads from.
        launcher.showDesktopOptions();
        launcher.openWidgetAction();
        // If the key has no entry, entry returns null and this click throws, so pick fails fast on
        // an unknown id.
        entry(launcher, key).performClick();
        LauncherHomeTest.settle();
    }

    /** The desktop views whose item has the given item type. */
    static ArrayList<View> widgets(Launcher launcher, int itemType) {
        ArrayList<View> views = new ArrayList<>();
        // Hotseat layouts are searched too, so a widget counts wherever it lands; only views
        // tagged with a LauncherAppWidgetInfo of the asked item type are kept, in layout and child
        // order.
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                Object tag = c.getChildAt(i).getTag();
                if (tag instanceof LauncherAppWidgetInfo && ((ItemInfo) tag).itemType == itemType) {
                    views.add(c.getChildAt(i));
                }
            }
        }
        return views;
    }

    static int storedRows(Launcher launcher, int itemType) {
        // Counts the stored favorites of one item type. The tests use 5 for the built-in widgets
        // and 4 for bound app widgets. Try-with-resources closes the cursor even when the count
        // fails.
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "itemType=?",
                new String[] {String.valueOf(itemType)}, null)) {
            return c.getCount();
        }
    }

    static Launcher restart(Launcher launcher) {
        // A new activity is built rather than the old one recreated, so anything seen afterwards
        // has to come back from the stored rows and not from the views of the finished instance.
        launcher.finish();
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherHomeTest.settle();
        return again;
    }

    @Test
    public void builtInWidgetIsPlacedOnAFreeAreaStoredAndBackAfterARestart() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // 8093 is the built-in entry that these assertions show gives a DigitalClockWidget two
        // cells wide, placed right away with no setup screen.
        pick(launcher, 8093);
        // Placing the widget must also leave overview mode, or the later cell checks would run on
        // a scaled desktop.
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        ArrayList<View> clocks = widgets(launcher, 5);
        assertEquals(1, clocks.size());
        assertTrue(clocks.get(0) instanceof DigitalClockWidget);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) clocks.get(0).getLayoutParams();
        assertEquals(2, lp.cellHSpan);
        // It took cells nothing else holds.
        for (View v : allOnPage(launcher)) {
            ItemInfo other = (ItemInfo) v.getTag();
            // For each other view on the current page, either it is the clock itself, or its
            // origin cell is in another row, or it lies outside the clock's two columns cellX and
            // cellX+1. For a clock at (0,0), an icon at (1,0) fails the check and an icon at (2,0)
            // passes.
            assertTrue(v == clocks.get(0) || other.cellY != lp.cellY || other.cellX < lp.cellX || other.cellX >= lp.cellX + 2);
        }
        assertEquals(1, storedRows(launcher, 5));

        // After the restart, the same single clock has to be rebuilt from storage at the cell it
        // had before.
        Launcher again = restart(launcher);
        ArrayList<View> back = widgets(again, 5);
        assertEquals(1, back.size());
        assertTrue(back.get(0) instanceof DigitalClockWidget);
        assertEquals(lp.cellX, ((ItemInfo) back.get(0).getTag()).cellX);
        assertEquals(lp.cellY, ((ItemInfo) back.get(0).getTag()).cellY);
    }

    static ArrayList<View> allOnPage(Launcher launcher) {
        ArrayList<View> views = new ArrayList<>();
        // Only the page that is showing is read. Other pages and the hotseat are left out, unlike
        // in widgets.
        ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage())).getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            views.add(c.getChildAt(i));
        }
        return views;
    }

    @Test
    public void widgetWithASetupScreenIsPlacedOnlyWhenTheSetupEndsWell() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // 8090 first starts ClockSettingActivity for a result. The widget may exist only once that
        // result comes back.
        pick(launcher, 8090);
        Intent setup = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ClockSettingActivity.class.getName(), setup.getComponent().getClassName());
        // A cancelled setup must leave neither a view nor a stored row behind.
        shadowOf(launcher).receiveResult(setup, Activity.RESULT_CANCELED, null);
        LauncherHomeTest.settle();
        assertEquals(0, widgets(launcher, 5).size());
        assertEquals(0, storedRows(launcher, 5));

        pick(launcher, 8090);
        setup = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // An OK result with an empty intent is enough to place it, and the view then placed is an
        // AnalogClockWidget.
        shadowOf(launcher).receiveResult(setup, Activity.RESULT_OK, new Intent());
        LauncherHomeTest.settle();
        assertTrue(widgets(launcher, 5).get(0) instanceof AnalogClockWidget);
        assertEquals(1, storedRows(launcher, 5));
    }

    static ShadowAppWidgetManager widgetManager() {
        // All fake app widget state is kept in this shadow of the application's AppWidgetManager,
        // which provider, binding and options calls share.
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** Installs a 2x1 app widget of com.example.<app> whose provider class is <app>Widget. */
    static AppWidgetProviderInfo provider(String app, String configure) {
        // For app "Notes" this gives package com.example.notes and provider
        // com.example.notes.NotesWidget, the class name entry and pick look up.
        String pkg = "com.example." + app.toLowerCase();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + "." + app + "Widget");
        // Passing a configure class name makes the launcher open that activity after binding.
        // Passing null skips that step.
        info.configure = configure == null ? null : new ComponentName(pkg, pkg + "." + configure);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Sizes are in pixels, so dp values are scaled by density. At density 1 this is 110 x 40
        // px, which the launcher turns into the 2x1 span asserted later.
        info.minWidth = (int) (110 * density);
        info.minHeight = (int) (40 * density);
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = info.provider.getClassName();
        // The picker shows this label as the entry's title, e.g. "Notes widget".
        info.providerInfo.nonLocalizedLabel = app + " widget";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = pkg;
        widgetManager().addInstalledProvider(info);
        return info;
    }

    @Test
    public void pickerListsTheBuiltInWidgetsWithPreviewAndTitleAndTheInstalledAppWidgets() {
        provider("Notes", null);
        Launcher launcher = LauncherHomeTest.startLauncher();
        launcher.showDesktopOptions();
        launcher.openWidgetAction();
        // -1000 is the system entry, which opens the chooser that systemChooser reads.
        assertNotNull(entry(launcher, -1000));
        for (LauncherAppWidgetInfo kk : EditModePagedView.getKKWidgets()) {
            ViewGroup e = (ViewGroup) entry(launcher, kk.appWidgetId);
            // Each built-in entry holds a preview image as child 0 and its title as child 1, and
            // the title must be the string LauncherKKWidgetHost.getWidgetTitle names.
            assertNotNull(((ImageView) e.getChildAt(0)).getDrawable());
            assertEquals(launcher.getString(LauncherKKWidgetHost.getWidgetTitle(kk)), ((TextView) e.getChildAt(1)).getText().toString());
            // Every built-in id must also be able to build a view, not just show in the list.
            assertNotNull(LauncherKKWidgetHost.createView(launcher, kk.appWidgetId, 1));
        }
        ViewGroup notes = (ViewGroup) entry(launcher, "com.example.notes.NotesWidget");
        assertEquals("Notes widget", ((TextView) notes.getChildAt(1)).getText().toString());
    }

    @Test
    public void appWidgetIsBoundPlacedStoredAndBackAfterARestart() {
        provider("Notes", null);
        // With binding allowed, the launcher binds straight away with no ACTION_APPWIDGET_BIND
        // screen and no result to answer.
        widgetManager().setAllowedToBindAppWidgets(true);
        Launcher launcher = LauncherHomeTest.startLauncher();
        // An extra empty screen with id 99 is bound and then shown, so the widget goes to cell
        // (0,0) of a page with nothing on it, and the stored values below are known in advance.
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        launcher.mWorkspace.setCurrentPage(launcher.mWorkspace.getPageCount() - 1);
        pick(launcher, "com.example.notes.NotesWidget");
        ArrayList<View> views = widgets(launcher, 4);
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof LauncherAppWidgetHostView);
        assertEquals(2, ((ItemInfo) views.get(0).getTag()).spanX);
        assertEquals(1, storedRows(launcher, 4));
        // Resized taller, it is told its new size.
        dragEdge(resizeFrame(launcher), AppWidgetResizeFrame.BOTTOM, 1);
        assertTrue(Arrays.equals(new int[] {0, 0, 2, 2}, stored(launcher, (ItemInfo) views.get(0).getTag())));
        int id = ((LauncherAppWidgetInfo) views.get(0).getTag()).appWidgetId;
        // The new size must also reach AppWidgetManager as widget options, so the provider is told
        // a non-zero minimum height.
        assertTrue(AppWidgetManager.getInstance(launcher).getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) > 0);

        Launcher again = restart(launcher);
        assertEquals(1, widgets(again, 4).size());
    }

    @Test
    public void appWidgetAsksForBindingAndConfigurationAndACancelLeavesNothing() {
        AppWidgetProviderInfo notes = provider("Notes", "Configure");
        // Binding is refused, so the launcher has to ask through ACTION_APPWIDGET_BIND, carrying
        // the id it allocated.
        widgetManager().setAllowedToBindAppWidgets(false);
        Launcher launcher = LauncherHomeTest.startLauncher();
        // The cancel round runs first. A count of exactly one after the OK round then shows that
        // the cancelled round stored nothing.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            pick(launcher, "com.example.notes.NotesWidget");
            Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
            int id = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // The user lets the launcher bind it; then the provider's configure screen opens.
            widgetManager().bindAppWidgetId(id, notes.provider);
            shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(notes.configure, configure.getComponent());
            shadowOf(launcher).receiveResult(configure, result, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            LauncherHomeTest.settle();
            // Only an OK from the configure screen gives one placed view and one stored row; a
            // cancel gives zero of both.
            int expected = result == Activity.RESULT_OK ? 1 : 0;
            assertEquals(expected, widgets(launcher, 4).size());
            assertEquals(expected, storedRows(launcher, 4));
        }
    }

    @Test
    public void systemWidgetListPicksAnAppWidgetAndACancelGivesTheIdBack() {
        AppWidgetProviderInfo notes = provider("Notes", null);
        Launcher launcher = LauncherHomeTest.startLauncher();
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            pick(launcher, -1000);
            // Position 1 of the system chooser is the system widget list, which starts
            // ACTION_APPWIDGET_PICK with an id the launcher allocated.
            systemChooser().performItemClick(null, 1, 1);
            Intent list = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, list.getAction());
            int id = list.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // The test binds the id itself, as the system list would for the widget picked, before
            // sending back the result.
            widgetManager().bindAppWidgetId(id, notes.provider);
            shadowOf(launcher).receiveResult(list, result, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            LauncherHomeTest.settle();
            // A cancelled pick stores nothing, and the OK round that follows stores one row.
            assertEquals(result == Activity.RESULT_OK ? 1 : 0, storedRows(launcher, 4));
        }
        // After both rounds exactly one app widget view is on the desktop, the one from the OK
        // round.
        assertEquals(1, widgets(launcher, 4).size());
    }

    /** The list the picker's system entry shows: system actions, then system widgets. */
    static ListView systemChooser() {
        // The chooser is the latest AlertDialog, so this only works right after the -1000 entry
        // was clicked.
        return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void systemActionListPutsTheShortcutTheChosenAppMakesOnAFreeCell() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // The count is taken first because the launcher may already store shortcuts of its own, so
        // only the increase by one is checked.
        int before = storedRows(launcher, Favorites.ITEM_TYPE_SHORTCUT);
        pick(launcher, -1000);
        // Position 0 is the system actions list, which asks the user to pick an activity.
        systemChooser().performItemClick(null, 0, 0);
        Intent list = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK_ACTIVITY, list.getAction());
        ComponentName maker = new ComponentName("com.example.dialer", "com.example.dialer.DirectDial");
        // The picked component is the app that makes the shortcut. The launcher must then send
        // ACTION_CREATE_SHORTCUT to that same component.
        shadowOf(launcher).receiveResult(list, Activity.RESULT_OK, new Intent().setComponent(maker));
        LauncherHomeTest.settle();
        Intent create = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.getAction());
        assertEquals(maker, create.getComponent());
        // The shortcut's intent and name come back as extras. The name is what the icon is later
        // looked up by.
        shadowOf(launcher).receiveResult(create, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann"));
        LauncherHomeTest.settle();
        assertEquals(before + 1, storedRows(launcher, Favorites.ITEM_TYPE_SHORTCUT));
        assertNotNull(LauncherHomeTest.iconOf(launcher, "Call Ann"));
    }

    @Test
    public void widgetListChangedWhileAwayReachesThePickerWhenTheLauncherIsBack() {
        ModelTestSupport.installApps("Maps");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        Launcher launcher = home.get();
        launcher.showDesktopOptions();
        launcher.openWidgetAction();
        // The picker stays open while the activity is paused, so any change to the widget list
        // must wait for resume.
        home.pause();
        provider("Maps", null);
        // The Maps provider is installed while the launcher is paused, and a package-changed
        // broadcast tells it the list has changed.
        ModelTestSupport.broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.maps");
        LauncherHomeTest.settle();
        // Even after settling, the paused launcher must not have put the new entry into the open
        // picker.
        assertNull(entry(launcher, "com.example.maps.MapsWidget"));
        home.resume();
        LauncherHomeTest.settle();
        assertNotNull(entry(launcher, "com.example.maps.MapsWidget"));
        // Once resumed, the entry is there and mWidgetsAndShortcuts is expected to be null again.
        assertNull(launcher.mWidgetsAndShortcuts);
    }

    static void setMemory(long totalMb, long availMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Shifting by 20 multiplies by 1,048,576, turning megabytes into bytes; 1000 << 20 is
        // 1,048,576,000.
        info.totalMem = totalMb << 20;
        info.availMem = availMb << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static String text(View widget) {
        // The tests that use this expect the widget's first child to be a TextView holding its
        // status text.
        return ((TextView) ((ViewGroup) widget).getChildAt(0)).getText().toString();
    }

    @Test
    public void memoryWidgetsFreeMemoryTellWhatWasFreedAndFollowOnResume() {
        setMemory(4000, 1000);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // One running process for com.example.maps, with pid 2, gives the cleaner something in the
        // background to stop.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.maps", 2, new String[] {"com.example.maps"});
        shadowOf(am).setProcesses(Arrays.asList(other));
        ModelTestSupport.installApps("Maps");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        Launcher launcher = home.get();
        pick(launcher, 8080);
        View cleaner = widgets(launcher, 5).get(0);
        // With 4000 MB total and 1000 MB free, (4000 - 1000) / 4000 is 75% in use, which the text
        // must end with.
        assertTrue(text(cleaner).endsWith("75%"));
        ((ViewGroup) cleaner).getChildAt(0).performClick();
        // The shadow records killBackgroundProcesses, so this shows the cleaner asked to stop the
        // Maps package.
        assertEquals("com.example.maps", shadowOf(am).getBackgroundPackage());
        // The fake free memory does not change when the click happens, so the cleaner reports that
        // there was nothing to release.
        assertEquals(launcher.getString(com.model.x.launcher.R.string.cleaner_widget_toast_have_nothing_to_release),
                ShadowToast.getTextOfLatestToast());

        // Memory changed while the home screen was away: back on it ($56), the widget shows it.
        setMemory(4000, 2000);
        // With 2000 MB free, (4000 - 2000) / 4000 gives 50%, and the change must show only after a
        // pause and a resume.
        home.pause().resume();
        LauncherHomeTest.settle();
        assertTrue(text(cleaner).endsWith("50%"));
    }

    @Test
    public void switchesToggleWhatTheyShow() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        pick(launcher, 8089);
        ViewGroup row = (ViewGroup) ((ViewGroup) widgets(launcher, 5).get(0)).getChildAt(0);
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // The starting Wi-Fi state is read first, so the check holds whether the shadow starts
        // with it on or off.
        boolean wifiOn = wifi.isWifiEnabled();
        // In the 8089 row, child 0 flips Wi-Fi and child 1 moves the ringer to vibrate.
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        LauncherHomeTest.settle();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The sound switch's text colour must change as well, to the exact ARGB value given.
        assertEquals(0xFF888888, ((TextView) row.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void photoFrameShowsTheChosenPhotoAndFreeStyleAndClocksFollowTheirSettings() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        pick(launcher, 8087);
        Intent select = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The launcher's own request intent starts the frame setup screen, which then asks for
        // content itself.
        SelectRahmenActivity frameSetup = Robolectric.buildActivity(SelectRahmenActivity.class, select).setup().get();
        Intent gallery = shadowOf(frameSetup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(launcher.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8x8 PNG is written, so the frame has an image file it can decode and show.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(frameSetup).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The frame setup's result code and intent are passed back to the launcher, as the system
        // would hand them over.
        shadowOf(launcher).receiveResult(select, shadowOf(frameSetup).getResultCode(), shadowOf(frameSetup).getResultIntent());
        LauncherHomeTest.settle();
        View frame = widgets(launcher, 5).get(0);
        // The placed item's id must match the id the launcher sent in the "appWidgetId" extra.
        assertEquals(select.getIntExtra("appWidgetId", -1), ((ItemInfo) frame.getTag()).id);
        assertNotNull(((ImageView) ((ViewGroup) frame).getChildAt(0)).getDrawable());

        pick(launcher, 8091);
        Intent style = shadowOf(launcher).getNextStartedActivityForResult().intent;
        FreeStyleSelectStyleActivity styleSetup = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, style).setup().get();
        // List position 1 of the style screen picks the style whose 24-hour format is "HH:mm\nEEE,
        // MMM d".
        shadowOf(styleSetup.getListView()).performItemClick(1);
        shadowOf(launcher).receiveResult(style, shadowOf(styleSetup).getResultCode(), shadowOf(styleSetup).getResultIntent());
        LauncherHomeTest.settle();
        // Index 1, since the photo frame placed earlier is index 0 among the built-in widgets.
        View freeStyle = widgets(launcher, 5).get(1);
        TextClock clock = (TextClock) ((ViewGroup) freeStyle).getChildAt(0);
        assertEquals("HH:mm\nEEE, MMM d", clock.getFormat24Hour().toString());
        // The long-press menu's settings: the colour changes at once.
        FreeStyleSettingActivity.startSettingActivity(launcher, (int) ((ItemInfo) freeStyle.getTag()).id);
        FreeStyleSettingActivity colors = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Picking list item 2 must recolour the live TextClock at once, with no settle and no
        // reload.
        shadowOf(colors.getListView()).performItemClick(2);
        assertEquals(0xFFFFC107, clock.getCurrentTextColor());

        // Started directly with id 102 and false, as the long-press menu would, with no widget
        // placed first.
        ClockSettingActivity.startSettingActivity(launcher, 102, false);
        ClockSettingActivity clockSetup = Robolectric.buildActivity(ClockSettingActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(clockSetup.getListView()).performItemClick(1);
        // Item 1 is stored under the "clock_widget_style" preference and the screen closes itself.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("clock_widget_style", 0));
        assertTrue(clockSetup.isFinishing());
    }

    static String waitForText(TextView view, String expected) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, about five seconds in all, idling the main looper
        // each time so that results posted by the network work get shown.
        for (int i = 0; i < 100 && !expected.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last text is returned even on a timeout, so a failing assertEquals shows what the
        // view really said.
        return view.getText().toString();
    }

    @Test
    public void weatherShowsWhatTheServiceReportsForThePlace() throws Exception {
        WeatherServer server = new WeatherServer();
        try {
            // The local server answers for Oslo only, and the place is stored in lower case as
            // "oslo".
            server.report("Oslo", -3, "Snow");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(YahooWeatherWidget.KEY_SERVICE_URL, server.getUrl())
                    .putString(YahooWeatherWidget.KEY_PLACE, "oslo").commit();
            Launcher launcher = LauncherHomeTest.startLauncher();
            pick(launcher, 8094);
            TextView weather = (TextView) ((ViewGroup) widgets(launcher, 5).get(0)).getChildAt(0);
            // The expected text has two spaces on each side of the temperature.
            assertEquals("Oslo  -3°  Snow", waitForText(weather, "Oslo  -3°  Snow"));

            // Another place, which the service has no report for.
            weather.performClick();
            // Tapping the widget opens a dialog whose view is the EditText the new place is typed
            // into.
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(ask).getView()).setText("Atlantis");
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String none = launcher.getString(com.model.x.launcher.R.string.weather_unavailable, "Atlantis");
            // The server has no report for Atlantis, so the widget must show the
            // weather_unavailable string filled in with that name.
            assertEquals(none, waitForText(weather, none));
        } finally {
            // The server is stopped even when an assertion fails, so it does not outlive the test.
            server.stop();
        }
    }

    static AppWidgetResizeFrame resizeFrame(Launcher launcher) {
        DragLayer layer = launcher.getDragLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            // The first resize frame in the drag layer is returned, or null once every frame has
            // been taken away.
            if (layer.getChildAt(i) instanceof AppWidgetResizeFrame) {
                return (AppWidgetResizeFrame) layer.getChildAt(i);
            }
        }
        return null;
    }

    /** Drags the frame's edge (LEFT, TOP, RIGHT, BOTTOM) by the given cells. */
    static void dragEdge(AppWidgetResizeFrame frame, int edge, int cells) {
        float w = frame.getWidth();
        float h = frame.getHeight();
        // The touch starts 2 px inside the chosen edge, centred along it. For BOTTOM on a frame
        // 200 x 100 that is (100, 98).
        float x = edge == AppWidgetResizeFrame.LEFT ? 2 : edge == AppWidgetResizeFrame.RIGHT ? w - 2 : w / 2;
        float y = edge == AppWidgetResizeFrame.TOP ? 2 : edge == AppWidgetResizeFrame.BOTTOM ? h - 2 : h / 2;
        boolean across = edge == AppWidgetResizeFrame.LEFT || edge == AppWidgetResizeFrame.RIGHT;
        // The move is a whole number of cells along one axis; negative counts move left or up.
        float dx = across ? cells * frame.mCellLayout.getCellWidth() : 0;
        float dy = across ? 0 : cells * frame.mCellLayout.getCellHeight();
        long t = SystemClock.uptimeMillis();
        // All three events share the same down time t, so the frame sees them as one gesture:
        // down, one move, then up.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        LauncherHomeTest.settle();
    }

    static int[] stored(Launcher launcher, ItemInfo info) {
        // Reads one stored row by id as {cellX, cellY, spanX, spanY}. moveToFirst's result is not
        // checked.
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "_id=?",
                new String[] {String.valueOf(info.id)}, null)) {
            c.moveToFirst();
            return new int[] {c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX)), c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY)),
                    c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX)), c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY))};
        }
    }

    @Test
    public void droppedWidgetGetsAResizeFrameAndItsNewSpanIsStoredWithinTheLimits() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // Screen 99 gives an empty page, so the first clock goes to (0,0) and the second one
        // beside it.
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        launcher.mWorkspace.setCurrentPage(launcher.mWorkspace.getPageCount() - 1);
        pick(launcher, 8093);
        AppWidgetResizeFrame frame = resizeFrame(launcher);
        ItemInfo clock = (ItemInfo) frame.mWidget.getTag();
        assertEquals(0, clock.cellX);
        dragEdge(frame, AppWidgetResizeFrame.BOTTOM, 1);
        // One cell down makes it two rows tall, both on the view and in the stored row.
        assertEquals(2, ((CellLayout.LayoutParams) frame.mWidget.getLayoutParams()).cellVSpan);
        assertTrue(Arrays.equals(new int[] {0, 0, 2, 2}, stored(launcher, clock)));
        // Not under its minimum span (2x1), not off the grid.
        dragEdge(frame, AppWidgetResizeFrame.LEFT, 1);
        dragEdge(frame, AppWidgetResizeFrame.BOTTOM, 99);
        assertTrue(Arrays.equals(new int[] {0, 0, 2, 2}, stored(launcher, clock)));

        // A second clock beside the first may not grow over it; touching elsewhere takes the frame away.
        pick(launcher, 8093);
        AppWidgetResizeFrame second = resizeFrame(launcher);
        ItemInfo other = (ItemInfo) second.mWidget.getTag();
        // The first clock now takes columns 0 and 1, so the second lands at column 2.
        assertEquals(2, other.cellX);
        // Moving the left edge one cell left would cover the first clock, so the span stays {2, 0,
        // 2, 1}.
        dragEdge(second, AppWidgetResizeFrame.LEFT, -1);
        assertTrue(Arrays.equals(new int[] {2, 0, 2, 1}, stored(launcher, other)));
        long t = SystemClock.uptimeMillis();
        // A touch down on the drag layer outside the frame takes the frame away.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(resizeFrame(launcher));
    }

    @Test
    public void widgetMovedByDragGetsItsResizeFrameAtItsNewPlace() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // The window is given focus before the drag begins.
        launcher.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        launcher.mWorkspace.setCurrentPage(launcher.mWorkspace.getPageCount() - 1);
        pick(launcher, 8093);
        ItemInfo clock = (ItemInfo) resizeFrame(launcher).mWidget.getTag();
        // Clearing first means the frame checked below has to be one shown after the drop.
        launcher.getDragLayer().clearAllResizeFrames();
        DesktopEditTest.drag(launcher, clock, DesktopEditTest.cellCenter(launcher, launcher.mWorkspace.getScreenWithId(99L), 1, 2));
        // Dropped on cell (1,2) of screen 99, the clock keeps its 2x1 span at the new place.
        assertTrue(Arrays.equals(new int[] {1, 2, 2, 1}, stored(launcher, clock)));
        assertEquals(clock, resizeFrame(launcher).mWidget.getTag());
    }

    @Test
    public void longPressOnABuiltInWidgetOffersItsSettingsResizeAndRemove() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().windowFocusChanged(true).get();
        LauncherHomeTest.settle();
        pick(launcher, 8090);
        Intent setup = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(setup, Activity.RESULT_OK, new Intent());
        LauncherHomeTest.settle();
        View clock = widgets(launcher, 5).get(0);
        long t = SystemClock.uptimeMillis();
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding the touch down for one second of looper time is enough to fire the long press,
        // which shows mQuickAction.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(launcher.mQuickAction.isShowing());
        // Item 109 of the quick action opens the clock's setup screen.
        launcher.mQuickAction.getItemView(109).performClick();
        assertEquals(ClockSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The up event ends the gesture started above, so the later menu actions do not run inside
        // an open press.
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, 10, 0));

        launcher.getDragLayer().clearAllResizeFrames();
        // Menu action 104 shows a resize frame on this clock, and the earlier frames are cleared
        // first so the one seen is new.
        DesktopEditTest.menuAction(launcher, clock, 104);
        assertEquals(clock, resizeFrame(launcher).mWidget);
        DesktopEditTest.menuAction(launcher, clock, 102);
        // After menu action 102, six seconds of looper time pass before the clock is gone from its
        // parent and from storage.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertNull(clock.getParent());
        assertEquals(0, storedRows(launcher, 5));
    }

    /** The frame lies exactly on its widget: same place in the window, same size. */
    static void assertFrameOnWidget(AppWidgetResizeFrame frame) {
        int[] f = new int[2];
        int[] w = new int[2];
        frame.getLocationInWindow(f);
        frame.mWidget.getLocationInWindow(w);
        // Place and size are compared as one string, so a failure prints both rectangles side by
        // side.
        assertEquals(Arrays.toString(w) + " " + frame.mWidget.getWidth() + "x" + frame.mWidget.getHeight(),
                Arrays.toString(f) + " " + frame.getWidth() + "x" + frame.getHeight());
    }

    @Test
    public void widgetFromThePickerHasItsResizeFrameOnItOnceTheDesktopIsBackAtFullSize() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        launcher.showDesktopOptions();
        LauncherHomeTest.settle();
        launcher.openWidgetAction();
        // Clicked straight from the picker, not through pick, so the frame is checked right after
        // the one settle that follows.
        entry(launcher, 8093).performClick();
        LauncherHomeTest.settle();
        // A delta of 0 needs a scale of exactly 1; the frame is only meant to line up once the
        // desktop has stopped being scaled down.
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);
        assertFrameOnWidget(resizeFrame(launcher));
    }

    @Test
    public void resizeFrameFollowsTheWidgetsNewSize() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        launcher.mWorkspace.setCurrentPage(launcher.mWorkspace.getPageCount() - 1);
        pick(launcher, 8093);
        AppWidgetResizeFrame frame = resizeFrame(launcher);
        // After it grows two cells to the right, the frame must have moved and resized with the
        // widget.
        dragEdge(frame, AppWidgetResizeFrame.RIGHT, 2);
        assertFrameOnWidget(frame);
    }

    @Test
    public void searchWidgetTapOpensTheSearchPageChosenInItsEditScreen() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        pick(launcher, 8081);
        View search = widgets(launcher, 5).get(0);
        // Menu action 105 opens SearchStyleActivity with a plain start, not for a result.
        DesktopEditTest.menuAction(launcher, search, 105);
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), edit.getComponent().getClassName());
        SearchStyleActivity style = Robolectric.buildActivity(SearchStyleActivity.class, edit).setup().get();
        // List position 2 stores "google_search_page" as the desktop search page setting.
        style.getListView().performItemClick(null, 2, 2);
        assertEquals("google_search_page", com.jallevia.launcher.setting.data.SettingData.getDesktopSearchPage(launcher));
        ((ViewGroup) search).getChildAt(0).performClick();
        assertEquals(new ComponentName(launcher, com.example.search.SearchActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}
