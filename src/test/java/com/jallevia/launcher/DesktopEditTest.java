package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DesktopEditTest {

    /** Holds a finger on a spot of the current page that no item covers. */
    static void longPressEmptyDesktop(Launcher launcher) {
        Workspace ws = launcher.mWorkspace;
        CellLayout page = (CellLayout) ws.getPageAt(ws.getCurrentPage());
        int[] cell = new int[2];
        page.findCellForSpan(cell, 1, 1);
        ShortcutAndWidgetContainer c = page.getShortcutsAndWidgets();
        long t = SystemClock.uptimeMillis();
        float x = c.getLeft() + (cell[0] + 0.5f) * c.getWidth() / page.getCountX();
        float y = c.getTop() + (cell[1] + 0.5f) * c.getHeight() / page.getCountY();
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        LauncherHomeTest.settle();
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y, 0));
        LauncherHomeTest.settle();
    }

    static void click(Launcher launcher, int id) {
        launcher.findViewById(id).performClick();
        LauncherHomeTest.settle();
    }

    @Test
    public void longPressOpensOverviewWhoseButtonsActAndBackOrHomeLeaveIt() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        longPressEmptyDesktop(launcher);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        assertEquals(View.INVISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(1f, ((CellLayout) launcher.mWorkspace.getPageAt(0)).getBackgroundAlpha(), 0f);

        click(launcher, R.id.settings_button);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.settings_button).performLongClick();
        LauncherHomeTest.settle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        click(launcher, R.id.wallpaper_button);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A second page made the home page, kept for the next start.
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        launcher.mWorkspace.setCurrentPage(1);
        assertFalse(launcher.findViewById(R.id.home_button).isSelected());
        click(launcher, R.id.home_button);
        assertEquals(1, launcher.mWorkspace.mDefaultPage);
        assertEquals(1, launcher.mSharedPrefs.getInt("pref_default_page", 0));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_target_text).getVisibility());

        launcher.onBackPressed();
        LauncherHomeTest.settle();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);

        longPressEmptyDesktop(launcher);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        LauncherHomeTest.settle();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
    }

    @Test
    public void addPanelPutsTheTappedAppOnAFreeCellOfTheCurrentPage() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        longPressEmptyDesktop(launcher);
        click(launcher, R.id.add_button);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.edit_mode_panel).getVisibility());
        ViewGroup apps = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        View clock = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("Clock".equals(String.valueOf(((BubbleTextView) apps.getChildAt(i)).getText()))) {
                clock = apps.getChildAt(i);
            }
        }
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        boolean[][] before = page.getOccupiedCells(null);
        clock.performClick();
        ShortcutAndWidgetContainer c = page.getShortcutsAndWidgets();
        ShortcutInfo added = (ShortcutInfo) c.getChildAt(c.getChildCount() - 1).getTag();
        assertEquals("Clock", added.title);
        assertFalse(before[added.cellX][added.cellY]);
        assertTrue(LauncherModel.sBgItemsIdMap.containsKey(added.id));
    }
}
