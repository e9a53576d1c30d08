/*
 * Exercises LauncherModel and the launcher provider against a fresh seven-app install.
 * ModelTestSupport.load runs the loader and returns a Recorder holding the bound screens, items
 * and app list, plus later additions and removals. The tests cover the first-start layout with the
 * first app in the dock, reloads that add nothing, reactions to package broadcasts, dropping rows
 * of uninstalled apps on load, provider notifications and id allocation, and deleting a folder
 * together with its contents.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jallevia.launcher.LauncherSettings.Favorites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = ModelTestSupport.context();
        // Every count below, such as seven bound items, depends on this list of seven apps
        // installed before each test.
        ModelTestSupport.installApps("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf");
    }

    @Test
    public void firstStartLaysOutInstalledAppsInTheDockAndOnTheFirstPage() throws InterruptedException {
        ModelTestSupport.Recorder r = ModelTestSupport.load();
        assertTrue(r.finished);
        assertEquals(1, r.screens.size());
        // The all-apps list is checked with "at least" because the package manager may list more
        // activities than these seven.
        assertTrue(r.allApps.size() >= 7);
        ItemInfo alpha = r.find("com.example.alpha");
        assertEquals(Favorites.CONTAINER_HOTSEAT, alpha.container);
        assertEquals("Alpha", alpha.title.toString());
        assertEquals(0, alpha.cellX);
        ItemInfo onPage = r.find("com.example.golf");
        assertNotNull(onPage);
        assertEquals(Favorites.CONTAINER_DESKTOP, onPage.container);
        assertEquals((long) r.screens.get(0), onPage.screenId);
        // Seven bound items means one per installed app. The background list must hold the same
        // number, so nothing is kept in memory that was not bound.
        assertEquals(7, r.items.size());
        assertEquals(r.items.size(), LauncherModel.sBgWorkspaceItems.size());

        // A second load reads the same rows and lays out nothing new.
        ModelTestSupport.Recorder again = ModelTestSupport.load();
        // The second load reads the rows the first one wrote, so an equal count shows that nothing
        // was laid out twice.
        assertEquals(r.items.size(), again.items.size());
    }

    @Test
    public void installedAppIsAddedAndUninstalledAppIsRemoved() throws InterruptedException {
        ModelTestSupport.Recorder r = ModelTestSupport.load();
        ModelTestSupport.install("com.example.hotel", "Hotel");
        ModelTestSupport.broadcast("android.intent.action.PACKAGE_ADDED", "com.example.hotel");
        ModelTestSupport.flush();
        assertEquals(1, r.added.size());
        assertEquals("Hotel", r.added.get(0).title.toString());
        ItemInfo placed = r.find("com.example.hotel");
        assertEquals(Favorites.CONTAINER_DESKTOP, placed.container);
        // The new app is expected at cell (0,0) of a desktop page.
        assertEquals(0, placed.cellX);
        assertEquals(0, placed.cellY);

        ModelTestSupport.uninstall("com.example.alpha");
        ModelTestSupport.broadcast("android.intent.action.PACKAGE_REMOVED", "com.example.alpha");
        ModelTestSupport.flush();
        assertEquals("com.example.alpha", r.removedPackages.get(0));
        // The row is checked in the database as well as through the callback. The % wildcards
        // match any row whose intent text contains the package name.
        Cursor c = mContext.getContentResolver().query(Favorites.CONTENT_URI, null, "intent LIKE ?",
                new String[]{"%com.example.alpha%"}, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void rowsOfAppsNoLongerInstalledAreDroppedOnLoad() throws InterruptedException {
        ModelTestSupport.load();
        // The app is uninstalled without any broadcast, so only the check made during the second
        // load can drop its row.
        ModelTestSupport.uninstall("com.example.bravo");
        ModelTestSupport.Recorder r = ModelTestSupport.load();
        assertNull(r.find("com.example.bravo"));
        assertNotNull(r.find("com.example.charlie"));
    }

    @Test
    public void providerNotifiesUnlessAskedNotToAndHandsOutNewIds() throws InterruptedException {
        ModelTestSupport.load();
        ContentResolver cr = mContext.getContentResolver();
        int[] changes = new int[1];
        // Passing true for descendants makes the observer fire for any URI under the provider's
        // authority.
        cr.registerContentObserver(Uri.parse("content://" + LauncherSettings.AUTHORITY), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });
        // The insert uses an explicit id of id + 10. The next call then returns id + 11, so
        // explicit ids push the counter past themselves.
        long id = LauncherAppState.getLauncherProvider().getNextNewItemId();
        ContentValues values = new ContentValues();
        values.put(Favorites._ID, id + 10);
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_FOLDER);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        cr.insert(Favorites.CONTENT_URI_NO_NOTIFICATION, values);
        // The observer's handler runs on the main looper, so the looper is idled before the count
        // is read. The insert through the no-notification URI must leave the count at 0, while the
        // update through CONTENT_URI raises it to 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
        values.put(Favorites.TITLE, "Games");
        cr.update(Favorites.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(id + 10)});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertEquals(id + 11, LauncherAppState.getLauncherProvider().getNextNewItemId());
    }

    @Test
    public void deletingAFolderDeletesWhatItHolds() throws InterruptedException {
        ModelTestSupport.load();
        ContentResolver cr = mContext.getContentResolver();
        FolderInfo folder = new FolderInfo();
        folder.container = Favorites.CONTAINER_DESKTOP;
        // The screen id is arbitrary. addItemToDatabase gives the folder its id, and the shortcut
        // then uses that id as its container.
        folder.screenId = 1;
        LauncherModel.addItemToDatabase(mContext, folder);
        ShortcutInfo inside = new ShortcutInfo();
        inside.intent = new android.content.Intent("x");
        inside.container = folder.id;
        LauncherModel.addItemToDatabase(mContext, inside);
        LauncherModel.deleteFolderContentsFromDatabase(mContext, folder);
        // The query matches both the folder's own row and the rows it contains, so a count of zero
        // means all of them were deleted.
        Cursor c = cr.query(Favorites.CONTENT_URI, null, "_id=? OR container=?",
                new String[]{String.valueOf(folder.id), String.valueOf(folder.id)}, null);
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(LauncherModel.sBgWorkspaceItems.contains(folder));
    }
}
