package com.jallevia.launcher;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The drawer's pane: every installed app that is not hidden, in the order and the style the
 * drawer settings name (pages of a grid, or one vertical grid, list or sectioned list).
 */
public class AppsCustomizePagedView extends PagedView implements RulerView.OnRulerChangeListener {
    public static boolean DISABLE_ALL_APPS = false;

    public enum ContentType { Applications }

    public boolean mIsEditMode;
    public boolean mIsScrollVertical;
    public boolean finishAllAppsBind;
    private final Launcher mLauncher;
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private String mSearchText = "";
    private boolean mPageBackgroundsVisible = true;
    private boolean mDirty;
    // The app cell picked up in edit mode, while it is moved.
    private View mDragView;
    static final String ACTION_ADD_FOLDER = "com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";
    // The drawer's folders, a line each: the title, then the flattened components of its apps.
    static final String KEY_FOLDERS = "pref_drawer_folder_list";
    final ArrayList<FolderInfo> mFolders = new ArrayList<>();
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private final BroadcastReceiver mAddFolderReceiver = new AddFolderReceiver();

    /** The apps chosen for a new drawer folder (from the drawer's menu or its settings). */
    class AddFolderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty list adds no folder.
            ArrayList<ComponentName> apps = intent.getParcelableArrayListExtra("intent_key_apps");
            if (apps != null && !apps.isEmpty()) {
                addFolder(context.getString(com.model.x.launcher.R.string.drawer_folder_name), apps);
                saveFolders();
                refreshAppsView();
            }
        }
    }
    // A drawer setting changed: the pane is built again, at once when it shows, else when it opens.
    private final SharedPreferences.OnSharedPreferenceChangeListener mSettingsListener = (prefs, key) -> {
        if (key != null && (key.startsWith("pref_drawer_") || key.startsWith("pref_apps_sort")
                || key.equals("pref_hide_apps") || key.equals("color_guide_bar_chosen"))) {
            mDirty = true;
            // When not shown, mDirty stays set and loadAssociatedPages or the transition into the
            // drawer rebuilds the pane.
            if (isShown()) {
                refreshAppsView();
            }
        }
    };

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(mSettingsListener);
        // Not exported: only broadcasts from this app reach the receiver.
        getContext().registerReceiver(mAddFolderReceiver, new IntentFilter(ACTION_ADD_FOLDER), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(mSettingsListener);
        getContext().unregisterReceiver(mAddFolderReceiver);
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        finishAllAppsBind = true;
        // Folders are read again after mApps is filled, because addFolder keeps only apps in
        // mApps.
        mFolders.clear();
        // An empty value splits to one blank line, which fails the two-part test and is skipped;
        // so is any line without exactly one tab.
        for (String line : PreferenceManager.getDefaultSharedPreferences(getContext()).getString(KEY_FOLDERS, "").split("\n")) {
            String[] parts = line.split("\t");
            if (parts.length == 2) {
                ArrayList<ComponentName> cns = new ArrayList<>();
                for (String cn : parts[1].split(",")) {
                    // A string that does not parse gives null, which no app matches.
                    cns.add(ComponentName.unflattenFromString(cn));
                }
                addFolder(parts[0], cns);
            }
        }
        refreshAppsView();
    }

    /** A folder of the installed apps among cns. */
    private void addFolder(String title, List<ComponentName> cns) {
        // A folder whose apps are all gone is still added, empty.
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        for (AppInfo app : mApps) {
            if (cns.contains(app.componentName)) {
                folder.add(new ShortcutInfo(app));
            }
        }
        mFolders.add(folder);
    }

    private void saveFolders() {
        StringBuilder lines = new StringBuilder();
        for (FolderInfo folder : mFolders) {
            // A title must hold no tab or newline, or the saved line no longer reads back.
            lines.append(folder.title).append('\t');
            // A folder with no apps is saved as "title\t", which splits to one part and is dropped
            // on the next load.
            for (int i = 0; i < folder.contents.size(); i++) {
                lines.append(i == 0 ? "" : ",").append(folder.contents.get(i).intent.getComponent().flattenToString());
            }
            lines.append('\n');
        }
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(KEY_FOLDERS, lines.toString()).apply();
    }

    /** The folder goes (after its icon's remove animation); its apps show in the drawer again. */
    public void removeFolder(FolderInfo info) {
        mFolders.remove(info);
        saveFolders();
        refreshAppsView();
    }

    /** A drawer folder opens as a list of its apps: a tap starts one; the folder can be deleted. */
    void openFolder(FolderInfo folder, View icon) {
        CharSequence[] titles = new CharSequence[folder.contents.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = folder.contents.get(i).title;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(folder.title)
                .setItems(titles, (dialog, which) -> {
                    ShortcutInfo app = folder.contents.get(which);
                    mLauncher.startActivitySafely(icon, new Intent(app.intent), app);
                })
                .setNegativeButton(com.model.x.launcher.R.string.drawer_folder_delete, (dialog, which) -> mLauncher.removeDrawerFolder(folder, icon))
                .show();
    }

    public void addApps(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            // Apps are matched by component, so one already present is not added twice.
            if (indexOf(app) < 0) {
                mApps.add(app);
            }
        }
        refreshAppsView();
    }

    /** Uninstalled apps leave the pane; a hidden one, still installed, stays (getShownApps leaves it out). */
    public void removeApps(ArrayList<String> packageNames) {
        // Runs backwards so that a removal does not skip the next app.
        for (int i = mApps.size() - 1; i >= 0; i--) {
            String pkg = mApps.get(i).componentName.getPackageName();
            // A package that still has launchable activities for this user, as after an update,
            // stays.
            if (packageNames.contains(pkg) && LauncherAppsCompat.getInstance(getContext()).getActivityList(pkg, UserHandleCompat.myUserHandle()).isEmpty()) {
                mApps.remove(i);
            }
        }
        refreshAppsView();
    }

    private int indexOf(AppInfo app) {
        for (int i = 0; i < mApps.size(); i++) {
            if (mApps.get(i).componentName.equals(app.componentName)) {
                return i;
            }
        }
        return -1;
    }

    public ContentType getContentType() {
        return ContentType.Applications;
    }

    /** What is typed into the drawer's search box: only apps whose name holds it show. */
    public void setSearchText(String text) {
        // Trimmed and lowercased once; an empty text matches every name.
        mSearchText = text.trim().toLowerCase(Locale.getDefault());
        refreshAppsView();
    }

    /** The apps the drawer shows: hidden ones and those outside the search or colour filter left out, sorted. */
    ArrayList<AppInfo> getShownApps() {
        Context context = getContext();
        String hidden = SettingData.getHideAppsPkg(context);
        int sort = SettingData.getAppsSort(context);
        // The colour filter applies only under sort 5; 0 means no filter.
        int color = sort == 5 ? SettingData.getColorChosen(context) : 0;
        ArrayList<AppInfo> shown = new ArrayList<>();
        ArrayList<ComponentName> inFolders = new ArrayList<>();
        for (FolderInfo folder : mFolders) {
            for (ShortcutInfo item : folder.contents) {
                inFolders.add(item.intent.getComponent());
            }
        }
        for (AppInfo app : mApps) {
            // An app in a drawer folder shows only inside its folder.
            if (inFolders.contains(app.componentName)) {
                continue;
            }
            // The hidden list holds package names, each followed by ';'.
            if (hidden.contains(app.componentName.getPackageName() + ";")
                    || !String.valueOf(app.title).toLowerCase(Locale.getDefault()).contains(mSearchText)
                    || (color != 0 && colorOf(app.iconBitmap) != color)) {
                continue;
            }
            shown.add(app);
        }
        sortApps(context, shown, sort);
        return shown;
    }

    /**
     * Sort orders: 1 newest install first, 2 most started from the drawer first, 3 and 6 (edit mode) the
     * custom order (apps it does not hold after), 5 by icon colour; the others (0 A-Z) by name. Ties go by name.
     */
    static void sortApps(Context context, List<AppInfo> apps, int sort) {
        Comparator<AppInfo> byName = Comparator.comparing(a -> String.valueOf(a.title).toLowerCase(Locale.getDefault()));
        // Keys are worked out once per app, so the comparator makes no package or count lookups.
        HashMap<AppInfo, Long> keys = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        List<String> custom = sort == 3 || sort == 6 ? DraggableGridViewPagerTestActivity.getCustomOrder(context) : null;
        for (AppInfo app : apps) {
            long key = 0;
            if (sort == 1) {
                try {
                    // Negated so the newest sorts first; a package that cannot be found gets 0 and
                    // sorts after every installed one.
                    key = -pm.getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    key = 0;
                }
            } else if (sort == 2) {
                // Negated so the most started sorts first.
                key = -DrawerSortByFavoriteManager.getInstance(context).getCount(app.componentName);
            } else if (sort == 3 || sort == 6) {
                int index = custom.indexOf(app.componentName.flattenToString());
                // An app missing from the custom order sorts after every listed app.
                key = index < 0 ? Integer.MAX_VALUE : index;
            } else if (sort == 5) {
                key = colorOf(app.iconBitmap);
            }
            keys.put(app, key);
        }
        // Equal keys, including every app under sort 0, fall back to the name.
        Collections.sort(apps, Comparator.<AppInfo, Long>comparing(keys::get).thenComparing(byName));
    }

    /** The colour group of an icon (as the colour bar names them): 1 red, 2 yellow, 3 green, 4 blue, 5 purple, 6 black/grey. */
    static int colorOf(Bitmap icon) {
        if (icon == null) {
            return 6;
        }
        // Scaled to one pixel with filtering, which blends the icon into one colour.
        int pixel = Bitmap.createScaledBitmap(icon, 1, 1, true).getPixel(0, 0);
        float[] hsv = new float[3];
        Color.colorToHSV(pixel, hsv);
        // Low saturation or brightness counts as black or grey, whatever the hue.
        if (hsv[1] < 0.2f || hsv[2] < 0.2f) {
            return 6;
        }
        float hue = hsv[0];
        // Red wraps around 0: hue 340 and hue 10 are both red; 45 is yellow and 200 is blue.
        if (hue < 30 || hue >= 330) {
            return 1;
        } else if (hue < 90) {
            return 2;
        } else if (hue < 180) {
            return 3;
        } else if (hue < 270) {
            return 4;
        }
        return 5;
    }

    /** Builds the pages again from the apps, in the style the settings name. */
    public void refreshAppsView() {
        mDirty = false;
        Context context = getContext();
        String orientation = SettingData.getDrawerOrientation(context);
        mIsScrollVertical = SettingData.getIsVerticalOrientation(context);
        ArrayList<AppInfo> apps = getShownApps();
        // The drawer grid setting of the screen's orientation (the drawer settings change these).
        DeviceProfile grid = Launcher.getDeviceProfile();
        // At least 1, so h / mRows cannot divide by zero and the paging loop always advances.
        int rows = Math.max(1, grid.isLandscape ? grid.allAppsLandscapeGridNumRows : grid.allAppsPortraitGridNumRows);
        int cols = Math.max(1, grid.isLandscape ? grid.allAppsLandscapeGridNumCols : grid.allAppsPortraitGridNumCols);
        removeAllViews();
        // Folders come before the apps in every style.
        ArrayList<Object> items = new ArrayList<>(mFolders);
        items.addAll(apps);
        if (!mIsScrollVertical) {
            int perPage = rows * cols;
            // The i == 0 test keeps one page for an empty drawer; 30 items at 4 x 5 per page give
            // pages of 20 and 10.
            for (int i = 0; i == 0 || i < items.size(); i += perPage) {
                addView(new AppsCustomizeCellLayout(mLauncher, new ArrayList<Object>(items.subList(i, Math.min(items.size(), i + perPage))), rows, cols));
            }
        } else if (orientation.equals(context.getString(com.model.x.launcher.R.string.pref_drawer_orientation_list))) {
            addView(new AppsCustomizeCellLayoutList(mLauncher, items, rows, 1));
        } else if (orientation.equals(context.getString(com.model.x.launcher.R.string.pref_drawer_orientation_vertical_category))) {
            // Section titles are made only from the apps; the folders stay above them.
            items = new ArrayList<>(mFolders);
            items.addAll(AppsCustomizeCellLayoutVerticalCategory.withSections(apps));
            addView(new AppsCustomizeCellLayoutVerticalCategory(mLauncher, items, rows, 1));
        } else if (orientation.equals(context.getString(com.model.x.launcher.R.string.pref_drawer_orientation_n_style))) {
            addView(new AppsCustomizeCellLayoutNVertical(mLauncher, items, rows, cols));
        } else {
            addView(new AppsCustomizeCellLayoutVertical(mLauncher, items, rows, cols));
        }
        // Stays on the same page after the rebuild.
        setCurrentPage(mCurrentPage);
        setPageBackgroundsVisible(mPageBackgroundsVisible);
    }

    public void refreshAppsViewAfterChangeOrientation() {
        refreshAppsView();
    }

    public void refreshAppsViewAfterChangeSort() {
        refreshAppsView();
    }

    /** The A-Z bar: shows the first app whose name starts with the letter ('#' for the others). */
    @Override
    public void onRulerChange(char letter) {
        ArrayList<AppInfo> apps = getShownApps();
        for (int i = 0; i < apps.size(); i++) {
            String title = String.valueOf(apps.get(i).title).toUpperCase(Locale.getDefault());
            char first = title.isEmpty() ? '#' : title.charAt(0);
            // '#' matches a name that starts with no letter, or an empty name.
            if (first == letter || (letter == '#' && !Character.isLetter(first))) {
                if (mIsScrollVertical) {
                    ((AppsCustomizeCellLayout) getPageAt(0)).scrollToApp(apps.get(i));
                } else {
                    AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) getPageAt(0);
                    // The first page's count is taken as the page size; with 2 folders, app index
                    // 25 and 20 per page, this snaps to page 1.
                    snapToPage((mFolders.size() + i) / Math.max(1, page.mAdapter.getCount()));
                }
                return;
            }
        }
    }

    /** Edit mode: the pages shrink a little while the apps are edited. */
    public void enterEditModeAnimation() {
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(175);
    }

    public void exitEditModeAnimation() {
        animate().scaleX(1f).scaleY(1f).setDuration(175);
    }

    /** A long press on a drawer app: in edit mode it is picked up to be moved, else its item menu opens. */
    boolean onAppLongClick(View v) {
        if (!mIsEditMode) {
            // Outside edit mode the workspace's long-click handling opens the item menu.
            return mLauncher.mWorkspace.onItemLongClick(v);
        }
        mDragView = v;
        v.setAlpha(0.5f);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an app is held, every touch goes to this view and none to the cells.
        return mDragView != null ? onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    /**
     * While an app is picked up: held at a side, the next page comes; lifted over another app, it takes
     * that app's place, and the order is stored as the custom order that sort 6 shows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragView == null) {
            return super.onTouchEvent(ev);
        }
        // The side zone is a twentieth of the width, 54 px on a 1080 px pane. The page-moving test
        // stops each move event from snapping again.
        int edge = getWidth() / 20;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mIsScrollVertical && !isPageMoving()
                && (ev.getX() < edge || ev.getX() > getWidth() - edge)) {
            snapToPage(mCurrentPage + (ev.getX() < edge ? -1 : 1));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            int[] at = new int[2];
            getLocationOnScreen(at);
            // Only a lift can drop the app onto a target; a cancel puts it back.
            View target = ev.getActionMasked() == MotionEvent.ACTION_UP
                    ? cellAt(getPageAt(mCurrentPage), at[0] + (int) ev.getX(), at[1] + (int) ev.getY()) : null;
            mDragView.setAlpha(1f);
            AppInfo app = (AppInfo) mDragView.getTag();
            mDragView = null;
            if (target != null && target.getTag() instanceof AppInfo && target.getTag() != app) {
                // Built from every app in the custom order, hidden and foldered ones too, so they
                // keep their places.
                ArrayList<AppInfo> order = new ArrayList<>(mApps);
                sortApps(getContext(), order, 6);
                int to = order.indexOf(target.getTag());
                order.remove(app);
                // The index is taken before the removal: with A, B, C, dropping A on C gives B, C,
                // A, and dropping C on A gives C, A, B.
                order.add(to, app);
                ArrayList<String> keys = new ArrayList<>();
                for (AppInfo a : order) {
                    keys.add(a.componentName.flattenToString());
                }
                DraggableGridViewPagerTestActivity.setCustomOrder(getContext(), keys);
            }
            refreshAppsView();
        }
        return true;
    }

    /** The app cell under the screen point (x, y), if any. */
    private static View cellAt(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // A depth-first search in screen coordinates; the first cell that holds the point wins.
        if (v instanceof BubbleTextView && x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = cellAt(((ViewGroup) v).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void appsModeChange() {
        mIsEditMode = !mIsEditMode;
        // The rebuild binds the cells again, so their click listeners follow the new mode.
        refreshAppsView();
    }

    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        // A pending rebuild runs only when the drawer opens, not when it closes.
        if (!toWorkspace && mDirty) {
            refreshAppsView();
        }
    }

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
    }

    /** The drawer has no tutorial overlay of its own. */
    void showAllAppsCling() {
    }

    void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    void loadAssociatedPages(int page, boolean immediate) {
        if (mDirty) {
            refreshAppsView();
        }
    }

    /** Back to the first page and the top of the lists. */
    void reset() {
        setCurrentPage(0);
        for (int i = 0; i < getPageCount(); i++) {
            ((AppsCustomizeCellLayout) getPageAt(i)).scrollToTop();
        }
    }

    int getPageContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getNextPage() {
        return mCurrentPage;
    }

    void updateCurrentPageScroll() {
        // Assumes every page is as wide as the pane.
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    /** The pages' own background; off over the blurred wallpaper. */
    void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            // Pages without a background of their own are skipped.
            if (page.getBackground() != null) {
                page.getBackground().setAlpha(visible ? 255 : 0);
            }
        }
    }
}
