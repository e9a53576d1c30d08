/*
 * Keeps one instance per application context and answers launcher queries through PackageManager.
 * It can list the MAIN/LAUNCHER activities, resolve the single activity an intent points to, and
 * start a component.
 */
package com.jallevia.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Launchable activities and their start, read through the package manager. */
public final class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;
    private final Context mContext;

    private LauncherAppsCompat(Context context) {
        // Holding the application context keeps this long-lived singleton from pinning an
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        // A caller from a different application context replaces the cached instance, so the
        // instance always matches the latest caller's app.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LauncherAppsCompat(context);
        }
        return sInstance;
    }

    /** The MAIN/LAUNCHER activities of one package, or of all packages when packageName is null. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage(null) removes any package restriction, so a null name queries every installed
        // package.
        intent.setPackage(packageName);
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(intent, 0)) {
            list.add(new LauncherActivityInfoCompat(mContext, info));
        }
        return list;
    }

    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        // Returns null when nothing handles the intent or when the match is not an activity.
        return info == null || info.activityInfo == null ? null
                : new LauncherActivityInfoCompat(mContext, info);
    }

    public void startActivityForProfile(ComponentName component, UserHandleCompat user,
            Rect sourceBounds, Bundle opts) {
        Intent intent = com.jallevia.launcher.AppInfo.makeLaunchIntent(component);
        // The source bounds tell the started app where the launch came from on screen.
        intent.setSourceBounds(sourceBounds);
        mContext.startActivity(intent, opts);
    }
}
