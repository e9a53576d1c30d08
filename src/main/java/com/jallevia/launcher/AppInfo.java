/*
 * An app entry as the drawer shows it. The second constructor fills it from a launcher-activity
 * record. It sets the component, a launch intent for that component and the user, and then asks
 * the icon cache for the title and icon.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.UserHandleCompat;

/** A launchable app as the drawer shows it. */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public Intent intent;
    public boolean usingLowResIcon;

    public AppInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public AppInfo(LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        this();
        componentName = info.getComponentName();
        // NO_ID: a drawer entry sits in no desktop container.
        container = ItemInfo.NO_ID;
        intent = makeLaunchIntent(componentName);
        this.user = user;
        // This runs last, once the component, intent and user are set on this entry.
        iconCache.getTitleAndIcon(this, info);
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        // The intent targets the exact component with MAIN and LAUNCHER. It starts in a new task,
        // and an existing task is reset if needed when it comes to the front.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
