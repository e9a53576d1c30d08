/*
 * Test helpers that fake app installs and removals in Robolectric's package manager, send package
 * broadcasts, and drive the launcher model's loader so tests can inspect what it bound. install
 * registers a launchable activity named pkg + ".Main", and uninstall takes away that same
 * component. load hands a Recorder to the model as its callbacks and starts the loader. It then
 * calls flush, so the Recorder's lists are filled by the time it returns.
 */
package com.jallevia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jallevia.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Installs apps into Robolectric's package manager and waits for the loader thread. */
final class ModelTestSupport {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs com.example.<label> for each label. */
    static void installApps(String... labels) {
        for (String label : labels) {
            // The package name is lower-cased but the label keeps its case: "Mail" becomes package
            // com.example.mail, activity com.example.mail.Main, labelled "Mail".
            install("com.example." + label.toLowerCase(), label);
        }
    }

    static void install(String pkg, String label) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // The label is written on the ActivityInfo that addActivityIfNotPresent hands back, so a
        // repeat install of the same package only changes its label.
        ActivityInfo info = shadowOf(context().getPackageManager()).addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        // The MAIN action with the LAUNCHER category is what makes the activity answer
        // launcher-intent queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    static void uninstall(String pkg) {
        // The intent filter is cleared before the package is removed, so the component stops
        // answering launcher queries as well.
        shadowOf(context().getPackageManager()).clearIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"));
        shadowOf(context().getPackageManager()).removePackage(pkg);
    }

    static void broadcast(String action, String pkg) {
        // The package: URI carries the package name as the system's package broadcasts do. Idling
        // the main looper delivers the broadcast to registered receivers before this returns.
        context().sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the loader thread and then the main thread have queued, twice for chained posts. */
    static void flush() throws InterruptedException {
        // Each round posts a latch countdown to the loader thread, waits for it, then idles the
        // main looper for what that work posted back. The second round catches work that those
        // main-thread callbacks queued on the loader again.
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            LauncherApplication.post(latch::countDown);
            // The wait is capped at ten seconds and its result is not checked, so a stuck loader
            // makes flush go on rather than hang.
            latch.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Callbacks that keep what the model bound. */
    static class Recorder implements LauncherModel.Callbacks {
        final ArrayList<ItemInfo> items = new ArrayList<>();
        final ArrayList<AppInfo> allApps = new ArrayList<>();
        final ArrayList<AppInfo> added = new ArrayList<>();
        final ArrayList<String> removedPackages = new ArrayList<>();
        /**
         * Holds the very list given to bindScreens, not a copy; it stays null until screens are
         * bound.
         */
        ArrayList<Long> screens;
        boolean finished;

        /**
         * Only items is cleared here. A second load therefore replaces the workspace items, while
         * allApps, added and removedPackages keep what earlier binds added.
         */
        @Override public void startBinding() { items.clear(); }
        @Override public void bindScreens(ArrayList<Long> ids) { screens = ids; }
        /**
         * Only the [start, end) slice is taken, so a model binding in chunks has each chunk
         * appended in turn.
         */
        @Override public void bindItems(ArrayList<ItemInfo> list, int start, int end) { items.addAll(list.subList(start, end)); }
        @Override public void bindFolders(HashMap<Long, FolderInfo> folders) { }
        @Override public void bindAppWidget(LauncherAppWidgetInfo item) { }
        @Override public void finishBindingItems() { finished = true; }
        @Override public void bindAllApplications(ArrayList<AppInfo> apps) { allApps.addAll(apps); }
        @Override public void bindAppsAdded(ArrayList<AppInfo> apps) { added.addAll(apps); }
        @Override public void bindComponentsRemoved(ArrayList<String> pkgs, UserHandleCompat user) { removedPackages.addAll(pkgs); }

        /**
         * Returns the first bound item whose intent names pkg, or null when none does.
         */
        ItemInfo find(String pkg) {
            for (ItemInfo item : items) {
                if (ItemInfo.getPackageName(item.getIntent()).equals(pkg)) {
                    return item;
                }
            }
            return null;
        }
    }

    static Recorder load() throws InterruptedException {
        Recorder recorder = new Recorder();
        LauncherAppState.getInstance().setLauncher(recorder).startLoader();
        flush();
        return recorder;
    }
}
