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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
}
