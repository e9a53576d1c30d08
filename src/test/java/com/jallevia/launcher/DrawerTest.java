package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Taps the preference's row on a settings screen. */
    static void tap(PreferenceActivity activity, String key) {
        Preference pref = activity.findPreference(key);
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(null, i, 0);
                LauncherHomeTest.settle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** The drawer's app cells by label (the ones laid out on screen). */
    static BubbleTextView cell(View root, String label) {
        if (root instanceof BubbleTextView && label.contentEquals(((BubbleTextView) root).getText())) {
            return (BubbleTextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                BubbleTextView found = cell(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AppsCustomizeTabHost openDrawer(Launcher launcher) {
        launcher.getHotseat().findViewById(R.id.all_apps_button).performClick();
        LauncherHomeTest.settle();
        AppsCustomizeTabHost drawer = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertTrue(launcher.isAllAppsVisible());
        return drawer;
    }

    @Test
    public void allAppsButtonOpensTheDrawerBackAndHomeCloseItAndATapStartsTheApp() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        for (String app : new String[] {"Clock", "Mail", "Maps", "Weather"}) {
            assertNotNull(app, cell(drawer, app));
        }
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        assertNotEquals(View.VISIBLE, drawer.getVisibility());
        assertFalse(launcher.isAllAppsVisible());

        openDrawer(launcher);
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        LauncherHomeTest.settle();
        assertNotEquals(View.VISIBLE, drawer.getVisibility());

        openDrawer(launcher);
        cell(drawer, "Maps").performClick();
        LauncherHomeTest.settle();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** The drawer settings as the settings screen's drawer row starts them. */
    static DrawerPrefActivity openDrawerSettings(Launcher launcher) {
        LauncherSetting ls = SettingsTest.openSettings(launcher);
        tap(ls, "drawer");
        ShadowActivity.IntentForResult started = shadowOf(ls).getNextStartedActivityForResult();
        assertEquals(DrawerPrefActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1112, started.requestCode);
        DrawerPrefActivity drawer = Robolectric.buildActivity(DrawerPrefActivity.class, started.intent).setup().get();
        LauncherHomeTest.settle();
        return drawer;
    }

    @Test
    public void drawerSettingsSetTheGridAndHideApps() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        DrawerPrefActivity drawer = openDrawerSettings(launcher);
        tap(drawer, "pref_drawer_grid_size");
        Dialog dialog = SettingsTest.latest();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(3);
        SettingsTest.click(dialog, R.string.confirm);
        assertEquals(6, SettingData.getDrawerGridRow(drawer));
        assertEquals(3, SettingData.getDrawerGridColumn(drawer));
        assertEquals("6 x 3", drawer.findPreference("pref_drawer_grid_size").getSummary().toString());

        // Hide apps: the picker lists the installed apps; the checked ones are stored.
        tap(drawer, "pref_hide_apps");
        ShadowActivity.IntentForResult started = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
        ListView list = chooser.getListView();
        int maps = -1;
        for (int i = 0; i < list.getCount() - 1; i++) {
            if ("Maps".contentEquals((CharSequence) list.getItemAtPosition(i))) {
                maps = i;
            }
        }
        list.performItemClick(null, maps, 0);
        chooser.confirm();
        assertTrue(chooser.isFinishing());
        ShadowActivity chooserShadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, chooserShadow.getResultCode());
        shadowOf(drawer).receiveResult(started.intent, chooserShadow.getResultCode(), chooserShadow.getResultIntent());
        LauncherHomeTest.settle();
        assertEquals("com.example.maps;", SettingData.getHideAppsPkg(drawer));
    }
}
