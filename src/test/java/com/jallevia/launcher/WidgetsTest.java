package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
}
