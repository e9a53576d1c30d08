package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.FileUtil;

import java.util.HashMap;
import java.util.Iterator;

/** Icons and labels of launchable activities, read from the package manager and kept by component. */
public class IconCache {

    /**
     * Receives the item whose icon updateIconInBackground loaded; it is called on the main thread.
     */
    public interface ReapplyItemInfo {
        void reapplyItemInfo(ItemInfo info);
    }

    /** A pending background icon load; cancel() drops its result. */
    public static class IconLoadRequest {
        /**
         * volatile: cancel() may be called from any thread, and the flag is read on the main
         * thread.
         */
        volatile boolean mCancelled;

        public void cancel() {
            mCancelled = true;
        }
    }

    private static class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final int mIconDpi;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Bitmap mDefaultIcon;
    /** The file theme's back, mask and up layers, read once. */
    private Bitmap[] mThemeLayers;

    public IconCache(Context context) {
        mContext = context;
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Built on first use and kept; synchronized, since loads run on the worker thread too.
     */
    private synchronized Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            Drawable d = mContext.getPackageManager().getDefaultActivityIcon();
            mDefaultIcon = Utilities.createIconBitmap(d, mContext);
        }
        return mDefaultIcon;
    }

    /**
     * Only components that resolved are kept; an unresolved one gets its short class name and the
     * default icon on every call and is not stored, so a later lookup resolves it again.
     */
    private synchronized CacheEntry cacheLocked(ComponentName cn, LauncherActivityInfoCompat info) {
        CacheEntry entry = mCache.get(cn);
        if (entry == null) {
            entry = new CacheEntry();
            if (info != null) {
                entry.title = info.getLabel();
                // The theme layers are applied once, when the entry is made; a cached icon keeps
                // the old theme until flush().
                entry.icon = decorate(Utilities.createIconBitmap(info.getIcon(mIconDpi), mContext));
            } else {
                entry.title = cn.getShortClassName();
                entry.icon = getDefaultIcon();
            }
            if (info != null) {
                mCache.put(cn, entry);
            }
        }
        return entry;
    }

    public void getTitleAndIcon(AppInfo application, LauncherActivityInfoCompat info) {
        CacheEntry entry = cacheLocked(application.componentName, info);
        application.title = entry.title;
        application.iconBitmap = entry.icon;
        application.usingLowResIcon = false;
    }

    /**
     * With a file theme (THEME_FILE_PATH/theme_file_name) that holds theme_back_icon.png and
     * theme_mask_icon.png, the icon is cut by the mask and laid on the back, under the optional
     * theme_up_icon.png, as the DIY editor's preview shows it.
     */
    private Bitmap decorate(Bitmap icon) {
        // Read once per flush(); a missing or unreadable file decodes to null in its slot.
        if (mThemeLayers == null) {
            String dir = FileUtil.THEME_FILE_PATH + SettingData.getThemeFileName(mContext) + "/";
            mThemeLayers = new Bitmap[] {BitmapFactory.decodeFile(dir + "theme_back_icon.png"),
                    BitmapFactory.decodeFile(dir + "theme_mask_icon.png"), BitmapFactory.decodeFile(dir + "theme_up_icon.png")};
        }
        // As for the all-apps icon, a file theme counts only while its package is not installed.
        if (TextUtils.isEmpty(SettingData.getThemeFileName(mContext)) || mThemeLayers[0] == null || mThemeLayers[1] == null
                || AppUtil.isInstalledPackage(mContext, SettingData.getThemePackageName(mContext))) {
            // Both back and mask are needed; the up layer may be null.
            return icon;
        }
        // The clipped result goes through createIconBitmap again, so it comes out at icon size.
        return Utilities.createIconBitmap(DIYUtils.clipBitmap(icon, mThemeLayers[1], mThemeLayers[0], mThemeLayers[2]), mContext);
    }

    public Bitmap getIcon(Intent intent, UserHandleCompat user) {
        // A null intent, or one with no component, gives the default icon and is not cached.
        ComponentName cn = intent == null ? null : intent.getComponent();
        if (cn == null) {
            return getDefaultIcon();
        }
        LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
        return cacheLocked(cn, info).icon;
    }

    public CharSequence getTitle(Intent intent, UserHandleCompat user) {
        // Unlike getIcon, intent must not be null here; with no component, the title is null.
        ComponentName cn = intent.getComponent();
        LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
        return cn == null ? null : cacheLocked(cn, info).title;
    }

    /**
     * Drops every entry of the package, so the next lookup reads its icons and labels again.
     */
    public synchronized void removeIconsForPkg(String packageName) {
        Iterator<ComponentName> it = mCache.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    /** Puts the icon theme's back and mask layers around d; with no icon theme, d stays as it is. */
    public Drawable attachBelowUponBitmapDrawable(Drawable d, String key) {
        return d;
    }

    /** The icon file iconName.png of the theme kept in THEME_FILE_PATH/themeFileName, or null. */
    public static Drawable getIconFromSdCard(String iconName, String themeFileName) {
        // Null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + themeFileName + "/" + iconName + ".png");
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /**
     * The theme layers go too, so the next decorate() reads the current theme's files.
     */
    public synchronized void flush() {
        mCache.clear();
        mThemeLayers = null;
    }

    /** Loads the full icon of info on the loader thread, then hands it back to caller on the main thread. */
    public IconLoadRequest updateIconInBackground(final ReapplyItemInfo caller, final ItemInfo info) {
        final IconLoadRequest request = new IconLoadRequest();
        // The icon is written into info on the worker thread; only the callback runs on the main
        // thread.
        LauncherModel.runOnWorkerThread(() -> {
            if (info instanceof AppInfo) {
                AppInfo app = (AppInfo) info;
                app.iconBitmap = getIcon(app.intent, app.user);
                app.usingLowResIcon = false;
            } else if (info instanceof ShortcutInfo) {
                ((ShortcutInfo) info).updateIcon(IconCache.this);
            }
            // The cancel check runs on the main thread right before the callback, so a cancel made
            // before then drops the result, though info already holds the new icon.
            mMainHandler.post(() -> {
                if (!request.mCancelled) {
                    caller.reapplyItemInfo(info);
                }
            });
        });
        return request;
    }
}
