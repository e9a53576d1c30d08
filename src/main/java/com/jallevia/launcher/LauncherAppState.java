/*
 * Keeps one process-wide set of model objects, built lazily from the application context: the icon
 * cache, the loader (registered for package changes), the grid, and access to the provider in this
 * process. setApplicationContext must run before the first getInstance, or the constructor throws.
 * Passing a different application context drops the instance, so the next getInstance builds a
 * fresh one.
 */
package com.jallevia.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Process-wide model objects: icon cache, loader, grid and the provider. */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState INSTANCE;

    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private DynamicGrid mDynamicGrid;

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    public static void setApplicationContext(Context context) {
        // Compared by identity, so calling again with the same application context keeps the
        // existing instance and its model.
        if (sContext != context.getApplicationContext()) {
            INSTANCE = null;
        }
        sContext = context.getApplicationContext();
    }

    public Context getContext() {
        return sContext;
    }

    private LauncherAppState() {
        if (sContext == null) {
            throw new IllegalStateException("LauncherAppState needs the application context first");
        }
        mIconCache = new IconCache(sContext);
        mModel = new LauncherModel(this, mIconCache);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        // The model itself receives package added, removed and changed broadcasts; onTerminate
        // undoes this registration.
        sContext.registerReceiver(mModel, filter);
    }

    public void onTerminate() {
        sContext.unregisterReceiver(mModel);
    }

    /** Ties the loader to the launcher's callbacks; the Launcher calls this in onCreate. */
    public LauncherModel setLauncher(LauncherModel.Callbacks launcher) {
        mModel.initialize(launcher);
        return mModel;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    /** Forgets the grid, so that the next initDynamicGrid reads the settings again. */
    public void clearDynamicGrid() {
        mDynamicGrid = null;
    }

    public DeviceProfile initDynamicGrid(Context context, int minWidth, int minHeight, int width, int height,
            int availableWidth, int availableHeight) {
        // Only the first call's sizes are used; later calls return the cached grid's profile until
        // clearDynamicGrid resets it.
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(context, minWidth, minHeight, width, height, availableWidth,
                    availableHeight);
        }
        return mDynamicGrid.getDeviceProfile();
    }

    /** This process's instance of the provider, through the content resolver. */
    public static LauncherProvider getLauncherProvider() {
        ContentProviderClient client = sContext.getContentResolver()
                .acquireContentProviderClient(LauncherSettings.AUTHORITY);
        // No provider is registered under the authority, so there is nothing to hand out.
        if (client == null) {
            return null;
        }
        // getLocalContentProvider gives null when the provider runs in another process, so callers
        // may get null here too.
        LauncherProvider provider = (LauncherProvider) client.getLocalContentProvider();
        // The client is released at once; only the provider reference is returned.
        client.release();
        return provider;
    }
}
