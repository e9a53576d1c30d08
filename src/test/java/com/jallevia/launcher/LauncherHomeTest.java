/*
 * Drives the Launcher activity end to end under Robolectric. startLauncher installs seven apps,
 * marks the welcome wizard and the tutorial overlay as done, builds the activity and settles it,
 * and then each test acts on views and checks what the screen shows. labels and iconOf read titles
 * and icons from the workspace and hotseat cell layouts, and swipe synthesizes a horizontal drag.
 * settle follows every action so that loader work and main-thread posts have landed before the
 * assertions run.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {
    /**
     * The tests expect each label to become the package com.example plus the label in lower case,
     * with a Main activity. For example, Maps launches com.example.maps/com.example.maps.Main.
     */
    private static final String[] APPS = {"Mail", "Maps", "Music", "Notes", "Photos", "Weather", "Clock"};

    /** Lets the loader thread and the main looper run until the screen stops changing. */
    static void settle() {
        try {
            // Work on one side can queue work for the other, so three rounds alternate between
            // draining the loader and advancing the main looper by 500 ms, which also lets delayed
            // posts and short animations fire.
            for (int i = 0; i < 3; i++) {
                ModelTestSupport.flush();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        } catch (InterruptedException e) {
            // The interrupted wait is rethrown as an assertion failure so that callers need not
            // declare InterruptedException.
            throw new AssertionError(e);
        }
    }

    public static Launcher startLauncher() {
        ModelTestSupport.installApps(APPS);
        // The user has been through the first-start wizard (QuickSettingTest covers it).
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(ModelTestSupport.context(), false);
        // ... and has put the first-start tutorial overlay away (NoticesTest covers it).
        ModelTestSupport.context().getSharedPreferences("com.model.x.launcher.prefs", 0).edit()
                .putBoolean(Launcher.WORKSPACE_CLING_DISMISSED_KEY, true).commit();
        // setup() drives the activity through create, start and resume. The two preferences above
        // must be written before this call so that the first start sees them.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    /**
     * Only children tagged with an ItemInfo count, and a null title shows up as the text "null".
     */
    static ArrayList<String> labels(CellLayout layout) {
        ArrayList<String> labels = new ArrayList<>();
        ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i).getTag() instanceof ItemInfo) {
                labels.add(String.valueOf(((ItemInfo) c.getChildAt(i).getTag()).title));
            }
        }
        return labels;
    }

    /**
     * Pages are searched in the order getWorkspaceAndHotseatCellLayouts returns them, and the
     * first icon with a matching text wins. A null result means the icon is not on screen, which
     * the install and uninstall test depends on.
     */
    static BubbleTextView iconOf(Launcher launcher, String label) {
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                View v = c.getChildAt(i);
                if (v instanceof BubbleTextView && label.equals(String.valueOf(((BubbleTextView) v).getText()))) {
                    return (BubbleTextView) v;
                }
            }
        }
        return null;
    }

    /**
     * The swipe sends a down event, five moves spaced 10 ms apart and an up event at 60 ms, all on
     * the view's vertical centre. For a width of 1000 going from 900 to 100, the moves land at
     * 740, 580, 420, 260 and 100.
     */
    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    @Test
    public void startShowsInstalledAppsWithIconsDockAndPages() {
        Launcher launcher = startLauncher();
        assertTrue(launcher.findViewById(com.model.x.launcher.R.id.drag_layer) instanceof DragLayer);
        ArrayList<String> shown = new ArrayList<>();
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            shown.addAll(labels(layout));
        }
        assertTrue(shown.containsAll(Arrays.asList(APPS)));
        BubbleTextView mail = iconOf(launcher, "Mail");
        assertTrue(mail.getIcon() instanceof FastBitmapDrawable);
        assertNotNull(((FastBitmapDrawable) mail.getIcon()).getBitmap());
        // The all-apps button lives in the hotseat, not in the workspace pages.
        BubbleTextView allApps = (BubbleTextView) launcher.getHotseat().findViewById(com.model.x.launcher.R.id.all_apps_button);
        assertTrue(allApps.isAllAppsShortcut());
        assertEquals(View.GONE, launcher.findViewById(com.model.x.launcher.R.id.loading_ripple).getVisibility());

        // A second page: the swipe moves to it and the indicator follows.
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        PageIndicator indicator = (PageIndicator) launcher.findViewById(com.model.x.launcher.R.id.page_indicator);
        assertEquals(launcher.mWorkspace.getPageCount(), indicator.getPageCount());
        int before = launcher.mWorkspace.getCurrentPage();
        int width = launcher.mWorkspace.getWidth();
        // A drag from 90% to 10% of the width moves right to left, which should advance exactly
        // one page.
        swipe(launcher.mWorkspace, width * 0.9f, width * 0.1f);
        assertEquals(before + 1, launcher.mWorkspace.getCurrentPage());
        assertEquals(before + 1, indicator.getActivePage());
    }

    @Test
    public void tapStartsTheAppAndAMissingAppShowsAToast() {
        Launcher launcher = startLauncher();
        iconOf(launcher, "Maps").performClick();
        settle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());

        // Gone from the package manager, not yet from the screen: the launch fails with a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");
        // With activity checking on, startActivity throws when nothing resolves. The launcher is
        // expected to catch that and show the activity_not_found toast instead of starting
        // anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        iconOf(launcher, "Notes").performClick();
        settle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(com.model.x.launcher.R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderOpensWithItsAppsAndClosesBackToItsIcon() {
        Launcher launcher = startLauncher();
        // The folder is built only in memory, at cell (0,0) of the first page, holding two
        // shortcuts. bindItems over the range 0 to 1 binds just this one item.
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        folder.screenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
        folder.cellX = 0;
        folder.cellY = 0;
        for (String app : new String[] {"Clock", "Weather"}) {
            ShortcutInfo s = new ShortcutInfo();
            s.title = app;
            s.intent = new Intent(Intent.ACTION_MAIN).setComponent(
                    new ComponentName("com.example." + app.toLowerCase(), "com.example." + app.toLowerCase() + ".Main"));
            folder.add(s);
        }
        launcher.bindItems(new ArrayList<>(Arrays.asList(folder)), 0, 1);
        ShortcutAndWidgetContainer page = ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets();
        // The folder icon is taken to be the last child, since it was the most recent view added
        // to the page.
        FolderIcon icon = (FolderIcon) page.getChildAt(page.getChildCount() - 1);
        icon.performClick();
        settle();
        Folder open = launcher.getOpenFolder();
        assertNotNull(open);
        assertEquals(Arrays.asList("Clock", "Weather"), labels(open.getContent()));
        // While the folder is open its icon is hidden. Closing it must show the icon again and
        // detach the image view used for the transition.
        assertEquals(View.INVISIBLE, icon.getVisibility());

        launcher.onBackPressed();
        settle();
        assertNull(launcher.getOpenFolder());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNull(launcher.mFolderIconImageView.getParent());

        // An uninstalled app leaves the folder too (Workspace$26).
        ModelTestSupport.uninstall("com.example.weather");
        // The package is removed from the package manager before the broadcast, so the launcher's
        // handling sees a consistent state.
        ModelTestSupport.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.weather");
        settle();
        assertEquals(1, folder.contents.size());
        assertEquals("Clock", folder.contents.get(0).title);
    }

    @Test
    public void installAndUninstallChangeTheScreen() {
        Launcher launcher = startLauncher();
        // Camera is installed only after startup, so it can appear only through the handling of
        // the broadcast.
        ModelTestSupport.installApps("Camera");
        ModelTestSupport.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
        settle();
        assertNotNull(iconOf(launcher, "Camera"));

        ModelTestSupport.uninstall("com.example.mail");
        ModelTestSupport.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail");
        settle();
        assertNull(iconOf(launcher, "Mail"));
        // Maps must still be there, which shows that only the removed package's icon went away.
        assertNotNull(iconOf(launcher, "Maps"));
    }

    @Test
    public void addAppShortcutGetsTheTipOnceAndItsCloseRemovesIt() {
        Launcher launcher = startLauncher();
        ShortcutInfo add = new ShortcutInfo();
        add.title = "Add";
        // This view intent marks the item as the add-app shortcut. It sits at row 2 of the first
        // page.
        add.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("LAUNCHER://Add_App_Icon"));
        add.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        add.screenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
        add.cellX = 0;
        add.cellY = 2;
        launcher.bindItems(new ArrayList<>(Arrays.asList(add)), 0, 1);
        launcher.finishBindingItems();
        settle();
        View tip = launcher.mAddAppTipView;
        // The tip goes one row above the shortcut, at cellY 1 for a shortcut at cellY 2.
        assertEquals(1, ((CellLayout.LayoutParams) tip.getLayoutParams()).cellY);
        // The flag's default is true, so an unset key counts as not yet shown. After the first
        // display it must read false.
        assertFalse(launcher.mSharedPrefs.getBoolean(launcher.KEY_FISRT_SHOW_ADD_ICON_TIP, true));

        tip.findViewById(com.model.x.launcher.R.id.iv_close).performClick();
        assertNull(tip.getParent());
        // Binding finishes a second time after the close, and the tip must not come back because
        // the flag records that it was already shown.
        launcher.finishBindingItems();
        settle();
        assertNull(tip.getParent());
    }
}
