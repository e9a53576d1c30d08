/*
 * Robolectric tests that drive the launcher's app drawer through its own views, dialogs and
 * popups, then check what is shown, stored in SettingData or started as an activity. Each test
 * starts a fresh launcher with LauncherHomeTest.startLauncher and calls LauncherHomeTest.settle
 * after each action before asserting. Shared helpers do the navigation. openDrawer opens the
 * drawer from the hotseat and asserts it is fully shown. cell and first search view trees
 * depth-first, and shownLabels reads the order from the page adapters. started drains the
 * started-activity queue, so each check sees only the starts caused by the step just before it.
 * menu opens the drawer's popup and taps a row by index.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.example.search.SearchActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.setting.pref.DrawerSortPreference;
import com.jallevia.launcher.widget.RulerView;
import com.jallevia.lottery.LotteryActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner builds activities, dialogs and popup windows in the JVM, and the tests
 * read their state back through shadowOf and the ShadowDialog, ShadowToast and ShadowProcess
 * helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Taps the preference's row on a settings screen. */
    static void tap(PreferenceActivity activity, String key) {
        // Rows are matched to the Preference instance by identity (==), because the adapter holds
        // the preference objects themselves; with the key missing, no row matches and the loop
        // falls through to the error.
        Preference pref = activity.findPreference(key);
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                // A null view and id 0 are enough here, because only the position is used to look
                // up the row.
                list.performItemClick(null, i, 0);
                LauncherHomeTest.settle();
                return;
            }
        }
        // Fails the test with the key in the message, rather than going on with a click that never
        // happened.
        throw new AssertionError("no row " + key);
    }

    /** The drawer's app cells by label (the ones laid out on screen). */
    static BubbleTextView cell(View root, String label) {
        // Pre-order search: the root is checked before its children, and the first matching cell
        // wins. contentEquals compares character content, so styled text still matches. A null
        // result is how tests assert that an app or folder is absent, as with hidden Maps or a
        // deleted folder.
        if (root instanceof BubbleTextView && label.contentEquals(((BubbleTextView) root).getText())) {
            return (BubbleTextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                BubbleTextView found = cell(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first view of the given class in pre-order, which may be root itself; a leaf
     * that does not match ends the loop at once because the loop condition also requires a
     * ViewGroup.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the drawer the way a user does and asserts it is fully shown (visible, alpha 1,
     * all-apps state set), so every caller either gets an open drawer or fails here. Tests also
     * call it to reopen the drawer after a Back, an app start or a settings change.
     */
    static AppsCustomizeTabHost openDrawer(Launcher launcher) {
        launcher.getHotseat().findViewById(R.id.all_apps_button).performClick();
        LauncherHomeTest.settle();
        AppsCustomizeTabHost drawer = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(1f, drawer.getAlpha(), 0f);
        assertTrue(launcher.isAllAppsVisible());
        return drawer;
    }

    @Test
    public void allAppsButtonOpensTheDrawerBackAndHomeCloseItAndATapStartsTheApp() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        for (String app : new String[] {"Clock", "Mail", "Maps", "Weather"}) {
            assertNotNull(app, cell(drawer, app));
        }
        // Open, the drawer covers the desktop; closed, the desktop shows again.
        assertEquals(View.INVISIBLE, ((View) launcher.mWorkspace.getParent()).getVisibility());
        // Back closes the drawer; the check is "not VISIBLE" so both INVISIBLE and GONE pass.
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        assertNotEquals(View.VISIBLE, drawer.getVisibility());
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, ((View) launcher.mWorkspace.getParent()).getVisibility());

        openDrawer(launcher);
        // A MAIN/HOME intent arriving at the running launcher is what pressing Home delivers, and
        // it must close the drawer too.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        LauncherHomeTest.settle();
        assertNotEquals(View.VISIBLE, drawer.getVisibility());

        // A swipe up over the empty desktop pulls the drawer up.
        float x = DesktopEditTest.emptySpot(launcher)[0];
        // The swipe runs from 5 px above the bottom edge, through the middle, to 5 px below the
        // top, in steps 30 ms apart, all at one x.
        float height = launcher.mWorkspace.getHeight();
        long t = SystemClock.uptimeMillis();
        DesktopEditTest.touch(launcher.mWorkspace, t, MotionEvent.ACTION_DOWN, x, height - 5);
        DesktopEditTest.touch(launcher.mWorkspace, t + 30, MotionEvent.ACTION_MOVE, x, height / 2f);
        DesktopEditTest.touch(launcher.mWorkspace, t + 60, MotionEvent.ACTION_UP, x, 5);
        LauncherHomeTest.settle();
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Translation 0 means the drawer has slid fully into place, not stopped part way.
        assertEquals(0f, drawer.getTranslationY(), 0f);
        cell(drawer, "Maps").performClick();
        LauncherHomeTest.settle();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** The labels the drawer shows, in order. */
    static ArrayList<String> shownLabels(Launcher launcher) {
        // Reads the adapters' items rather than views, so apps on pages that are not laid out
        // still count; items that are not AppInfo are skipped. Each page is cast to
        // AppsCustomizeCellLayout, so every page class used by a drawer style must extend it or
        // this throws.
        ArrayList<String> labels = new ArrayList<>();
        AppsCustomizePagedView pane = launcher.mAppsCustomizeContent;
        for (int p = 0; p < pane.getPageCount(); p++) {
            for (Object item : ((AppsCustomizeCellLayout) pane.getPageAt(p)).mAdapter.mItems) {
                if (item instanceof AppInfo) {
                    labels.add(String.valueOf(((AppInfo) item).title));
                }
            }
        }
        return labels;
    }

    @Test
    public void sortButtonOrdersByUseAndTheRulerTurnsToTheLetter() {
        // Pages of 2 x 2 apps, so the apps spread over pages.
        SettingData.setDrawerGridRow(RuntimeEnvironment.getApplication(), 2);
        SettingData.setDrawerGridColumn(RuntimeEnvironment.getApplication(), 2);
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        ArrayList<String> az = shownLabels(launcher);
        ArrayList<String> sorted = new ArrayList<>(az);
        // The default order must equal a case-insensitive sort of the labels, so "apps" and "Apps"
        // would sort together.
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, az);

        // A-Z: the ruler shows; touching W turns to the page holding Weather.
        RulerView ruler = drawer.mRulerView;
        assertEquals(View.VISIBLE, ruler.getVisibility());
        float inner = ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom();
        // Aims at the centre of W's slot: each letter owns inner / LETTERS.length() pixels below
        // the top padding. For example, with 26 letters and inner = 520, each slot is 20 px, and
        // index 22 sits at paddingTop + 22.5 × 20 = paddingTop + 450.
        float y = ruler.getPaddingTop() + (RulerView.LETTERS.indexOf('W') + 0.5f) * inner / RulerView.LETTERS.length();
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ruler.getWidth() / 2f, y, 0));
        LauncherHomeTest.settle();
        // With four apps per page, the page is the A-Z index divided by 4 with integer division;
        // Weather at index 9 gives page 2.
        assertEquals(az.indexOf("Weather") / 4, launcher.mAppsCustomizeContent.getCurrentPage());

        // Weather started twice and Notes once from the drawer lead the "most used" order.
        for (String app : new String[] {"Weather", "Notes", "Weather"}) {
            // Turning to the app's letter first puts its cell on the current page, because cell
            // only searches views that are laid out.
            launcher.mAppsCustomizeContent.onRulerChange(app.charAt(0));
            LauncherHomeTest.settle();
            cell(drawer, app).performClick();
            LauncherHomeTest.settle();
            // Reopens the drawer after the app start, and openDrawer asserts it is shown, ready
            // for the next round.
            openDrawer(launcher);
        }
        ((View) drawer.findViewById(R.id.sort_button).getParent()).performClick();
        LauncherHomeTest.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the sort dialog stores sort value 2; after it, Weather (two starts) must come
        // before Notes (one start), and the list size is unchanged, so no app is dropped.
        dialog.getListView().performItemClick(null, 2, 0);
        LauncherHomeTest.settle();
        assertEquals(2, SettingData.getAppsSort(launcher));
        ArrayList<String> used = shownLabels(launcher);
        assertEquals(Arrays.asList("Weather", "Notes"), used.subList(0, 2));
        assertEquals(az.size(), used.size());
    }

    /** The activities started since the last call, by class name. */
    static ArrayList<String> started(Activity activity) {
        // Pops every queued start until none is left. Implicit intents have no component, so their
        // action is recorded instead. Calling it and ignoring the result clears the queue before a
        // step.
        ArrayList<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    /** Opens the drawer's menu (the prime offer shows first while unpaid, never to a prime user) and taps its row. */
    static void menu(Launcher launcher, AppsCustomizeTabHost drawer, int row) {
        // Clears earlier starts so the next assertion sees only what opening the menu started:
        // exactly the prime offer for a non-prime user, and nothing for a prime user.
        started(launcher);
        ((View) drawer.findViewById(R.id.menu_button).getParent()).performClick();
        LauncherHomeTest.settle();
        assertEquals(AppUtil.isPrimeUser(launcher) ? Arrays.asList() : Arrays.asList(UpgradePrimeDialogActivity.class.getName()),
                started(launcher));
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        // Rows by index, as the tests use them: 0 hidden apps, 1 sort, 2 drawer style, 3 new
        // folder, 4 background colour, 5 drawer settings, 6 edit mode.
        popup.performItemClick(row);
        LauncherHomeTest.settle();
    }

    @Test
    public void menuHidesAppsBehindThePatternGatesTheNewFolderEditsAndOpensTheSettings() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        // Hidden apps: the screen opens; the drawer's content waits hidden until it comes back.
        menu(launcher, drawer, 0);
        // Hidden apps starts for a result, and the drawer's content stays INVISIBLE until a result
        // comes back, even a cancelled one.
        ShadowActivity.IntentForResult hidden = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.intent.getComponent().getClassName());
        assertEquals(View.INVISIBLE, drawer.mContent.getVisibility());
        shadowOf(launcher).receiveResult(hidden.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, drawer.mContent.getVisibility());

        // With the lock on and a pattern set, the pattern comes first.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_common_change_unlock_pattern", "0123").commit();
        // The lock flag and pattern were committed synchronously just above, so this menu tap
        // already reads them and starts the unlock screen with request code 1101 instead of the
        // hidden-apps screen.
        menu(launcher, drawer, 0);
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(1101, unlock.requestCode);
        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        // Only a RESULT_OK from the unlock screen goes on to start the hidden-apps screen.
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // New folder is prime: unpaid, the offer shows and no app chooser opens.
        menu(launcher, drawer, 3);
        // menu already consumed the offer shown when the menu opened, so this list holds only what
        // tapping "New folder" started: a second offer and no chooser.
        assertEquals(Arrays.asList(UpgradePrimeDialogActivity.class.getName()), started(launcher));

        // Drawer settings.
        menu(launcher, drawer, 5);
        // Drawer settings opens with a plain start, so it shows up in started().
        assertEquals(Arrays.asList(DrawerPrefActivity.class.getName()), started(launcher));

        // Edit mode: the edit bar replaces the tabs; Back leaves edit mode, a second Back the drawer.
        menu(launcher, drawer, 6);
        // Row 6 turns edit mode on and shows the edit bar's dismiss button.
        assertTrue(launcher.mAppsCustomizeContent.mIsEditMode);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.dismiss_edit_button).getVisibility());
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        assertFalse(launcher.mAppsCustomizeContent.mIsEditMode);
        assertTrue(launcher.isAllAppsVisible());
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        assertFalse(launcher.isAllAppsVisible());

        // Background colour: a new style is stored and the launcher restarts.
        openDrawer(launcher);
        // The second Back closed the drawer, so it is opened again before using its menu.
        menu(launcher, drawer, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        // Dialog item 1 stores the "Dark" style, and the launcher then kills its own process,
        // which ShadowProcess records.
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(launcher));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void drawerStylesFromTheMenuShowEveryApp() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        ArrayList<String> apps = shownLabels(launcher);
        // Each style name is mapped to its expected page class by position in the two arrays;
        // "Horizontal" is last, so the loop ends back on the plain AppsCustomizeCellLayout page.
        String[] styles = {"Vertical", "Vertical_Category", "List", "N Style", "Horizontal"};
        Class<?>[] pages = {AppsCustomizeCellLayoutVertical.class, AppsCustomizeCellLayoutVerticalCategory.class,
                AppsCustomizeCellLayoutList.class, AppsCustomizeCellLayoutNVertical.class, AppsCustomizeCellLayout.class};
        for (int i = 0; i < styles.length; i++) {
            menu(launcher, drawer, 2);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog row is found by the style's index in the resource values array, so a
            // change in row order does not break the test.
            dialog.getListView().performItemClick(null, Arrays.asList(launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)).indexOf(styles[i]), 0);
            LauncherHomeTest.settle();
            assertEquals(styles[i], SettingData.getDrawerOrientation(launcher));
            View page = launcher.mAppsCustomizeContent.getPageAt(0);
            // getClass is compared exactly, so a subclass of the expected page class fails.
            assertEquals(pages[i], page.getClass());
            assertEquals(styles[i], apps, shownLabels(launcher));
            // Besides the same order in every style, the first app must be laid out on page 0 of
            // the new page class.
            assertNotNull(styles[i], cell(page, apps.get(0)));
        }
    }

    @Test
    public void searchFindsAppsByNameVoiceSearchesAndTheGiftBoxNeedsTheNetwork() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        // Drains earlier starts so the next start popped is the one from the search box.
        started(launcher);
        drawer.findViewById(R.id.apps_drawer_search_container).performClick();
        LauncherHomeTest.settle();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The search screen is built separately from the intent the launcher started, so its list
        // can be driven directly.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView results = search.getListView();
        EditText input = first(search.getWindow().getDecorView(), EditText.class);
        input.setText("MA");
        ArrayList<String> found = new ArrayList<>();
        // Positions start after the header views, so only results are read; they are sorted
        // because only membership is checked.
        for (int i = results.getHeaderViewsCount(); i < results.getCount(); i++) {
            found.add(String.valueOf(results.getItemAtPosition(i)));
        }
        Collections.sort(found);
        // "MA" matches Mail and Maps, so matching ignores case.
        assertEquals(Arrays.asList("Mail", "Maps"), found);
        input.setText("zzz");
        // Only headers are left, meaning no app matches "zzz".
        assertEquals(results.getHeaderViewsCount(), results.getCount());
        input.setText("wea");
        // The first result after the headers is Weather, and tapping it starts Weather's main
        // activity from the search screen.
        results.performItemClick(null, results.getHeaderViewsCount(), 0);
        assertEquals(new ComponentName("com.example.weather", "com.example.weather.Main"), shadowOf(search).getNextStartedActivity().getComponent());

        drawer.findViewById(R.id.apps_drawer_voice_container).performClick();
        LauncherHomeTest.settle();
        // Voice search is an implicit web-search intent.
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here and restored below, so the second gift-box tap runs
        // with a network again.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        drawer.findViewById(R.id.iv_gift_box).performClick();
        assertEquals(launcher.getString(R.string.no_network_text), ShadowToast.getTextOfLatestToast());
        // Without a network, the gift box shows a toast and starts nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(network);
        drawer.findViewById(R.id.iv_gift_box).performClick();
        assertEquals(LotteryActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customOrderFromTheSortingScreenOrdersTheDrawer() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        DrawerPrefActivity settings = openDrawerSettings(launcher);
        tap(settings, "pref_drawer_sorting");
        // The sorting screen is a fragment in the settings activity's content frame, and its list
        // is read from the fragment's view.
        DrawerSortPreference sorting = (DrawerSortPreference) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView rows = (ListView) sorting.getView().findViewById(android.R.id.list);
        Preference sort = sorting.findPreference("pref_apps_sort_new_second");
        for (int i = 0; i < rows.getCount(); i++) {
            // Matches the row by identity with the preference; there is no break, but only one row
            // holds it.
            if (rows.getItemAtPosition(i) == sort) {
                rows.performItemClick(null, i, 0);
            }
        }
        LauncherHomeTest.settle();
        // "Custom order" waits for the ordering screen.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 0);
        LauncherHomeTest.settle();
        // Choosing "Custom order" (item 3) does not store a sort yet; the value is still 0 until
        // the ordering screen returns.
        assertEquals(0, SettingData.getAppsSort(settings));
        ShadowActivity.IntentForResult ordering = shadowOf(settings).getNextStartedActivityForResult();
        DraggableGridViewPagerTestActivity order = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, ordering.intent).setup().get();
        ListView apps = order.getListView();
        int weather = -1;
        // Stops one short of getCount(), so the last row is never matched. If Weather is not
        // found, weather stays -1 and the tap loop below runs zero times.
        for (int i = 0; i < apps.getCount() - 1; i++) {
            if ("Weather".contentEquals((CharSequence) apps.getItemAtPosition(i))) {
                weather = i;
            }
        }
        // Taps the rows from Weather's position down to 1. With Weather at 4, the taps land on 4,
        // 3, 2 and 1, after which the drawer must list Weather first.
        for (int i = weather; i > 0; i--) {
            apps.performItemClick(null, i, 0);
        }
        first(order.getWindow().getDecorView(), Button.class).performClick();
        // The ordering screen's result code is fed back to the settings activity by hand, because
        // the two activities were built separately.
        shadowOf(settings).receiveResult(ordering.intent, shadowOf(order).getResultCode(), null);
        LauncherHomeTest.settle();
        assertEquals(3, SettingData.getAppsSort(settings));
        // Custom order (sort 3) also disables the quick A-Z bar preference.
        assertFalse(sorting.findPreference("pref_drawer_enable_quick_A_Z_bar").isEnabled());

        openDrawer(launcher);
        assertEquals("Weather", shownLabels(launcher).get(0));
    }

    @Test
    public void primeUserMakesADrawerFolderOfChosenAppsAndDeletesIt() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        // Unpaid, "New folder" offers prime; buying it opens the gate.
        menu(launcher, drawer, 3);
        // Builds the offer from the start caused by tapping "New folder"; menu already drained the
        // offer shown when the menu opened.
        UpgradePrimeDialogActivity offer = Robolectric.buildActivity(UpgradePrimeDialogActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        offer.findViewById(R.id.prime_upgrade_button).performClick();
        LauncherHomeTest.settle();
        // Simulates the billing callback with a purchased prime item; after it, menu expects no
        // offer, because the user now counts as prime.
        BillingClient.deliverPurchases(BillingClient.BillingResponseCode.OK,
                Arrays.asList(new Purchase(BillingUtil.SKU_PRIME, Purchase.PurchaseState.PURCHASED)));
        LauncherHomeTest.settle();
        menu(launcher, drawer, 3);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // With prime, "New folder" opens the app chooser for result with request code 34.
        assertEquals(34, pick.requestCode);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView list = chooser.getListView();
        // As in the other chooser loops, the last row is left out; Mail and Maps are checked.
        for (int i = 0; i < list.getCount() - 1; i++) {
            if (Arrays.asList("Mail", "Maps").contains(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, 0);
            }
        }
        chooser.confirm();
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        LauncherHomeTest.settle();

        // The folder shows in the drawer and holds the two apps, which leave the drawer's list.
        String name = launcher.getString(R.string.drawer_folder_name);
        BubbleTextView folder = cell(drawer, name);
        assertNotNull(folder);
        // Apps moved into the folder leave the drawer's own list.
        assertFalse(shownLabels(launcher).contains("Mail"));
        folder.performClick();
        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        // Opening the folder shows a dialog listing exactly its two apps.
        assertEquals(2, open.getListView().getCount());
        // The negative button deletes the folder, and its apps return to the drawer's list.
        open.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        LauncherHomeTest.settle();
        assertNull(cell(drawer, name));
        assertTrue(shownLabels(launcher).containsAll(Arrays.asList("Mail", "Maps")));
    }

    /** The drawer settings as the settings screen's drawer row starts them. */
    static DrawerPrefActivity openDrawerSettings(Launcher launcher) {
        // Goes through the launcher settings' "drawer" row, which must start the drawer settings
        // for result with request code 1112; the activity is then built from that same intent.
        LauncherSetting ls = SettingsTest.openSettings(launcher);
        tap(ls, "drawer");
        ShadowActivity.IntentForResult started = shadowOf(ls).getNextStartedActivityForResult();
        assertEquals(DrawerPrefActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1112, started.requestCode);
        DrawerPrefActivity drawer = Robolectric.buildActivity(DrawerPrefActivity.class, started.intent).setup().get();
        LauncherHomeTest.settle();
        return drawer;
    }

    @Test
    public void drawerSettingsSetTheGridAndHideApps() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        DrawerPrefActivity drawer = openDrawerSettings(launcher);
        tap(drawer, "pref_drawer_grid_size");
        Dialog dialog = SettingsTest.latest();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(3);
        SettingsTest.click(dialog, R.string.confirm);
        assertEquals(6, SettingData.getDrawerGridRow(drawer));
        assertEquals(3, SettingData.getDrawerGridColumn(drawer));
        assertEquals("6 x 3", drawer.findPreference("pref_drawer_grid_size").getSummary().toString());

        // Hide apps: the picker lists the installed apps; the checked ones are stored.
        tap(drawer, "pref_hide_apps");
        ShadowActivity.IntentForResult started = shadowOf(drawer).getNextStartedActivityForResult();
        // Hide apps opens the chooser for result with request code 33.
        assertEquals(33, started.requestCode);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
        ListView list = chooser.getListView();
        int maps = -1;
        for (int i = 0; i < list.getCount() - 1; i++) {
            if ("Maps".contentEquals((CharSequence) list.getItemAtPosition(i))) {
                maps = i;
            }
        }
        list.performItemClick(null, maps, 0);
        chooser.confirm();
        // Confirming finishes the chooser with RESULT_OK, and its result intent is passed back to
        // the settings activity.
        assertTrue(chooser.isFinishing());
        ShadowActivity chooserShadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, chooserShadow.getResultCode());
        shadowOf(drawer).receiveResult(started.intent, chooserShadow.getResultCode(), chooserShadow.getResultIntent());
        LauncherHomeTest.settle();
        // Hidden packages are stored as one string with each package name followed by ';', here a
        // single entry.
        assertEquals("com.example.maps;", SettingData.getHideAppsPkg(drawer));
        // The drawer leaves the hidden app out, and shows the new grid.
        assertNull(cell(openDrawer(launcher), "Maps"));
        // The new 3-column grid shows on the drawer's first page, while the unhidden Mail is still
        // there.
        assertEquals(3, first(launcher.mAppsCustomizeContent.getPageAt(0), GridView.class).getNumColumns());
        assertNotNull(cell(launcher.mAppsCustomizeTabHost, "Mail"));
    }

    @Test
    public void anUnhiddenAppShowsInTheDrawerAgain() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        DrawerPrefActivity settings = openDrawerSettings(launcher);
        // Hide Maps and Mail, then un-hide Mail (the chooser starts with the hidden ones checked).
        for (String[] taps : new String[][] {{"Maps", "Mail"}, {"Mail"}}) {
            tap(settings, "pref_hide_apps");
            ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
            ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
            ListView list = chooser.getListView();
            for (int i = 0; i < list.getCount() - 1; i++) {
                if (Arrays.asList(taps).contains(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(null, i, 0);
                }
            }
            chooser.confirm();
            shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            LauncherHomeTest.settle();
        }
        assertEquals("com.example.maps;", SettingData.getHideAppsPkg(settings));
        openDrawer(launcher);
        assertTrue(shownLabels(launcher).contains("Mail"));
        assertFalse(shownLabels(launcher).contains("Maps"));
    }

    @Test
    public void longPressOnADrawerAppOpensItsMenu() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        // Drains earlier starts so only the three quick-action starts are queued.
        started(launcher);
        // Each round long-presses Maps again, because choosing an action closes the menu; items
        // 102 and 105 must be missing for a drawer app.
        for (int action : new int[] {101, 103, 106}) {
            assertTrue(cell(drawer, "Maps").performLongClick());
            assertTrue(launcher.mQuickAction.isShowing());
            // Not removed or edited from the drawer.
            assertNull(launcher.mQuickAction.getItemView(102));
            assertNull(launcher.mQuickAction.getItemView(105));
            launcher.mQuickAction.getItemView(action).performClick();
            LauncherHomeTest.settle();
        }
        // The newest start comes first.
        Intent share = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("com.example.maps"));
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.maps", uninstall.getDataString());
        Intent info = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.maps", info.getDataString());
    }

    /** A touch on the drawer's pane at the centre of the view. */
    static void touch(AppsCustomizePagedView pane, int action, View at) {
        // Turns the view's screen position into pane-local coordinates at its centre: with the
        // pane at (0, 100) and an 80 × 90 view at (40, 300), the event lands at (80, 245). Events
        // go to the pane, so its own press and drag handling runs, not the cell's click listener.
        int[] p = new int[2];
        int[] v = new int[2];
        pane.getLocationOnScreen(p);
        at.getLocationOnScreen(v);
        pane.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                v[0] - p[0] + at.getWidth() / 2f, v[1] - p[1] + at.getHeight() / 2f, 0));
    }

    @Test
    public void editModeMovesAnAppByDragAndTheOrderStays() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        menu(launcher, drawer, 6);
        AppsCustomizePagedView pane = launcher.mAppsCustomizeContent;
        ArrayList<String> order = shownLabels(launcher);
        // In edit mode a tap starts nothing; a held press picks Weather up, lifted over the first app it takes its place.
        cell(drawer, "Weather").performClick();
        // In edit mode a plain click must start nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        touch(pane, MotionEvent.ACTION_DOWN, cell(drawer, "Weather"));
        LauncherHomeTest.settle();
        // Moving over the second app and lifting over the first drops Weather into the first
        // place; the expected order is built the same way, by removing Weather and inserting it at
        // index 0.
        touch(pane, MotionEvent.ACTION_MOVE, cell(drawer, order.get(1)));
        touch(pane, MotionEvent.ACTION_UP, cell(drawer, order.get(0)));
        LauncherHomeTest.settle();
        order.remove("Weather");
        order.add(0, "Weather");
        assertEquals(order, shownLabels(launcher));
        // Dismissed, the drawer keeps the order (sort 6).
        drawer.findViewById(R.id.dismiss_edit_button).performClick();
        LauncherHomeTest.settle();
        assertFalse(pane.mIsEditMode);
        // Leaving edit mode stores sort 6, which keeps the dragged order.
        assertEquals(6, SettingData.getAppsSort(launcher));
        assertEquals(order, shownLabels(launcher));
    }

    @Test
    public void theRulerFollowsTheSortAndStyleWhenTheDrawerShowsAgain() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        assertEquals(View.VISIBLE, drawer.mRulerView.getVisibility());
        // Sort: Install time.
        menu(launcher, drawer, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        openDrawer(launcher);
        // The ruler's state is applied when the drawer is shown again, hence the Back and reopen;
        // it is GONE for this sort.
        assertEquals(View.GONE, drawer.mRulerView.getVisibility());
        // A-Z again, and N Style: the ruler is there, but clear.
        menu(launcher, drawer, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        menu(launcher, drawer, 2);
        AlertDialog style = (AlertDialog) ShadowDialog.getLatestDialog();
        // After A-Z (item 0), N Style is picked by its index in the values array; after reopening,
        // the ruler is VISIBLE but has alpha 0.
        style.getListView().performItemClick(null, Arrays.asList(launcher.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)).indexOf("N Style"), 0);
        launcher.onBackPressed();
        LauncherHomeTest.settle();
        openDrawer(launcher);
        assertEquals(View.VISIBLE, drawer.mRulerView.getVisibility());
        assertEquals(0f, drawer.mRulerView.getAlpha(), 0f);
    }

    @Test
    public void theFirstAppOfAPageStartsOnATapAndOpensItsMenuOnAHeldPress() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        AppsCustomizeTabHost drawer = openDrawer(launcher);
        AppsCustomizePagedView pane = launcher.mAppsCustomizeContent;
        BubbleTextView first = cell(drawer, shownLabels(launcher).get(0));
        AppInfo app = (AppInfo) first.getTag();
        // DOWN then UP with no settle in between counts as a tap, so the app's component from its
        // AppInfo tag starts.
        touch(pane, MotionEvent.ACTION_DOWN, first);
        touch(pane, MotionEvent.ACTION_UP, first);
        LauncherHomeTest.settle();
        assertEquals(app.componentName, shadowOf(launcher).getNextStartedActivity().getComponent());
        openDrawer(launcher);
        // A DOWN followed by settle, with no UP, is held long enough to open the quick-action
        // menu.
        touch(pane, MotionEvent.ACTION_DOWN, first);
        LauncherHomeTest.settle();
        assertTrue(launcher.mQuickAction.isShowing());
    }
}
