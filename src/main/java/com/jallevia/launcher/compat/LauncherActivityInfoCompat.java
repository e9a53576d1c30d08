/*
 * Wraps one ResolveInfo from a package manager query. It keeps the ActivityInfo and the
 * PackageManager, and the label and icon are loaded from them again on every call.
 */
package com.jallevia.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** One launchable activity as the package manager reports it. */
public final class LauncherActivityInfoCompat {
    private final PackageManager mPm;
    private final ActivityInfo mActivityInfo;
    private final ComponentName mComponentName;

    LauncherActivityInfoCompat(Context context, ResolveInfo info) {
        mPm = context.getPackageManager();
        mActivityInfo = info.activityInfo;
        // Built from the activity's package and class name, so it names the exact component to
        // launch.
        mComponentName = new ComponentName(mActivityInfo.packageName, mActivityInfo.name);
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public CharSequence getLabel() {
        return mActivityInfo.loadLabel(mPm);
    }

    public Drawable getIcon(int density) {
        Drawable d = null;
        int res = mActivityInfo.getIconResource();
        // A density of 0, or an activity with no icon resource of its own, skips the density
        // lookup. Lookup errors are swallowed, and in all these cases the result falls through to
        // loadIcon.
        if (density != 0 && res != 0) {
            try {
                d = mPm.getResourcesForApplication(mActivityInfo.applicationInfo)
                        .getDrawableForDensity(res, density, null);
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            }
        }
        return d != null ? d : mActivityInfo.loadIcon(mPm);
    }

    public ApplicationInfo getApplicationInfo() {
        return mActivityInfo.applicationInfo;
    }
}
