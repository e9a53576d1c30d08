package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The picker's entry for a built-in widget id or an app widget provider's class name. */
    static View entry(Launcher launcher, Object key) {
        ViewGroup content = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            Object tag = content.getChildAt(i).getTag();
            if (tag instanceof LauncherAppWidgetInfo && key.equals(((LauncherAppWidgetInfo) tag).appWidgetId)
                    || tag instanceof android.appwidget.AppWidgetProviderInfo
                    && key.equals(((android.appwidget.AppWidgetProviderInfo) tag).provider.getClassName())) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    static void pick(Launcher launcher, Object key) {
        launcher.showDesktopOptions();
        launcher.openWidgetAction();
        entry(launcher, key).performClick();
        LauncherHomeTest.settle();
    }

    /** The desktop views whose item has the given item type. */
    static ArrayList<View> widgets(Launcher launcher, int itemType) {
        ArrayList<View> views = new ArrayList<>();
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
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "itemType=?",
                new String[] {String.valueOf(itemType)}, null)) {
            return c.getCount();
        }
    }

    static Launcher restart(Launcher launcher) {
        launcher.finish();
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherHomeTest.settle();
        return again;
    }

    @Test
    public void builtInWidgetIsPlacedOnAFreeAreaStoredAndBackAfterARestart() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        pick(launcher, 8093);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        ArrayList<View> clocks = widgets(launcher, 5);
        assertEquals(1, clocks.size());
        assertTrue(clocks.get(0) instanceof DigitalClockWidget);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) clocks.get(0).getLayoutParams();
        assertEquals(2, lp.cellHSpan);
        // It took cells nothing else holds.
        for (View v : allOnPage(launcher)) {
            ItemInfo other = (ItemInfo) v.getTag();
            assertTrue(v == clocks.get(0) || other.cellY != lp.cellY || other.cellX < lp.cellX || other.cellX >= lp.cellX + 2);
        }
        assertEquals(1, storedRows(launcher, 5));

        Launcher again = restart(launcher);
        ArrayList<View> back = widgets(again, 5);
        assertEquals(1, back.size());
        assertTrue(back.get(0) instanceof DigitalClockWidget);
        assertEquals(lp.cellX, ((ItemInfo) back.get(0).getTag()).cellX);
        assertEquals(lp.cellY, ((ItemInfo) back.get(0).getTag()).cellY);
    }

    static ArrayList<View> allOnPage(Launcher launcher) {
        ArrayList<View> views = new ArrayList<>();
        ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.getCurrentPage())).getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            views.add(c.getChildAt(i));
        }
        return views;
    }

    @Test
    public void widgetWithASetupScreenIsPlacedOnlyWhenTheSetupEndsWell() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        pick(launcher, 8090);
        Intent setup = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ClockSettingActivity.class.getName(), setup.getComponent().getClassName());
        shadowOf(launcher).receiveResult(setup, Activity.RESULT_CANCELED, null);
        LauncherHomeTest.settle();
        assertEquals(0, widgets(launcher, 5).size());
        assertEquals(0, storedRows(launcher, 5));

        pick(launcher, 8090);
        setup = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(setup, Activity.RESULT_OK, new Intent());
        LauncherHomeTest.settle();
        assertTrue(widgets(launcher, 5).get(0) instanceof AnalogClockWidget);
        assertEquals(1, storedRows(launcher, 5));
    }

    static ShadowAppWidgetManager widgetManager() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** Installs a 2x1 app widget of com.example.<app> whose provider class is <app>Widget. */
    static AppWidgetProviderInfo provider(String app, String configure) {
        String pkg = "com.example." + app.toLowerCase();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + "." + app + "Widget");
        info.configure = configure == null ? null : new ComponentName(pkg, pkg + "." + configure);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        info.minWidth = (int) (110 * density);
        info.minHeight = (int) (40 * density);
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = info.provider.getClassName();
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
        launcher.openWidgetAction();
        assertEquals(14, EditModePagedView.getKKWidgets().size() + 4);
        for (LauncherAppWidgetInfo kk : EditModePagedView.getKKWidgets()) {
            ViewGroup e = (ViewGroup) entry(launcher, kk.appWidgetId);
            assertNotNull(((ImageView) e.getChildAt(0)).getDrawable());
            assertEquals(launcher.getString(LauncherKKWidgetHost.getWidgetTitle(kk)), ((TextView) e.getChildAt(1)).getText().toString());
            assertNotNull(LauncherKKWidgetHost.createView(launcher, kk.appWidgetId, 1));
        }
        ViewGroup notes = (ViewGroup) entry(launcher, "com.example.notes.NotesWidget");
        assertEquals("Notes widget", ((TextView) notes.getChildAt(1)).getText().toString());
    }

    @Test
    public void appWidgetIsBoundPlacedStoredAndBackAfterARestart() {
        provider("Notes", null);
        widgetManager().setAllowedToBindAppWidgets(true);
        Launcher launcher = LauncherHomeTest.startLauncher();
        pick(launcher, "com.example.notes.NotesWidget");
        ArrayList<View> views = widgets(launcher, 4);
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof AppWidgetHostView);
        assertEquals(2, ((ItemInfo) views.get(0).getTag()).spanX);
        assertEquals(1, storedRows(launcher, 4));

        Launcher again = restart(launcher);
        assertEquals(1, widgets(again, 4).size());
    }

    @Test
    public void appWidgetAsksForBindingAndConfigurationAndACancelLeavesNothing() {
        AppWidgetProviderInfo notes = provider("Notes", "Configure");
        widgetManager().setAllowedToBindAppWidgets(false);
        Launcher launcher = LauncherHomeTest.startLauncher();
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
            int expected = result == Activity.RESULT_OK ? 1 : 0;
            assertEquals(expected, widgets(launcher, 4).size());
            assertEquals(expected, storedRows(launcher, 4));
        }
    }

    @Test
    public void widgetListChangedWhileAwayReachesThePickerWhenTheLauncherIsBack() {
        ModelTestSupport.installApps("Maps");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        Launcher launcher = home.get();
        launcher.openWidgetAction();
        home.pause();
        provider("Maps", null);
        ModelTestSupport.broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.maps");
        LauncherHomeTest.settle();
        assertNull(entry(launcher, "com.example.maps.MapsWidget"));
        home.resume();
        LauncherHomeTest.settle();
        assertNotNull(entry(launcher, "com.example.maps.MapsWidget"));
        assertNull(launcher.mWidgetsAndShortcuts);
    }
}
