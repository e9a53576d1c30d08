package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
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
