/*
 * Tests SettingData against a Robolectric context with seven installed apps. The tests cover plain
 * setter and getter round trips, the drawer grid's fallback to the desktop grid, hiding an app
 * from the loaded model, restoring defaults under a launcher model, and switching models. The
 * model tests load through ModelTestSupport and find apps by package, such as com.example.golf for
 * Golf.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.jallevia.launcher.LauncherSettings.Favorites;
import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = ModelTestSupport.context();
        // Each test starts from these seven apps. The model tests look up Golf, Alpha and Echo
        // among them.
        ModelTestSupport.installApps("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf");
    }

    @Test
    public void gettersReadWhatSettersWrote() {
        SettingData.setDesktopIconScale(mContext, 1.2f);
        SettingData.setDrawerGridRow(mContext, 6);
        SettingData.setShowSearchBar(mContext, true);
        SettingData.setThemePackageName(mContext, "com.model.x.launcher.ios");
        // The "N Style" orientation value makes getIsVerticalOrientation report true, as the last
        // assertion checks.
        SettingData.setDrawerOrientation(mContext, "N Style");
        assertEquals(1.2f, SettingData.getDesktopIconScale(mContext), 0f);
        assertEquals(6, SettingData.getDrawerGridRow(mContext));
        assertTrue(SettingData.getShowSearchBar(mContext));
        assertEquals("com.model.x.launcher.ios", SettingData.getThemePackageName(mContext));
        assertTrue(SettingData.getIsVerticalOrientation(mContext));
    }

    @Test
    public void drawerGridFallsBackToTheDesktopGridOnceTheProfileIsBuilt() {
        // Before any device profile exists, the drawer row reads 0 rather than falling back.
        assertEquals(0, SettingData.getDrawerGridRow(mContext));
        DeviceProfile grid = LauncherAppState.getInstance().initDynamicGrid(mContext, 1, 1, 720, 1280, 720, 1280);
        // Once initDynamicGrid has built a profile, the drawer row takes the desktop row, and the
        // profile's all-apps column count matches the desktop column setting.
        assertEquals(SettingData.getDesktopGridRow(mContext), SettingData.getDrawerGridRow(mContext));
        assertEquals(SettingData.getDesktopGridColumn(mContext), grid.allAppsPortraitGridNumCols);
    }

    @Test
    public void hidingAnAppRemovesItsShortcutsAndTheFolderItLeavesEmpty() throws InterruptedException {
        ModelTestSupport.Recorder r = ModelTestSupport.load();
        FolderInfo folder = new FolderInfo();
        folder.container = Favorites.CONTAINER_DESKTOP;
        LauncherModel.addItemToDatabase(mContext, folder);
        ShortcutInfo inFolder = new ShortcutInfo();
        inFolder.intent = r.find("com.example.golf").getIntent();
        // The shortcut's container is the folder's id, so it sits inside the folder rather than on
        // the desktop.
        inFolder.container = folder.id;
        LauncherModel.addItemToDatabase(mContext, inFolder);
        // Reloading picks up the folder and shortcut just written, so sBgFolders holds the folder
        // with exactly one item.
        r = ModelTestSupport.load();
        assertEquals(1, LauncherModel.sBgFolders.get(folder.id).contents.size());
        // The hide list is a string of package names, each ending in a semicolon.
        SettingData.setHideAppsPkg(mContext, "com.example.golf;");
        // Flushing lets the model finish its queued work before the assertions read the results.
        ModelTestSupport.flush();
        assertEquals("com.example.golf;", SettingData.getHideAppsPkg(mContext));
        // The recorder from the second load sees the removal, and the emptied folder is also gone
        // from sBgFolders.
        assertTrue(r.removedPackages.contains("com.example.golf"));
        assertNull(ModelTestSupport.load().find("com.example.golf"));
        assertFalse(LauncherModel.sBgFolders.containsKey(folder.id));
    }

    @Test
    public void resetPutsBackDefaultsAndTheModelsPresets() {
        // This stores the iOS model directly in shared preferences, so restorePrefValue applies
        // that model's presets: night mode "never" and the dock background on.
        android.preference.PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("pref_launcher_model", "launcher_model_ios").commit();
        SettingData.setShowSearchBar(mContext, true);
        SettingData.setDesktopGridRowDefault(mContext, 6);
        // The current row of 3 differs from the stored default of 6, so a row of 6 afterwards
        // shows that the reset took the default.
        SettingData.setDesktopGridRow(mContext, 3);
        SettingData.restorePrefValue(mContext);
        assertFalse(SettingData.getShowSearchBar(mContext));
        assertEquals(6, SettingData.getDesktopGridRow(mContext));
        assertEquals("never", SettingData.getNightModeSchedule(mContext));
        assertTrue(SettingData.getDockBgEnable(mContext));
    }

    @Test
    public void switchingTheModelRebuildsTheDefaultLayout() throws InterruptedException {
        // The model is loaded once before switching, so the switch acts on a loaded model.
        ModelTestSupport.load();
        SettingData.switchLauncherModel(mContext, "launcher_model_ios");
        assertTrue(SettingData.getDockBgEnable(mContext));
        assertEquals(4, SettingData.getDockIconNum(mContext));
        Cursor c = mContext.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null);
        // The switch empties the favorites table. The reload then rebuilds the default layout,
        // with Alpha in the hotseat and Echo placed.
        assertEquals(0, c.getCount());
        c.close();
        ModelTestSupport.Recorder r = ModelTestSupport.load();
        assertEquals(Favorites.CONTAINER_HOTSEAT, r.find("com.example.alpha").container);
        assertNotNull(r.find("com.example.echo"));
    }
}
