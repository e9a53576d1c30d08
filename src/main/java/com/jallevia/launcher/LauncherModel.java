/*
 * Keeps an in-memory copy of the home-screen database and the installed apps in static lists
 * guarded by sBgLock. It fills them on the worker thread and hands copies to a weakly held
 * Callbacks on the main thread. startLoader reads the screen and favorites rows, queues the
 * workspace binds one page at a time through a cancellable queue, then lists the launchable
 * activities and widget providers. As a broadcast receiver, it reacts to package changes on the
 * worker thread by adding or dropping apps, placing new app icons on the desktop and telling the
 * callbacks. Static helpers write item changes to the favorites table and mirror them in the
 * lists.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jallevia.launcher.LauncherSettings.Favorites;
import com.jallevia.launcher.LauncherSettings.WorkspaceScreens;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.setting.data.SettingData;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the apps and the home-screen items on the loader thread, keeps them in the sBg* lists and
 * binds them to the Launcher; follows packages being added, changed and removed.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "Launcher.Model";

    /**
     * Every call in this class reaches these methods from a runnable posted to the main-thread
     * handler. A full load calls them in this order: startBinding, bindScreens, bindItems for each
     * non-empty page, bindFolders, bindAppWidget for each widget, finishBindingItems, then
     * bindAllApplications and bindWidgetsModel.
     */
    public interface Callbacks {
        void startBinding();

        void bindScreens(ArrayList<Long> orderedScreenIds);

        void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end);

        void bindFolders(HashMap<Long, FolderInfo> folders);

        void bindAppWidget(LauncherAppWidgetInfo item);

        void finishBindingItems();

        void bindAllApplications(ArrayList<AppInfo> apps);

        void bindAppsAdded(ArrayList<AppInfo> apps);

        void bindComponentsRemoved(ArrayList<String> packageNames, UserHandleCompat user);

        /** The app widgets installed on the device, after the apps are loaded. */
        default void bindWidgetsModel(ArrayList<AppWidgetProviderInfo> widgets) {
        }

        /** The app widgets installed on the device, after a package came, changed or went. */
        default void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        }
    }

    /**
     * parent is the folder for an item found inside one and null for a top-level item; cn is the
     * activity component, or the provider for a widget.
     */
    public interface ItemInfoFilter {
        boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
    }

    /**
     * Taken around reads and writes of the sBg* collections and mBgAllApps, so the worker thread
     * and main-thread callers never see a list halfway through a change.
     */
    static final Object sBgLock = new Object();
    /** Top-level items of the desktop and the dock: shortcuts and folders. */
    public static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<>();
    /**
     * Widgets are kept here and not in sBgWorkspaceItems, so they are bound separately after the
     * pages.
     */
    static final ArrayList<LauncherAppWidgetInfo> sBgAppWidgets = new ArrayList<>();
    /**
     * Every loaded item by database id, including folders, folder contents and widgets.
     */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<>();
    /**
     * Folders by id. A folder object may be created by a child row before the folder's own row is
     * read, and the folder row then fills in that same object.
     */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<>();
    /**
     * Screen ids in page order, as ranked in the screens table.
     */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<>();

    private final LauncherAppState mApp;
    private final IconCache mIconCache;
    /**
     * Launchable activities of the current user, as last loaded or updated.
     */
    private final ArrayList<AppInfo> mBgAllApps = new ArrayList<>();
    /**
     * Posts every callback to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Bind tasks posted by postBind that have not run yet. A task takes itself out of this list
     * before running, so it runs at most once, whether the handler or
     * bindRemainingSynchronousPages gets to it first.
     */
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<>();
    /**
     * Weak, so the model does not keep the callbacks' owner alive; a bind finds null and does
     * nothing once it is gone.
     */
    private WeakReference<Callbacks> mCallbacks;

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
    }

    static void runOnWorkerThread(Runnable r) {
        LauncherApplication.post(r);
    }

    /**
     * Must be set before startLoader, or every bind finds no callbacks and is dropped.
     */
    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    private Callbacks getCallbacks() {
        return mCallbacks == null ? null : mCallbacks.get();
    }

    /** Loads everything on the loader thread, then binds it on the main thread. */
    public void startLoader() {
        // The workspace is loaded and its binds are queued before the app list is read, so the
        // pages can show before all apps are ready.
        runOnWorkerThread(() -> {
            loadWorkspace();
            bindWorkspace();
            loadAllApps();
        });
    }

    private void postBind(Runnable r) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (mDeferredBindRunnables) {
                    // If bindRemainingSynchronousPages already ran this task, it is no longer
                    // listed, and the later delivery from the handler returns without running it
                    // twice.
                    if (!mDeferredBindRunnables.remove(this)) {
                        return;
                    }
                }
                r.run();
            }
        };
        // The task is listed before it is posted; posted first, it could run, find itself missing
        // from the list and skip r.
        synchronized (mDeferredBindRunnables) {
            mDeferredBindRunnables.add(task);
        }
        mHandler.post(task);
    }

    /** Runs at once, on the main thread, the binds still waiting in the queue. */
    public void bindRemainingSynchronousPages() {
        // A snapshot is taken under the lock and run outside it, in queue order. Each task takes
        // the lock itself, and a worker thread calling postBind meanwhile is not blocked while the
        // binds run.
        Runnable[] pending;
        synchronized (mDeferredBindRunnables) {
            pending = mDeferredBindRunnables.toArray(new Runnable[0]);
        }
        for (Runnable r : pending) {
            // Clears the handler's copy; the task's own check would also stop a second run.
            mHandler.removeCallbacks(r);
            r.run();
        }
    }

    private void loadWorkspace() {
        Context context = mApp.getContext();
        ContentResolver cr = context.getContentResolver();
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        if (provider != null) {
            // Seeds the default favorites before the table is read, so a first start finds rows to
            // load.
            provider.loadDefaultFavoritesIfNecessary();
        }
        // The whole reload runs under the lock, so no reader sees the lists cleared but not yet
        // refilled.
        synchronized (sBgLock) {
            sBgWorkspaceItems.clear();
            sBgAppWidgets.clear();
            sBgItemsIdMap.clear();
            sBgFolders.clear();
            sBgWorkspaceScreens.clear();
            // Sorted by SCREEN_RANK, which gives sBgWorkspaceScreens its page order.
            Cursor c = cr.query(WorkspaceScreens.CONTENT_URI, null, null, null, WorkspaceScreens.SCREEN_RANK);
            while (c.moveToNext()) {
                sBgWorkspaceScreens.add(c.getLong(c.getColumnIndexOrThrow(WorkspaceScreens._ID)));
            }
            c.close();
            ArrayList<Long> itemsToRemove = new ArrayList<>();
            c = cr.query(Favorites.CONTENT_URI, null, null, null, null);
            while (c.moveToNext()) {
                ItemInfo item = loadItem(context, c);
                if (item == null) {
                    // Rows that cannot be loaded are gathered and deleted only after the cursor is
                    // closed.
                    itemsToRemove.add(c.getLong(c.getColumnIndexOrThrow(Favorites._ID)));
                    continue;
                }
                sBgItemsIdMap.put(item.id, item);
                if (item instanceof LauncherAppWidgetInfo) {
                    sBgAppWidgets.add((LauncherAppWidgetInfo) item);
                } else if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
                    sBgWorkspaceItems.add(item);
                } else if (item instanceof ShortcutInfo) {
                    // A shortcut in any other container joins the folder with that id, which is
                    // created if its row has not been read yet. Any other item in another
                    // container is only in sBgItemsIdMap.
                    findOrMakeFolder(item.container).add((ShortcutInfo) item);
                }
                // A desktop item on a screen with no screen row gets that screen appended as the
                // last page.
                if (item.container == Favorites.CONTAINER_DESKTOP && !sBgWorkspaceScreens.contains(item.screenId)) {
                    addScreen(cr, item.screenId);
                }
            }
            c.close();
            // A folder's apps in their places in it.
            for (FolderInfo folder : sBgFolders.values()) {
                // Orders by row, then column: an item at (2,0) comes before one at (0,1).
                Collections.sort(folder.contents, (a, b) -> a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX);
            }
            for (long id : itemsToRemove) {
                // Deleted through the no-notification URI.
                cr.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, "_id=?", new String[]{String.valueOf(id)});
            }
        }
    }

    /**
     * Appends the screen with a rank equal to the current count, so with three screens it gets
     * rank 3 and becomes the last page. Both callers here hold sBgLock.
     */
    static void addScreen(ContentResolver cr, long screenId) {
        ContentValues values = new ContentValues();
        values.put(WorkspaceScreens._ID, screenId);
        values.put(WorkspaceScreens.SCREEN_RANK, sBgWorkspaceScreens.size());
        cr.insert(WorkspaceScreens.CONTENT_URI, values);
        sBgWorkspaceScreens.add(screenId);
    }

    /** One favorites row as an item; null for an app that is no longer installed. */
    private ItemInfo loadItem(Context context, Cursor c) {
        int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
        ItemInfo item;
        if (itemType == Favorites.ITEM_TYPE_APPLICATION || itemType == Favorites.ITEM_TYPE_SHORTCUT) {
            ShortcutInfo info = new ShortcutInfo();
            try {
                // A missing or malformed intent column makes the row unloadable, and loadWorkspace
                // deletes it.
                info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
            } catch (URISyntaxException | NullPointerException e) {
                return null;
            }
            // An app entry whose component no longer resolves for its user is dropped. Shortcuts
            // are kept whether or not they resolve.
            if (itemType == Favorites.ITEM_TYPE_APPLICATION && info.intent.getComponent() != null
                    && LauncherAppsCompat.getInstance(context).resolveActivity(info.intent, info.user) == null) {
                return null;
            }
            String title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            // App titles come from the icon cache. A shortcut keeps its stored title unless that
            // is null. If the cache gives null, the stored title is used.
            info.title = itemType == Favorites.ITEM_TYPE_APPLICATION || title == null
                    ? mIconCache.getTitle(info.intent, info.user) : title;
            if (info.title == null) {
                info.title = title;
            }
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
            if (icon != null) {
                info.setIcon(android.graphics.BitmapFactory.decodeByteArray(icon, 0, icon.length));
            }
            item = info;
        } else if (itemType == Favorites.ITEM_TYPE_FOLDER) {
            // Reuses a folder object that an earlier child row may have created, so contents
            // already added are kept.
            FolderInfo folder = findOrMakeFolder(c.getLong(c.getColumnIndexOrThrow(Favorites._ID)));
            folder.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            item = folder;
        } else {
            // Any type other than application, shortcut or folder is read as a widget.
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(
                    c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID)), itemType);
            String provider = c.getString(c.getColumnIndexOrThrow(Favorites.APPWIDGET_PROVIDER));
            widget.providerName = provider == null ? null : ComponentName.unflattenFromString(provider);
            item = widget;
        }
        // Fields common to all types are set last, for every branch.
        item.itemType = itemType;
        item.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
        item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
        item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
        item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
        item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
        item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
        item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
        return item;
    }

    /**
     * Touches sBgFolders unguarded; its callers here hold sBgLock.
     */
    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = sBgFolders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folder.id = id;
            sBgFolders.put(id, folder);
        }
        return folder;
    }

    private void bindWorkspace() {
        final ArrayList<Long> screens;
        final ArrayList<ItemInfo> items;
        final HashMap<Long, FolderInfo> folders;
        final ArrayList<LauncherAppWidgetInfo> widgets;
        synchronized (sBgLock) {
            // Copies are taken under the lock, so the posted binds work on fixed snapshots while
            // the worker thread may change the live lists.
            screens = new ArrayList<>(sBgWorkspaceScreens);
            items = new ArrayList<>(sBgWorkspaceItems);
            folders = new HashMap<>(sBgFolders);
            widgets = new ArrayList<>(sBgAppWidgets);
        }
        postBind(() -> {
            Callbacks cb = getCallbacks();
            if (cb != null) {
                cb.startBinding();
                cb.bindScreens(screens);
            }
        });
        // One bind per page, the dock and the first page first.
        ArrayList<Long> order = new ArrayList<>(screens);
        // The dock's container id goes first and stands for the dock's page. With screens [3, 5]
        // the order is dock, 3, 5: three bindItems tasks.
        order.add(0, Favorites.CONTAINER_HOTSEAT);
        for (final long screen : order) {
            final ArrayList<ItemInfo> page = new ArrayList<>();
            for (ItemInfo item : items) {
                // For the dock key, an item matches by container. For a screen id, it must be on
                // the desktop and on that screen.
                if (screen == Favorites.CONTAINER_HOTSEAT ? item.container == Favorites.CONTAINER_HOTSEAT
                        : item.container == Favorites.CONTAINER_DESKTOP && item.screenId == screen) {
                    page.add(item);
                }
            }
            postBind(() -> {
                Callbacks cb = getCallbacks();
                // Empty pages are still queued but skip bindItems.
                if (cb != null && !page.isEmpty()) {
                    cb.bindItems(page, 0, page.size());
                }
            });
        }
        // Folders and widgets bind only after every page, and finishBindingItems closes the run.
        postBind(() -> {
            Callbacks cb = getCallbacks();
            if (cb != null) {
                cb.bindFolders(folders);
                for (LauncherAppWidgetInfo widget : widgets) {
                    cb.bindAppWidget(widget);
                }
                cb.finishBindingItems();
            }
        });
    }

    private void loadAllApps() {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<LauncherActivityInfoCompat> infos =
                LauncherAppsCompat.getInstance(mApp.getContext()).getActivityList(null, user);
        // Built outside the lock, then swapped into mBgAllApps under it.
        final ArrayList<AppInfo> apps = new ArrayList<>();
        for (LauncherActivityInfoCompat info : infos) {
            apps.add(new AppInfo(info, user, mIconCache));
        }
        synchronized (sBgLock) {
            mBgAllApps.clear();
            mBgAllApps.addAll(apps);
        }
        // The widget providers are read on the worker thread and delivered with the apps.
        final ArrayList<AppWidgetProviderInfo> widgets = loadWidgets();
        // Posted directly, not through postBind, so bindRemainingSynchronousPages never runs it
        // early.
        mHandler.post(() -> {
            Callbacks cb = getCallbacks();
            if (cb != null) {
                cb.bindAllApplications(apps);
                cb.bindWidgetsModel(widgets);
            }
        });
    }

    private ArrayList<AppWidgetProviderInfo> loadWidgets() {
        return new ArrayList<>(AppWidgetManager.getInstance(mApp.getContext()).getInstalledProviders());
    }

    private void bindPackagesUpdated() {
        // The full provider list is read again after every package event.
        final ArrayList<Object> widgets = new ArrayList<>(loadWidgets());
        mHandler.post(() -> {
            Callbacks cb = getCallbacks();
            if (cb != null) {
                cb.bindPackagesUpdated(widgets);
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without data carry no package name and are ignored.
        if (intent.getData() == null) {
            return;
        }
        final String packageName = intent.getData().getSchemeSpecificPart();
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        final String action = intent.getAction();
        runOnWorkerThread(() -> {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // A removal that is part of a replace leaves apps and items alone.
                if (!replacing) {
                    removePackage(packageName);
                }
            } else {
                // Any other action clears the package's cached icons first, so newly built
                // AppInfos pick up current icons.
                mIconCache.removeIconsForPkg(packageName);
                // Only a fresh install, not an update, may place desktop icons.
                addPackage(packageName, Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing);
            }
            bindPackagesUpdated();
        });
    }

    private void addPackage(String packageName, boolean newInstall) {
        Context context = mApp.getContext();
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        final ArrayList<AppInfo> added = new ArrayList<>();
        final ArrayList<ItemInfo> placed = new ArrayList<>();
        synchronized (sBgLock) {
            // Activities are new when their component is not already in mBgAllApps, so a repeated
            // broadcast adds nothing twice.
            HashSet<ComponentName> known = new HashSet<>();
            for (AppInfo app : mBgAllApps) {
                known.add(app.componentName);
            }
            for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(packageName, user)) {
                if (!known.contains(info.getComponentName())) {
                    AppInfo app = new AppInfo(info, user, mIconCache);
                    mBgAllApps.add(app);
                    added.add(app);
                }
            }
            // Placing icons also depends on the add-new-app-icon setting.
            if (newInstall && SettingData.getAddNewAppIconToDesktop(context)) {
                for (AppInfo app : added) {
                    ShortcutInfo item = new ShortcutInfo(app);
                    // findEmptyCell returns true on both of its paths, so each new app gets a
                    // desktop cell.
                    if (findEmptyCell(context, item)) {
                        addItemToDatabase(context, item);
                        placed.add(item);
                    }
                }
            }
        }
        // No new activities means no bind, even if the package changed.
        if (added.isEmpty()) {
            return;
        }
        mHandler.post(() -> {
            Callbacks cb = getCallbacks();
            if (cb != null) {
                cb.bindAppsAdded(added);
                if (!placed.isEmpty()) {
                    cb.bindItems(placed, 0, placed.size());
                }
            }
        });
    }

    /** Puts item in the first free cell of the desktop pages, on a new last page when all are full. */
    private static boolean findEmptyCell(Context context, ItemInfo item) {
        int columns = SettingData.getDesktopGridColumn(context);
        int rows = SettingData.getDesktopGridRow(context);
        for (long screen : sBgWorkspaceScreens) {
            // Occupancy grid for one screen, indexed [column][row], rebuilt for each screen.
            boolean[][] occupied = new boolean[columns][rows];
            for (ItemInfo info : sBgWorkspaceItems) {
                markCells(occupied, info, screen);
            }
            for (ItemInfo info : sBgAppWidgets) {
                markCells(occupied, info, screen);
            }
            // Scans row by row, left to right. On a four-column grid with (0,0) and (1,0) taken,
            // the item lands at (2,0).
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < columns; x++) {
                    if (!occupied[x][y]) {
                        item.container = Favorites.CONTAINER_DESKTOP;
                        item.screenId = screen;
                        item.cellX = x;
                        item.cellY = y;
                        return true;
                    }
                }
            }
        }
        // A new screen id is one past the largest, and at least 1: ids [0, 2] give 3, and no
        // screens gives 1.
        long screen = 1;
        for (long id : sBgWorkspaceScreens) {
            screen = Math.max(screen, id + 1);
        }
        // Adds the screen row and the list entry; the item goes to the new page's top-left cell.
        addScreen(context.getContentResolver(), screen);
        item.container = Favorites.CONTAINER_DESKTOP;
        item.screenId = screen;
        item.cellX = 0;
        item.cellY = 0;
        return true;
    }

    private static void markCells(boolean[][] occupied, ItemInfo info, long screen) {
        // Only desktop items on this screen count; dock items never block a cell.
        if (info.container != Favorites.CONTAINER_DESKTOP || info.screenId != screen) {
            return;
        }
        // Spans are clipped to the grid. A 2x2 widget at (3,0) on a four-column grid marks only
        // column 3, rows 0 and 1.
        for (int x = info.cellX; x < info.cellX + info.spanX && x < occupied.length; x++) {
            for (int y = info.cellY; y < info.cellY + info.spanY && y >= 0 && x >= 0 && y < occupied[x].length; y++) {
                occupied[x][y] = true;
            }
        }
    }

    private void removePackage(String packageName) {
        Context context = mApp.getContext();
        synchronized (sBgLock) {
            Iterator<AppInfo> it = mBgAllApps.iterator();
            while (it.hasNext()) {
                // Drops every activity of the package, whatever its component.
                if (it.next().componentName.getPackageName().equals(packageName)) {
                    it.remove();
                }
            }
        }
        mIconCache.removeIconsForPkg(packageName);
        HashSet<String> packages = new HashSet<>(Arrays.asList(packageName));
        // Clears the package from the desktop, the dock and the folders.
        removeItemsOfPackages(context, packages, true, true);
        // Always notifies, unlike the hide paths, which notify only when something was deleted.
        notifyRemoved(packages);
    }

    /**
     * Deletes the shortcuts of the given packages from the database and the model, on the desktop
     * and in the dock, and with inFolders also inside folders; tells the Launcher.
     */
    private static boolean removeItemsOfPackages(Context context, HashSet<String> packages,
            boolean onDesktop, boolean inFolders) {
        // Matches are collected first and deleted after, since deleteItemFromDatabase removes from
        // sBgWorkspaceItems, which cannot change while it is being iterated.
        ArrayList<ItemInfo> removed = new ArrayList<>();
        synchronized (sBgLock) {
            if (onDesktop) {
                for (ItemInfo item : sBgWorkspaceItems) {
                    if (item instanceof ShortcutInfo && packages.contains(ItemInfo.getPackageName(item.getIntent()))) {
                        removed.add(item);
                    }
                }
            }
            if (inFolders) {
                for (FolderInfo folder : sBgFolders.values()) {
                    for (ShortcutInfo item : folder.contents) {
                        if (packages.contains(ItemInfo.getPackageName(item.intent))) {
                            removed.add(item);
                        }
                    }
                }
            }
            for (ItemInfo item : removed) {
                deleteItemFromDatabase(context, item);
            }
        }
        // True when at least one shortcut matched.
        return !removed.isEmpty();
    }

    private static void notifyRemoved(final HashSet<String> packages) {
        // Static, so it reaches the handler and callbacks through the app state's model.
        final LauncherModel model = LauncherAppState.getInstance().getModel();
        model.mHandler.post(() -> {
            Callbacks cb = model.getCallbacks();
            if (cb != null) {
                cb.bindComponentsRemoved(new ArrayList<>(packages), UserHandleCompat.myUserHandle());
            }
        });
    }

    private static HashSet<String> splitPackages(String pkgList) {
        HashSet<String> packages = new HashSet<>();
        // A null or empty list gives an empty set, and empty pieces are skipped: "a;;b" gives {a,
        // b}.
        for (String pkg : (pkgList == null ? "" : pkgList).split(";")) {
            if (!pkg.isEmpty()) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    /** Removes from the desktop and the dock the shortcuts of the apps in pkgList (";"-joined). */
    public static void removeShortcutByHideSystemWide(Context context, String pkgList) {
        HashSet<String> packages = splitPackages(pkgList);
        if (removeItemsOfPackages(context, packages, true, false)) {
            notifyRemoved(packages);
        }
    }

    /**
     * Removes the apps in pkgList (";"-joined) from the folders; a folder left empty goes too.
     * isHide tells a hidden-apps list from a private-folder list; both leave the folders the same way.
     */
    public static void removeFoldersByHideOrPfolderSave(Context context, String pkgList, boolean isHide) {
        HashSet<String> packages = splitPackages(pkgList);
        if (removeItemsOfPackages(context, packages, false, true)) {
            notifyRemoved(packages);
        }
        // Folder contents still hold the removed items in memory, so emptiness is judged against
        // the package set, not by the list's size.
        ArrayList<FolderInfo> empty = new ArrayList<>();
        synchronized (sBgLock) {
            for (FolderInfo folder : sBgFolders.values()) {
                // A folder with no contents at all also counts as empty and is deleted.
                boolean left = false;
                for (ShortcutInfo item : folder.contents) {
                    // Becomes true once any item belongs to a package outside the set.
                    left |= !packages.contains(ItemInfo.getPackageName(item.intent));
                }
                if (!left) {
                    empty.add(folder);
                }
            }
        }
        for (FolderInfo folder : empty) {
            // Runs outside the lock; deleteFolderContentsFromDatabase takes it itself.
            deleteFolderContentsFromDatabase(context, folder);
        }
    }

    static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        // A built-in widget may come with the id its settings were stored under.
        if (item.id == ItemInfo.NO_ID) {
            // A new id comes from the provider.
            item.id = LauncherAppState.getLauncherProvider().getNextNewItemId();
        }
        values.put(Favorites._ID, item.id);
        // Each subclass adds its own columns to the row.
        item.onAddToDatabase(values);
        // Inserted through the no-notification URI.
        context.getContentResolver().insert(Favorites.CONTENT_URI_NO_NOTIFICATION, values);
        synchronized (sBgLock) {
            sBgItemsIdMap.put(item.id, item);
            if (item instanceof LauncherAppWidgetInfo) {
                sBgAppWidgets.add((LauncherAppWidgetInfo) item);
            } else if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
                sBgWorkspaceItems.add(item);
                if (item instanceof FolderInfo) {
                    sBgFolders.put(item.id, (FolderInfo) item);
                }
            } else if (item instanceof ShortcutInfo && sBgFolders.containsKey(item.container)) {
                sBgFolders.get(item.container).add((ShortcutInfo) item);
            }
        }
    }

    /** Stores the item's new place. */
    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // The in-memory item is changed before the row, so it already holds the new place when the
        // update runs.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screenId);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        updateItemInDatabase(context, item, values);
        // An item moved into a folder is in the folder's contents, no longer on the desktop or in the dock.
        if (container != Favorites.CONTAINER_DESKTOP && container != Favorites.CONTAINER_HOTSEAT) {
            synchronized (sBgLock) {
                sBgWorkspaceItems.remove(item);
            }
        }
    }

    static void updateItemInDatabase(Context context, ItemInfo item, ContentValues values) {
        // Matched by the item's id; a row that is not there is left alone.
        context.getContentResolver().update(Favorites.CONTENT_URI_NO_NOTIFICATION, values, "_id=?",
                new String[]{String.valueOf(item.id)});
    }

    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(Favorites.CONTENT_URI_NO_NOTIFICATION, "_id=?",
                new String[]{String.valueOf(item.id)});
        // A folder's contents are shared with its icon: the Launcher takes the item out on the main thread.
        synchronized (sBgLock) {
            sBgItemsIdMap.remove(item.id);
            sBgWorkspaceItems.remove(item);
            sBgAppWidgets.remove(item);
        }
    }

    /** Deletes a folder and every item in it. */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        ContentResolver cr = context.getContentResolver();
        // Deletes the folder's own row, then every row whose container is the folder.
        cr.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, "_id=?", new String[]{String.valueOf(info.id)});
        cr.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, "container=?", new String[]{String.valueOf(info.id)});
        synchronized (sBgLock) {
            sBgItemsIdMap.remove(info.id);
            sBgFolders.remove(info.id);
            sBgWorkspaceItems.remove(info);
            // Child items leave the id map; the folder object's contents list is left as it is.
            for (ShortcutInfo item : info.contents) {
                sBgItemsIdMap.remove(item.id);
            }
        }
    }

    /** Reports an item whose id the model knows under another object in another place. */
    public static void checkItemInfo(final ItemInfo item) {
        // Captured on the caller's thread, so trace[1] names the method that called checkItemInfo,
        // not the worker thread.
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        runOnWorkerThread(() -> {
            synchronized (sBgLock) {
                ItemInfo modelItem = sBgItemsIdMap.get(item.id);
                // Reported only for a different object under the same id that sits in another
                // place; the same object, or a copy in the same place, passes.
                if (modelItem != null && modelItem != item && (modelItem.container != item.container
                        || modelItem.screenId != item.screenId || modelItem.cellX != item.cellX
                        || modelItem.cellY != item.cellY)) {
                    Log.e(TAG, "item " + item + " does not match the model's " + modelItem + " at "
                            + (trace.length > 1 ? trace[1] : ""));
                }
            }
        });
    }

    public static Comparator<ItemInfo> getAppNameComparator() {
        // Compares titles by the default locale's rules.
        final Collator collator = Collator.getInstance();
        return (a, b) -> {
            int result = collator.compare(a.title == null ? "" : a.title.toString().trim(),
                    b.title == null ? "" : b.title.toString().trim());
            // Equal titles fall back to the id: "Mail" with id 4 sorts before "Mail" with id 9, so
            // the order is stable.
            return result != 0 ? result : Long.compare(a.id, b.id);
        };
    }

    /** The items, and the folder items, whose component the filter accepts. */
    public static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, ItemInfoFilter f) {
        ArrayList<ItemInfo> filtered = new ArrayList<>();
        for (ItemInfo info : infos) {
            // Shortcuts whose intent has no component are skipped.
            if (info instanceof ShortcutInfo) {
                ComponentName cn = ((ShortcutInfo) info).intent.getComponent();
                if (cn != null && f.filterItem(null, info, cn)) {
                    filtered.add(info);
                }
            } else if (info instanceof FolderInfo) {
                // The folder itself is never returned; its matching children are, with the folder
                // passed as parent.
                for (ShortcutInfo s : ((FolderInfo) info).contents) {
                    ComponentName cn = s.intent.getComponent();
                    if (cn != null && f.filterItem(info, s, cn)) {
                        filtered.add(s);
                    }
                }
            } else if (info instanceof LauncherAppWidgetInfo) {
                // Widgets are matched by provider; a widget with no provider is skipped.
                ComponentName cn = ((LauncherAppWidgetInfo) info).providerName;
                if (cn != null && f.filterItem(null, info, cn)) {
                    filtered.add(info);
                }
            }
        }
        return filtered;
    }
}
