/*
 * Drives the launcher's desktop editing under Robolectric through real view calls and synthetic
 * touch events, then checks both the views and the rows stored in the favorites provider. Each
 * test starts a launcher through LauncherHomeTest and calls its settle after each action so that
 * posted work runs. Static helpers turn grid cells into touch coordinates, replay long presses,
 * drags, double taps and swipes, open the quick-action menu, read stored titles and cells, and
 * find dialog buttons. The tests cover overview mode, the add panel, item menus, dock shrinking,
 * drops into cells and folders, the tidy and layout dialogs, the search bar, gestures,
 * notification badges, the user guide, paid dock gestures, widget menus, the lock setting and dock
 * icon size.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DesktopEditTest {

    /** A spot of the current page that no item covers. */
    static float[] emptySpot(Launcher launcher) {
        Workspace ws = launcher.mWorkspace;
        CellLayout page = (CellLayout) ws.getPageAt(ws.getCurrentPage());
        int[] cell = new int[2];
        // Asks the page for a free 1×1 cell and writes it into cell; the boolean result is not
        // checked here.
        page.findCellForSpan(cell, 1, 1);
        ShortcutAndWidgetContainer c = page.getShortcutsAndWidgets();
        // Gives the centre of that cell in the page's coordinates: the container's offset plus
        // half a cell. For example, a 1000 px wide container with 4 columns puts column 2 at left
        // + 2.5 × 250 = left + 625.
        return new float[] {c.getLeft() + (cell[0] + 0.5f) * c.getWidth() / page.getCountX(),
                c.getTop() + (cell[1] + 0.5f) * c.getHeight() / page.getCountY()};
    }

    /** Holds a finger on a spot of the current page that no item covers. */
    static void longPressEmptyDesktop(Launcher launcher) {
        Workspace ws = launcher.mWorkspace;
        long t = SystemClock.uptimeMillis();
        float x = emptySpot(launcher)[0];
        float y = emptySpot(launcher)[1];
        // Both events share the down time t, and the up's event time is 1500 ms later. settle runs
        // between them so the long press can fire while the finger is still down.
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        LauncherHomeTest.settle();
        ws.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y, 0));
        LauncherHomeTest.settle();
    }

    static void click(Launcher launcher, int id) {
        launcher.findViewById(id).performClick();
        LauncherHomeTest.settle();
    }

    @Test
    public void longPressOpensOverviewWhoseButtonsActAndBackOrHomeLeaveIt() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        longPressEmptyDesktop(launcher);
        // The hold is expected to enter overview: the panel shows, the dock is hidden and each
        // page gets a full background.
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        assertEquals(View.INVISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(1f, ((CellLayout) launcher.mWorkspace.getPageAt(0)).getBackgroundAlpha(), 0f);

        click(launcher, R.id.settings_button);
        // A click on settings opens the launcher's own settings, while a long click opens the
        // system settings.
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.settings_button).performLongClick();
        LauncherHomeTest.settle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        click(launcher, R.id.wallpaper_button);
        // The wallpaper button starts a chooser that wraps an ACTION_SET_WALLPAPER intent.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A second page made the home page, kept for the next start.
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        LauncherHomeTest.settle();
        // The newly bound page is also expected to get a full background, since overview is still
        // on.
        assertEquals(1f, ((CellLayout) launcher.mWorkspace.getPageAt(1)).getBackgroundAlpha(), 0f);
        launcher.mWorkspace.setCurrentPage(1);
        // home_button is expected to be unselected while the current page is not the home page.
        assertFalse(launcher.findViewById(R.id.home_button).isSelected());
        click(launcher, R.id.home_button);
        // The click is expected to set both the workspace's default page and pref_default_page to
        // 1 and to show the home target label.
        assertEquals(1, launcher.mWorkspace.mDefaultPage);
        assertEquals(1, launcher.mSharedPrefs.getInt("pref_default_page", 0));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_target_text).getVisibility());

        // Back is expected to undo every overview change: the panel goes, the dock returns, the
        // scale is back to 1 and edit mode is off.
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);
        assertFalse(launcher.isLongClickEditMode);

        longPressEmptyDesktop(launcher);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        // A home intent that arrives while in overview is expected to leave it as well.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        LauncherHomeTest.settle();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
    }

    @Test
    public void addPanelPutsTheTappedAppOnAFreeCellOfTheCurrentPage() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        longPressEmptyDesktop(launcher);
        click(launcher, R.id.add_button);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.edit_mode_panel).getVisibility());
        // The first page of the add panel's app list, searched below for the "Clock" entry by its
        // label.
        ViewGroup apps = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        View clock = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("Clock".equals(String.valueOf(((BubbleTextView) apps.getChildAt(i)).getText()))) {
                clock = apps.getChildAt(i);
            }
        }
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        // An occupancy snapshot taken before the add, used to show that the new item landed on a
        // cell that was free.
        boolean[][] before = page.getOccupiedCells(null);
        clock.performClick();
        ShortcutAndWidgetContainer c = page.getShortcutsAndWidgets();
        // The added shortcut is expected to be the page's last child.
        ShortcutInfo added = (ShortcutInfo) c.getChildAt(c.getChildCount() - 1).getTag();
        assertEquals("Clock", added.title);
        assertFalse(before[added.cellX][added.cellY]);
        // The new item is expected in the model's in-memory id map as well, not only on screen.
        assertTrue(LauncherModel.sBgItemsIdMap.containsKey(added.id));
    }

    /** Long press on the item, then the menu entry. */
    static void menuAction(Launcher launcher, View item, int actionId) {
        // The long press must be handled and open the menu before the entry with actionId can be
        // clicked.
        assertTrue(item.performLongClick());
        launcher.mQuickAction.getItemView(actionId).performClick();
        LauncherHomeTest.settle();
    }

    static String storedTitle(long id) {
        // Returns null when no row has this _id, which is how the tests check removal from
        // storage.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "_id=?", new String[] {String.valueOf(id)}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(LauncherSettings.Favorites.TITLE)) : null;
        }
    }

    @Test
    public void itemMenuRemovesWithUndoEditsAndOpensAppInfoAndShare() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        BubbleTextView mail = LauncherHomeTest.iconOf(launcher, "Mail");
        ShortcutInfo mailInfo = (ShortcutInfo) mail.getTag();
        // Entry 102 is expected to hide the icon at once and show an undo toast as a popup window.
        menuAction(launcher, mail, 102);
        assertEquals(View.GONE, mail.getVisibility());
        PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Undo through tv_revoke brings the icon back, and the row is still stored.
        toast.getContentView().findViewById(R.id.tv_revoke).performClick();
        LauncherHomeTest.settle();
        assertEquals(View.VISIBLE, mail.getVisibility());
        assertEquals("Mail", storedTitle(mailInfo.id));

        // Without undo the toast goes after 5 s and takes the item with it.
        menuAction(launcher, mail, 102);
        // Six seconds of looper time runs past the toast's timeout with no undo.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertNull(mail.getParent());
        assertNull(storedTitle(mailInfo.id));

        BubbleTextView maps = LauncherHomeTest.iconOf(launcher, "Maps");
        long mapsId = ((ShortcutInfo) maps.getTag()).id;
        // Entry 103 is expected to start ACTION_DELETE for the app's package.
        menuAction(launcher, maps, 103);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.maps", uninstall.getDataString());
        // Entry 101 opens the app's details settings.
        menuAction(launcher, maps, 101);
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());
        // Entry 106 starts a chooser whose wrapped intent has text naming the package.
        menuAction(launcher, maps, 106);
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.maps"));

        // Edit: the new title is stored and shown.
        menuAction(launcher, maps, 105);
        // Entry 105 starts EditInfoActivity. The activity is built by hand from that intent so its
        // result can be handed back.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit_title)).setText("Atlas");
        editor.findViewById(R.id.edit_ok).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result is delivered to the launcher against the original request intent,
        // which is what makes the launcher apply the new title.
        shadowOf(launcher).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Atlas", maps.getText().toString());
        assertEquals("Atlas", storedTitle(mapsId));
    }

    @Test
    public void removingFromTheDockShrinksItAndStoresTheNewCells() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        CellLayout dock = launcher.getHotseat().getCurLayout();
        int before = dock.getCountX();
        View first = null;
        for (int i = 0; i < dock.getShortcutsAndWidgets().getChildCount(); i++) {
            View v = dock.getShortcutsAndWidgets().getChildAt(i);
            // Picks the dock item laid out in column 0.
            if (v.getTag() instanceof ShortcutInfo && ((ShortcutInfo) v.getTag()).cellX == 0) {
                first = v;
            }
        }
        menuAction(launcher, first, 102);
        // Dismissing the toast instead of undoing is expected to complete the removal.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        LauncherHomeTest.settle();
        // The dock is expected to lose one column, and the stored dock icon count is expected to
        // match.
        assertEquals(before - 1, dock.getCountX());
        assertEquals(before - 1, com.jallevia.launcher.setting.data.SettingData.getDockIconNum(launcher));
        boolean[][] cells = dock.getOccupiedCells(null);
        // No gap is left: every remaining column of row 0 is expected to be occupied.
        for (int x = 0; x < dock.getCountX(); x++) {
            assertTrue(cells[x][0]);
        }
        for (int i = 0; i < dock.getShortcutsAndWidgets().getChildCount(); i++) {
            Object tag = dock.getShortcutsAndWidgets().getChildAt(i).getTag();
            if (tag instanceof ShortcutInfo) {
                // Each item's cellX must equal the column it is laid out in, which shows the shift
                // was written to the model too.
                assertEquals(((CellLayout.LayoutParams) dock.getShortcutsAndWidgets().getChildAt(i).getLayoutParams()).cellX,
                        ((ShortcutInfo) tag).cellX);
            }
        }
    }

    /** Where the cell's centre is in the drag layer. */
    static float[] cellCenter(Launcher launcher, CellLayout layout, int cellX, int cellY) {
        // The window locations of the drag layer and of the cell container give the container's
        // offset inside the drag layer, where drag events are dispatched. For example, a container
        // at x 40 with 4 columns over 800 px puts the centre of cell 1 at 40 + 1.5 × 200 = 340.
        int[] root = new int[2];
        int[] pos = new int[2];
        launcher.getDragLayer().getLocationInWindow(root);
        ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
        c.getLocationInWindow(pos);
        return new float[] {pos[0] - root[0] + (cellX + 0.5f) * c.getWidth() / layout.getCountX(),
                pos[1] - root[1] + (cellY + 0.5f) * c.getHeight() / layout.getCountY()};
    }

    /** Holds the item until it is picked up, moves it to the point and lets go; returns the page count while dragging. */
    static int drag(Launcher launcher, ItemInfo info, float[] to) {
        return drag(launcher, info, to, false);
    }

    /** With pagesMoving, the pages are still moving when the finger lifts. */
    static int drag(Launcher launcher, ItemInfo info, float[] to, boolean pagesMoving) {
        DragLayer dl = launcher.getDragLayer();
        // Dock items are looked up in the hotseat layout, and any other item in the page with its
        // screen id.
        CellLayout from = info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                ? launcher.getHotseat().getCurLayout() : launcher.mWorkspace.getScreenWithId(info.screenId);
        float[] start = cellCenter(launcher, from, info.cellX, info.cellY);
        long t = SystemClock.uptimeMillis();
        // settle follows the down so the hold picks the item up before any move arrives.
        dl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        LauncherHomeTest.settle();
        // Four moves cover the path in quarters, with event times starting 2000 ms after the down.
        for (int i = 1; i <= 4; i++) {
            dl.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000 + i, MotionEvent.ACTION_MOVE,
                    start[0] + (to[0] - start[0]) * i / 4, start[1] + (to[1] - start[1]) * i / 4, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Read while the item is still held; this is the count the method returns.
        int pages = launcher.mWorkspace.getPageCount();
        if (pagesMoving) {
            // Starting a snap just before the up keeps the pages moving when the drop lands.
            launcher.mWorkspace.snapToPage(launcher.mWorkspace.getCurrentPage());
        }
        dl.dispatchTouchEvent(MotionEvent.obtain(t, t + 2010, MotionEvent.ACTION_UP, to[0], to[1], 0));
        if (pagesMoving) {
            // The drop's end waits for the pages (Workspace$24): the item is not shown yet.
            assertEquals(View.INVISIBLE, LauncherHomeTest.iconOf(launcher, String.valueOf(info.title)).getVisibility());
        }
        LauncherHomeTest.settle();
        return pages;
    }

    static int[] storedCell(long id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "_id=?", new String[] {String.valueOf(id)}, null)) {
            // The move result is not checked, so the id must have a stored row.
            c.moveToFirst();
            return new int[] {c.getInt(c.getColumnIndexOrThrow(LauncherSettings.Favorites.CELLX)),
                    c.getInt(c.getColumnIndexOrThrow(LauncherSettings.Favorites.CELLY))};
        }
    }

    @Test
    public void dragMovesAnItemToAFreeCellAndStoresIt() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        ShortcutInfo notes = (ShortcutInfo) LauncherHomeTest.iconOf(launcher, "Notes").getTag();
        int[] free = new int[2];
        assertTrue(page.findCellForSpan(free, 1, 1));
        int pages = launcher.mWorkspace.getPageCount();
        // While the item is held, the workspace is expected to show one extra page, which is gone
        // again after the drop.
        assertEquals(pages + 1, drag(launcher, notes, cellCenter(launcher, page, free[0], free[1])));
        assertEquals(pages, launcher.mWorkspace.getPageCount());
        assertEquals(free[0], notes.cellX);
        assertEquals(free[1], notes.cellY);
        // The new cell is expected in both the item info and the stored row.
        assertTrue(Arrays.equals(free, storedCell(notes.id)));
        assertEquals(View.VISIBLE, LauncherHomeTest.iconOf(launcher, "Notes").getVisibility());
        // The quick-action menu is expected not to be showing after the drop.
        assertFalse(launcher.mQuickAction.isShowing());
    }

    static android.widget.Button dialogButton(CharSequence text) {
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case, so
        // only a visible Button among the matches is returned.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof android.widget.Button && v.getVisibility() == View.VISIBLE) {
                return (android.widget.Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static int desktopItems(Launcher launcher) {
        int n = 0;
        for (int i = 0; i < launcher.mWorkspace.getPageCount(); i++) {
            // Sums LauncherHomeTest.labels over every workspace page; the dock is not included.
            n += LauncherHomeTest.labels((CellLayout) launcher.mWorkspace.getPageAt(i)).size();
        }
        return n;
    }

    @Test
    public void tidyLaysOutTheOtherPagesFromTheSecondAndRestarts() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // The extra screen is both stored and bound, so the item added below has a page to belong
        // to.
        LauncherModel.addScreen(launcher.getContentResolver(), 99L);
        launcher.bindScreens(new ArrayList<>(Arrays.asList(99L)));
        ShortcutInfo far = new ShortcutInfo();
        far.title = "Far";
        far.intent = ((ShortcutInfo) LauncherHomeTest.iconOf(launcher, "Maps").getTag()).intent;
        far.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        far.screenId = 99L;
        far.cellX = 3;
        far.cellY = 3;
        // Far is written only to the database, at cell 3,3 of the second page; no view is bound
        // for it.
        LauncherModel.addItemToDatabase(launcher, far);
        longPressEmptyDesktop(launcher);
        click(launcher, R.id.tidy_button);
        // Tapping this option is expected to turn the "rarely" setting off before ok is pressed.
        dialogButton(launcher.getString(R.string.tidy_icon_with_rarely)).performClick();
        assertFalse(com.jallevia.launcher.setting.data.SettingData.getTidyIconWithRarely(launcher));
        dialogButton(launcher.getString(R.string.ok)).performClick();
        LauncherHomeTest.settle();
        // After the tidy, Far is expected at cell 0,0 of its page, and the launcher is expected to
        // start its own package again.
        assertTrue(Arrays.equals(new int[] {0, 0}, storedCell(far.id)));
        assertEquals(launcher.getPackageName(), shadowOf(launcher).getNextStartedActivity().getPackage());
    }

    @Test
    public void layoutDialogClearsTheDesktopThenPutsBackTheDefault() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        int shown = desktopItems(launcher);
        assertTrue(shown > 0);
        longPressEmptyDesktop(launcher);
        click(launcher, R.id.layout_button);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        LauncherHomeTest.settle();
        assertEquals(0, desktopItems(launcher));
        assertTrue(LauncherHomeTest.labels(launcher.getHotseat().getCurLayout()).size() > 0);

        click(launcher, R.id.layout_button);
        // The default-layout button is expected to bring back as many desktop items as the first
        // start showed.
        dialogButton(launcher.getString(R.string.default_layout)).performClick();
        LauncherHomeTest.settle();
        assertEquals(shown, desktopItems(launcher));
    }

    @Test
    public void searchBarLongPressAsksAndRemovesIt() {
        // Set before the launcher starts so the bar is visible when the launcher builds its views.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_persistent_search_bar", true).commit();
        Launcher launcher = LauncherHomeTest.startLauncher();
        View bar = launcher.findViewById(R.id.search_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performLongClick();
        // Cancel leaves the bar in place. The remove button, further down, hides it and stores the
        // setting as off.
        dialogButton(launcher.getString(R.string.cancel)).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performLongClick();
        dialogButton(launcher.getString(R.string.quick_action_remove)).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(com.jallevia.launcher.setting.data.SettingData.getShowSearchBar(launcher));
    }

    static void touch(View v, long t, int action, float x, float y) {
        // Down time and event time are both t, so each event carries its own time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void doubleTapEmptyDesktop(Launcher launcher) {
        float[] p = emptySpot(launcher);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each held for 40 ms, which falls within the platform's default
        // double-tap timeout of 300 ms.
        for (int i = 0; i < 2; i++) {
            touch(launcher.mWorkspace, t + i * 100, MotionEvent.ACTION_DOWN, p[0], p[1]);
            touch(launcher.mWorkspace, t + i * 100 + 40, MotionEvent.ACTION_UP, p[0], p[1]);
        }
        LauncherHomeTest.settle();
    }

    @Test
    public void doubleTapAndSwipeRunTheActionTheGestureSettingsName() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The swipe-down setting names its app as "package;class;".
        prefs.edit().putString("pref_guesture_swipe_down", "9")
                .putString("pref_guesture_swipe_down_string", "com.example.maps;com.example.maps.Main;").commit();
        Launcher launcher = LauncherHomeTest.startLauncher();
        // Off: the double tap opens the gesture settings.
        doubleTapEmptyDesktop(launcher);
        assertEquals(com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        prefs.edit().putString("pref_guesture_desktop_double_tap", "8").commit();
        // onResume is called so the launcher reads the double-tap setting that was just written.
        launcher.onResume();
        doubleTapEmptyDesktop(launcher);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        launcher.onBackPressed();
        LauncherHomeTest.settle();

        float[] p = emptySpot(launcher);
        long t = SystemClock.uptimeMillis();
        // A downward swipe from y 5 to 5 px above the bottom, taking 60 ms, is expected to start
        // the component named in the swipe-down setting.
        touch(launcher.mWorkspace, t, MotionEvent.ACTION_DOWN, p[0], 5);
        touch(launcher.mWorkspace, t + 30, MotionEvent.ACTION_MOVE, p[0], launcher.mWorkspace.getHeight() / 2f);
        touch(launcher.mWorkspace, t + 60, MotionEvent.ACTION_UP, p[0], launcher.mWorkspace.getHeight() - 5);
        LauncherHomeTest.settle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps.Main", started.getComponent().getClassName());
    }

    static android.service.notification.StatusBarNotification notification(String pkg, int id) {
        // pkg serves as both the package and the op package. The id keeps two notifications from
        // one app apart.
        return new android.service.notification.StatusBarNotification(pkg, pkg, id, null, 0, 0, 0,
                new android.app.Notification(), android.os.Process.myUserHandle(), 0);
    }

    @Test
    public void notificationCountsBadgeTheirIconsAndSumOnTheFolder() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        folder.screenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
        for (String app : new String[] {"Clock", "Notes"}) {
            ShortcutInfo s = new ShortcutInfo();
            s.title = app;
            s.intent = new Intent(Intent.ACTION_MAIN).setComponent(
                    new android.content.ComponentName("com.example." + app.toLowerCase(), "com.example." + app.toLowerCase() + ".Main"));
            folder.add(s);
        }
        int[] cell = new int[2];
        ((CellLayout) launcher.mWorkspace.getPageAt(0)).findCellForSpan(cell, 1, 1);
        // The folder goes on page 0 at the free cell found just above.
        folder.cellX = cell[0];
        folder.cellY = cell[1];
        // Binds only the folder, as the single item in the range 0 to 1.
        launcher.bindItems(new ArrayList<>(Arrays.asList(folder)), 0, 1);
        FolderIcon folderIcon = null;
        ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i) instanceof FolderIcon) {
                folderIcon = (FolderIcon) c.getChildAt(i);
            }
        }
        com.jallevia.launcher.notificationbadge.NotificationListener listener =
                Robolectric.setupService(com.jallevia.launcher.notificationbadge.NotificationListener.class);
        listener.onNotificationPosted(notification("com.example.clock", 1));
        listener.onNotificationPosted(notification("com.example.clock", 2));
        listener.onNotificationPosted(notification("com.example.notes", 1));
        // Maps is not in the folder, so the folder's count is two Clock notifications plus one
        // Notes notification, 3 in all.
        listener.onNotificationPosted(notification("com.example.maps", 1));
        LauncherHomeTest.settle();
        BubbleTextView clock = LauncherHomeTest.iconOf(launcher, "Clock");
        // An icon with notifications is expected at full badge scale, and one without any at 0.
        assertEquals(1f, clock.mBadgeScale, 0f);
        assertEquals(1f, LauncherHomeTest.iconOf(launcher, "Maps").mBadgeScale, 0f);
        assertEquals(0f, LauncherHomeTest.iconOf(launcher, "Mail").mBadgeScale, 0f);
        assertEquals(3, folderIcon.mBadgeInfo.getNotificationCount());

        // Removing both Clock notifications leaves its icon unbadged and the folder at the 1 from
        // Notes.
        listener.onNotificationRemoved(notification("com.example.clock", 1));
        listener.onNotificationRemoved(notification("com.example.clock", 2));
        LauncherHomeTest.settle();
        assertEquals(0f, clock.mBadgeScale, 0f);
        assertEquals(1, folderIcon.mBadgeInfo.getNotificationCount());
    }

    @Test
    public void userGuideShowsTheTeachingViewOnceAndOverviewHelpTellsHowToAddAPage() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        com.jallevia.launcher.setting.data.SettingData.setIsShowTeachingView(launcher, true);
        launcher.onResume();
        // The resume is expected to show the teaching view and clear the flag straight away, so
        // the view appears only once.
        LauncherHomeTest.settle();
        View ok = launcher.findViewById(R.id.teaching_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertFalse(com.jallevia.launcher.setting.data.SettingData.getIsShowTeachingView(launcher));
        ok.performClick();
        // Clicking ok removes the view; the next resume finds the flag off and adds none.
        assertNull(launcher.findViewById(R.id.teaching_ok));
        launcher.onResume();
        LauncherHomeTest.settle();
        assertNull(launcher.findViewById(R.id.teaching_ok));

        longPressEmptyDesktop(launcher);
        click(launcher, R.id.add_desktop_help);
        // Works as a check, because dialogButton throws when the help dialog has no visible ok
        // button.
        dialogButton(launcher.getString(R.string.ok));
        ArrayList<View> text = new ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(text,
                launcher.getString(R.string.help_add_desktop_message), View.FIND_VIEWS_WITH_TEXT);
        // The help message is expected exactly once.
        assertEquals(1, text.size());
    }

    static View dockItem(Launcher launcher) {
        ShortcutAndWidgetContainer c = launcher.getHotseat().getCurLayout().getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            // Returns the first dock child backed by a ShortcutInfo; other children are skipped.
            if (c.getChildAt(i).getTag() instanceof ShortcutInfo) {
                return c.getChildAt(i);
            }
        }
        throw new AssertionError("empty dock");
    }

    static void pickFromLatestDialog(int position) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Clicks the given row of the latest list dialog.
        shadowOf(dialog).clickOnItem(position);
        LauncherHomeTest.settle();
    }

    @Test
    public void dockGesturesArePrimeAndTheChosenAppOpensOnASwipe() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        View dock = dockItem(launcher);
        // Unpaid: the prime offer shows instead of the gestures.
        menuAction(launcher, dock, 107);
        assertNull(launcher.dockGesturesInfo);
        Intent offer = shadowOf(launcher).getNextStartedActivity();
        com.jallevia.ad.billing.UpgradePrimeDialogActivity upgrade =
                Robolectric.buildActivity(com.jallevia.ad.billing.UpgradePrimeDialogActivity.class, offer).setup().get();
        upgrade.findViewById(R.id.prime_upgrade_button).performClick();
        LauncherHomeTest.settle();
        // A purchase of SKU_PRIME is delivered with response OK, after which the same entry is
        // expected to work.
        com.android.billingclient.api.BillingClient.deliverPurchases(com.android.billingclient.api.BillingClient.BillingResponseCode.OK,
                Arrays.asList(new com.android.billingclient.api.Purchase(com.jallevia.ad.billing.BillingUtil.SKU_PRIME,
                        com.android.billingclient.api.Purchase.PurchaseState.PURCHASED)));
        LauncherHomeTest.settle();

        menuAction(launcher, dock, 107);
        assertTrue(launcher.dockGesturesInfo != null);
        // Put away while the Launcher is away, shown again on its return (Workspace$10).
        launcher.onPause();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        launcher.onResume();
        LauncherHomeTest.settle();
        // Picks row 0 of the gesture dialog, then the row at Maps' index in mDrawerShowApps, which
        // the app list dialog is expected to follow.
        pickFromLatestDialog(0);
        int maps = -1;
        for (int i = 0; i < launcher.mDrawerShowApps.size(); i++) {
            if ("Maps".equals(String.valueOf(launcher.mDrawerShowApps.get(i).title))) {
                maps = i;
            }
        }
        pickFromLatestDialog(maps);

        // A swipe up from the dock item opens Maps.
        int[] root = new int[2];
        int[] pos = new int[2];
        launcher.getHotseat().getLocationInWindow(root);
        dock.getLocationInWindow(pos);
        // The centre of the dock item in the hotseat's coordinates, since the events are sent to
        // the hotseat.
        float x = pos[0] - root[0] + dock.getWidth() / 2f;
        float y = pos[1] - root[1] + dock.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(launcher.getHotseat(), t, MotionEvent.ACTION_DOWN, x, y);
        // Moving up by the hotseat's height within 40 ms is expected to launch the app picked
        // above.
        touch(launcher.getHotseat(), t + 20, MotionEvent.ACTION_MOVE, x, y - launcher.getHotseat().getHeight());
        touch(launcher.getHotseat(), t + 40, MotionEvent.ACTION_UP, x, y - launcher.getHotseat().getHeight());
        assertEquals("com.example.maps.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetMenuOpensTheResizeFrameAndTheClockSettings() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        LauncherAppWidgetInfo clock = new LauncherAppWidgetInfo(8090, 5);
        clock.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        clock.screenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
        int[] cell = new int[2];
        ((CellLayout) launcher.mWorkspace.getPageAt(0)).findCellForSpan(cell, 2, 2);
        clock.cellX = cell[0];
        clock.cellY = cell[1];
        clock.spanX = 2;
        clock.spanY = 2;
        launcher.bindAppWidget(clock);
        LauncherHomeTest.settle();
        ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets();
        View widget = null;
        for (int i = 0; i < c.getChildCount(); i++) {
            // Matched by identity with the bound info.
            if (c.getChildAt(i).getTag() == clock) {
                widget = c.getChildAt(i);
            }
        }
        assertTrue(widget.performLongClick());
        // The widget's menu is expected to have no edit entry 105.
        assertNull(launcher.mQuickAction.getItemView(105));
        // Entry 109 opens ClockSettingActivity.
        menuAction(launcher, widget, 109);
        assertEquals(com.jallevia.widget.clock.ClockSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        int children = launcher.getDragLayer().getChildCount();
        // Entry 104 is expected to add one view, the resize frame, to the drag layer.
        menuAction(launcher, widget, 104);
        assertEquals(children + 1, launcher.getDragLayer().getChildCount());
    }

    static ArrayList<String> labels(FolderIcon icon) {
        ArrayList<String> labels = new ArrayList<>();
        // Returns the titles in the folder's content order.
        for (ShortcutInfo item : icon.getFolderInfo().contents) {
            labels.add(String.valueOf(item.title));
        }
        return labels;
    }

    @Test
    public void anAppDroppedOnAnAppMakesAFolderThatTakesMoreAppsAndIsThereAfterARestart() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        ShortcutInfo photos = (ShortcutInfo) LauncherHomeTest.iconOf(launcher, "Photos").getTag();
        int x = photos.cellX;
        int y = photos.cellY;
        drag(launcher, (ItemInfo) LauncherHomeTest.iconOf(launcher, "Notes").getTag(),
                cellCenter(launcher, page, x, y));
        // Dropping Notes on Photos' cell is expected to turn that cell into a folder with the drop
        // target listed first.
        FolderIcon folder = (FolderIcon) page.getChildAt(x, y);
        assertEquals(Arrays.asList("Photos", "Notes"), labels(folder));
        assertNull(LauncherHomeTest.iconOf(launcher, "Notes"));
        // Maps from the dock onto the folder.
        drag(launcher, (ItemInfo) LauncherHomeTest.iconOf(launcher, "Maps").getTag(),
                cellCenter(launcher, page, x, y));
        // A third app dropped on the folder is appended after the first two.
        assertEquals(Arrays.asList("Photos", "Notes", "Maps"), labels(folder));

        // A second start reloads from storage, so the folder, its order and Maps' absence from the
        // dock show that all of it was saved.
        Launcher again = LauncherHomeTest.startLauncher();
        FolderIcon restored = (FolderIcon) ((CellLayout) again.mWorkspace.getPageAt(0)).getChildAt(x, y);
        restored.performClick();
        LauncherHomeTest.settle();
        assertEquals(Arrays.asList("Photos", "Notes", "Maps"), LauncherHomeTest.labels(again.getOpenFolder().getContent()));
        assertNull(LauncherHomeTest.iconOf(again, "Maps"));
    }

    @Test
    public void aDockShrunkByARemoveKeepsItsSizeWhenTheLauncherIsCreatedAgain() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        int before = launcher.getHotseat().getCurLayout().getCountX();
        menuAction(launcher, dockItem(launcher), 102);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        LauncherHomeTest.settle();
        // The reduced column count and the filled row are expected to survive a new start.
        CellLayout dock = LauncherHomeTest.startLauncher().getHotseat().getCurLayout();
        assertEquals(before - 1, dock.getCountX());
        for (boolean[] column : dock.getOccupiedCells(null)) {
            assertTrue(column[0]);
        }
    }

    @Test
    public void badgesCountedBeforeTheLauncherIsCreatedAgainShowOnTheNewOne() {
        LauncherHomeTest.startLauncher();
        // The notification is posted while the first launcher is up; the second start is expected
        // to show its badge anyway.
        Robolectric.setupService(com.jallevia.launcher.notificationbadge.NotificationListener.class)
                .onNotificationPosted(notification("com.example.maps", 1));
        LauncherHomeTest.settle();
        Launcher again = LauncherHomeTest.startLauncher();
        assertEquals(1f, LauncherHomeTest.iconOf(again, "Maps").mBadgeScale, 0f);
    }

    @Test
    public void lockedDesktopKeepsItsItemsFromRemoveAndDragUntilUnticked() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        LauncherSetting ls = SettingsTest.openSettings(launcher);
        // Ticks the lock option in the desktop settings; the same call further down unticks it.
        SettingsTest.tap(ls, "desktop", "pref_desktop_lock_desktop");
        BubbleTextView notes = LauncherHomeTest.iconOf(launcher, "Notes");
        ShortcutInfo info = (ShortcutInfo) notes.getTag();
        assertTrue(notes.performLongClick());
        // While locked, the menu is expected to lack 102 but still offer 101.
        assertNull(launcher.mQuickAction.getItemView(102));
        assertTrue(launcher.mQuickAction.getItemView(101) != null);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        int[] free = new int[2];
        assertTrue(page.findCellForSpan(free, 1, 1));
        int[] was = storedCell(info.id);
        // A drag while locked is expected to leave the stored cell as it was.
        drag(launcher, info, cellCenter(launcher, page, free[0], free[1]));
        assertTrue(Arrays.equals(was, storedCell(info.id)));

        SettingsTest.tap(ls, "desktop", "pref_desktop_lock_desktop");
        // After unticking, the same drag is expected to store the new cell, and 102 returns to the
        // menu.
        drag(launcher, info, cellCenter(launcher, page, free[0], free[1]));
        assertTrue(Arrays.equals(free, storedCell(info.id)));
        assertTrue(launcher.mQuickAction.getItemView(102) != null);
    }

    @Test
    public void aFolderMadeOrJoinedByADropSumsItsAppsBadges() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        com.jallevia.launcher.notificationbadge.NotificationListener listener =
                Robolectric.setupService(com.jallevia.launcher.notificationbadge.NotificationListener.class);
        // Notes gets one notification and Maps gets two.
        listener.onNotificationPosted(notification("com.example.notes", 1));
        listener.onNotificationPosted(notification("com.example.maps", 1));
        listener.onNotificationPosted(notification("com.example.maps", 2));
        LauncherHomeTest.settle();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        ShortcutInfo photos = (ShortcutInfo) LauncherHomeTest.iconOf(launcher, "Photos").getTag();
        int x = photos.cellX;
        int y = photos.cellY;
        float[] at = cellCenter(launcher, page, x, y);
        drag(launcher, (ItemInfo) LauncherHomeTest.iconOf(launcher, "Notes").getTag(), at);
        FolderIcon folder = (FolderIcon) page.getChildAt(x, y);
        // The folder made from Notes on Photos counts 1; once Maps joins, the count is 1 + 2 = 3.
        assertEquals(1, folder.mBadgeInfo.getNotificationCount());
        drag(launcher, (ItemInfo) LauncherHomeTest.iconOf(launcher, "Maps").getTag(), at);
        assertEquals(3, folder.mBadgeInfo.getNotificationCount());
    }

    @Test
    public void anIconPickedForADockItemShowsAtTheDockSize() throws Exception {
        // Dock icon size is set before the start so the dock is built at that size.
        com.jallevia.launcher.setting.data.SettingData.setDockIconSize(ModelTestSupport.context(), 1.3f);
        Launcher launcher = LauncherHomeTest.startLauncher();
        CellLayout dock = launcher.getHotseat().getCurLayout();
        View item = dock.getChildAt(0, 0);
        menuAction(launcher, item, 105);
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        java.io.File png = new java.io.File(launcher.getCacheDir(), "icon.png");
        // A 40×40 PNG in the cache directory serves as the picked image.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.edit_icon).performClick();
        // The picker's result hands back the file's URI as the chosen image.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(png)));
        editor.findViewById(R.id.edit_ok).performClick();
        shadowOf(launcher).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The expected width comes from Utilities.getIconSize(launcher, 3), not from the bitmap's
        // 40 px, so the picked icon must be scaled to the dock's size.
        assertEquals(Utilities.getIconSize(launcher, 3), ((BubbleTextView) item).getCompoundDrawables()[1].getBounds().width());
    }
}
