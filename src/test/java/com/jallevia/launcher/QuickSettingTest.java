/*
 * Robolectric tests for the first-start wizard QuickSettingActivity, the quick search keyboard
 * style screen and the prime features screen with its purchase flow. openWizard installs two apps,
 * builds the Launcher on a fresh install and builds the wizard from the intent the Launcher
 * started. mHome keeps that Launcher so a test can resume it after Apply. Wizard pages are moved
 * through with the left and right buttons, and SettingData is checked only after Apply, which
 * writes the picks, schedules an alarm and kills the process. Purchases are answered through
 * BillingClient.deliverPurchases, and each action is followed by LauncherHomeTest.settle before
 * asserting.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.app.Dialog;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingTest {

    /** A fresh install: the Launcher opens the wizard, which is then built from that intent. */
    private ActivityController<Launcher> mHome;

    private QuickSettingActivity openWizard() {
        ModelTestSupport.installApps("Mail", "Maps");
        // The welcome flag has to be set before the Launcher starts; the Launcher clears it once
        // it opens the wizard.
        assertTrue(SettingData.getIsFirstRunWelcome(ModelTestSupport.context()));
        mHome = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = mHome.get();
        LauncherHomeTest.settle();
        // The wizard is built from the Launcher's next started intent, the very intent the
        // Launcher sent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(SettingData.getIsFirstRunWelcome(launcher));
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class, intent).setup().get();
        LauncherHomeTest.settle();
        return wizard;
    }

    private static void click(QuickSettingActivity wizard, int id) {
        wizard.findViewById(id).performClick();
        // settle after each click lets the page change or write it queued finish before the next
        // check.
        LauncherHomeTest.settle();
    }

    private static String text(QuickSettingActivity wizard, int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartWizardStepsThroughThePagesAndApplyWritesTheChoicesAndRestarts() {
        QuickSettingActivity wizard = openWizard();
        assertEquals(wizard.getString(R.string.skip), text(wizard, R.id.left_btn));
        assertEquals(wizard.getString(R.string.next), text(wizard, R.id.right_btn));

        click(wizard, R.id.right_btn);
        assertEquals(wizard.getString(R.string.quick_select_theme), text(wizard, R.id.choose_style));
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.select_theme_container).getVisibility());
        click(wizard, R.id.ll_select_theme_ios);
        assertTrue(((RadioButton) wizard.findViewById(R.id.rb_ios_theme)).isChecked());

        click(wizard, R.id.right_btn);
        assertEquals(wizard.getString(R.string.quick_drawer_style), text(wizard, R.id.choose_style));
        // Horizontal is preselected when the drawer page first shows.
        assertTrue(((RadioButton) wizard.findViewById(R.id.rb_horizontal)).isChecked());
        click(wizard, R.id.ll_drawer_style_vertical);
        assertEquals(wizard.getString(R.string.previous), text(wizard, R.id.left_btn));

        click(wizard, R.id.right_btn);
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.icon_size_setting_container).getVisibility());
        click(wizard, R.id.ll_icon_size_large);

        // The Launcher is the home app here, so "later" is preselected on the last page.
        click(wizard, R.id.right_btn);
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.set_default_container).getVisibility());
        assertTrue(((RadioButton) wizard.findViewById(R.id.rb_later)).isChecked());
        assertEquals(wizard.getString(R.string.apply), text(wizard, R.id.right_btn));
        // Nothing is written before apply.
        assertEquals(1f, SettingData.getDesktopIconScale(wizard), 0.001f);

        click(wizard, R.id.right_btn);
        assertEquals("com.model.x.launcher.ios", SettingData.getThemePackageName(wizard));
        assertEquals("Vertical", SettingData.getDrawerOrientation(wizard));
        assertTrue(SettingData.getIsVerticalOrientation(wizard));
        // Large gives a scale of 1.1, applied to desktop, drawer and dock icons alike.
        assertEquals(1.1f, SettingData.getDesktopIconScale(wizard), 0.001f);
        assertEquals(1.1f, SettingData.getDrawerIconScale(wizard), 0.001f);
        assertEquals(1.1f, SettingData.getDockIconSize(wizard), 0.001f);
        // The scheduled alarm and the killed process show that Apply restarts the app after
        // writing.
        assertNotNull(shadowOf((AlarmManager) wizard.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The home screen lays its icons out at the chosen size.
        mHome.pause().resume();
        LauncherHomeTest.settle();
        DeviceProfile grid = Launcher.getDeviceProfile();
        // iconSize is iconSizePx times the chosen scale; for example 48 px times 1.1 = 52.8.
        assertEquals(grid.iconSizePx * 1.1f, grid.iconSize, 0.01f);
    }

    @Test
    public void previousAndSkipMoveBackOrLeaveAndSetDefaultAsksBeforeTheRestart() {
        QuickSettingActivity wizard = openWizard();
        click(wizard, R.id.right_btn);
        click(wizard, R.id.right_btn);
        // Two Nexts reach the drawer page; Previous goes back to the theme page, where left reads
        // Skip again.
        click(wizard, R.id.left_btn);
        assertEquals(wizard.getString(R.string.quick_select_theme), text(wizard, R.id.choose_style));
        assertEquals(wizard.getString(R.string.skip), text(wizard, R.id.left_btn));
        // Skip on the first page goes to the home screen without writing anything.
        click(wizard, R.id.left_btn);
        assertEquals(Launcher.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        // The default Horizontal is still stored, so Skip wrote nothing.
        assertEquals("Horizontal", SettingData.getDrawerOrientation(wizard));

        // After Skip the wizard is still on the theme page, so three Nexts reach the set-default
        // page.
        for (int i = 0; i < 3; i++) {
            click(wizard, R.id.right_btn);
        }
        // Checking check_default makes Apply show a dialog first and hold off the restart.
        click(wizard, R.id.check_default);
        click(wizard, R.id.right_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The process is not killed while the dialog is up.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Button set = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(wizard.getString(R.string.pref_set_default_launcher_title), set.getText().toString());
        set.performClick();
        LauncherHomeTest.settle();
        Intent home = shadowOf(wizard).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Later starts of the home screen do not open the wizard again.
        Robolectric.buildActivity(Launcher.class).setup();
        LauncherHomeTest.settle();
        // null here means no further start was recorded after the new Launcher settled, so the
        // wizard was not opened again.
        assertNull(shadowOf(wizard).getNextStartedActivity());
    }

    /** A page seen again after Previous keeps its pick, and Apply stores what the pages show. */
    @Test
    public void picksStayThroughPreviousAndNextUntilApply() {
        QuickSettingActivity wizard = openWizard();
        click(wizard, R.id.right_btn);
        click(wizard, R.id.ll_select_theme_ios);
        click(wizard, R.id.right_btn);
        click(wizard, R.id.ll_drawer_style_vertical);
        click(wizard, R.id.left_btn);
        // Back on the theme page, the earlier iOS pick is still checked.
        assertTrue(((RadioButton) wizard.findViewById(R.id.rb_ios_theme)).isChecked());
        // Four Nexts from the theme page go through drawer, icon size and set default, then Apply.
        for (int i = 0; i < 4; i++) {
            click(wizard, R.id.right_btn);
        }
        assertEquals("com.model.x.launcher.ios", SettingData.getThemePackageName(wizard));
        assertEquals("Vertical", SettingData.getDrawerOrientation(wizard));
    }

    @Test
    public void quickSearchKeyboardStyleIsChosenFromTheSettingsAndTheSearchIsTold() {
        LauncherSetting ls = SettingsTest.openSettings(LauncherHomeTest.startLauncher());
        SettingsTest.tap(ls, "desktop", "pref_quick_search");
        Intent intent = shadowOf(ls).getNextStartedActivity();
        assertEquals(QuickAppSearchActivity.class.getName(), intent.getComponent().getClassName());
        QuickAppSearchActivity qs = Robolectric.buildActivity(QuickAppSearchActivity.class, intent).setup().get();
        // style_a is the stored style before any choice.
        assertEquals("style_a", SettingData.getQuickSearchKeyboardStyle(qs));

        ListView list = qs.getListView();
        // Row 0 opens the style choice dialog.
        list.performItemClick(null, 0, 0);
        LauncherHomeTest.settle();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picking item 1 must store style_b, update the row's summary and send the update
        // broadcast.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        LauncherHomeTest.settle();
        assertEquals("style_b", SettingData.getQuickSearchKeyboardStyle(qs));
        assertEquals("style_b", qs.findPreference("pref_quick_search_keyboard_style").getSummary());
        // Only the last broadcast the application sent is checked.
        Intent update = shadowOf(qs.getApplication()).getBroadcastIntents().get(shadowOf(qs.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("quick_search_update", update.getAction());
    }

    /** Taps a row of a preference list; its position comes from the list's adapter, headers included. */
    static void tapRow(ListView list, Preference pref) {
        // Rows are matched by identity against the adapter's items, so header rows are counted in
        // the position. A preference with no row throws instead of clicking.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref) {
                list.performItemClick(null, i, 0);
                LauncherHomeTest.settle();
                return;
            }
        }
        throw new AssertionError("no row " + pref.getKey());
    }

    private static PrimeFeaturesPrefActivity opened(Intent intent) {
        assertEquals(PrimeFeaturesPrefActivity.class.getName(), intent.getComponent().getClassName());
        PrimeFeaturesPrefActivity prime = Robolectric.buildActivity(PrimeFeaturesPrefActivity.class, intent).setup().get();
        LauncherHomeTest.settle();
        return prime;
    }

    static PrimeFeaturesPrefActivity openPrime(LauncherSetting ls) {
        tapRow(ls.getListView(), ls.findPreference("pref_prime_features"));
        return opened(shadowOf(ls).getNextStartedActivity());
    }

    private static void buy(PrimeFeaturesPrefActivity prime) {
        // The adapter is cast to HeaderViewListAdapter and the view for its last row is built to
        // reach the buy button.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) prime.getListView().getAdapter();
        rows.getView(rows.getCount() - 1, null, prime.getListView()).findViewById(R.id.prime_features_buy).performClick();
        LauncherHomeTest.settle();
    }

    private static void storeAnswers(int code, Purchase purchase) {
        // A null purchase passes a null list, as the cancelled and failed cases do.
        BillingClient.deliverPurchases(code, purchase == null ? null : Arrays.asList(purchase));
        LauncherHomeTest.settle();
    }

    @Test
    public void primeScreenOpensFromTheSettingsWithItsFeatureDemosAndLinks() {
        LauncherSetting ls = SettingsTest.openSettings(LauncherHomeTest.startLauncher());
        PrimeFeaturesPrefActivity prime = openPrime(ls);
        assertFalse(prime.isFinishing());
        ListView list = prime.getListView();
        tapRow(list, prime.findPreference("pref_prime_features_lock"));
        Dialog demo = ShadowDialog.getLatestDialog();
        assertTrue(demo.isShowing());
        assertEquals(prime.getString(R.string.pref_prime_features_lock_directions),
                ((TextView) demo.findViewById(R.id.prime_features_dialog_textview)).getText().toString());
        tapRow(list, prime.findPreference("pref_prime_features_drawer"));
        assertEquals(DrawerPrefActivity.class.getName(), shadowOf(prime).getNextStartedActivity().getComponent().getClassName());
        tapRow(list, prime.findPreference("pref_prime_features_theme"));
        assertEquals(KKStoreTabHostActivity.class.getName(), shadowOf(prime).getNextStartedActivity().getComponent().getClassName());
        tapRow(list, prime.findPreference("pref_prime_features_dock"));
        assertEquals(LauncherSetting.class.getName(), shadowOf(prime).getNextStartedActivity().getComponent().getClassName());
        // The dock row leaves LauncherSetting.tempKey as "dock" when it opens the settings.
        assertEquals("dock", LauncherSetting.tempKey);

        // The about screen's row and the prime icon at the top right open it as well.
        SettingsTest.tap(ls, "about", "pref_prime");
        opened(shadowOf(ls).getNextStartedActivity());
        RoboMenu menu = new RoboMenu(ls);
        // The menu's first item is the prime icon; a click on its action view opens the prime
        // screen.
        ls.onCreateOptionsMenu(menu);
        menu.getItem(0).getActionView().performClick();
        opened(shadowOf(ls).getNextStartedActivity());
    }

    @Test
    public void buyingPrimeOpensTheGatesWhileAFailedCancelledOrPendingPurchaseDoesNot() {
        LauncherSetting ls = SettingsTest.openSettings(LauncherHomeTest.startLauncher());
        assertFalse(AppUtil.isPrimeUser(ls));
        PrimeFeaturesPrefActivity prime = openPrime(ls);
        int toasts = ShadowToast.shownToastCount();
        buy(prime);
        storeAnswers(BillingClient.BillingResponseCode.USER_CANCELED, null);
        // A cancelled purchase shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        buy(prime);
        // A pending purchase does not make the user prime.
        storeAnswers(BillingClient.BillingResponseCode.OK, new Purchase(BillingUtil.SKU_PRIME, Purchase.PurchaseState.PENDING));
        assertFalse(AppUtil.isPrimeUser(ls));
        buy(prime);
        storeAnswers(BillingClient.BillingResponseCode.ERROR, null);
        assertEquals(prime.getString(R.string.prime_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isPrimeUser(ls));
        assertTrue(BillingUtil.isPrimeFeatureLocked(ls));
        // The failed purchase also started the upgrade offer.
        assertEquals(UpgradePrimeDialogActivity.class.getName(), shadowOf(ls).getNextStartedActivity().getComponent().getClassName());

        buy(prime);
        storeAnswers(BillingClient.BillingResponseCode.OK, new Purchase(BillingUtil.SKU_PRIME, Purchase.PurchaseState.PURCHASED));
        assertTrue(AppUtil.isPrimeUser(ls));
        assertFalse(BillingUtil.isPrimeFeatureLocked(ls));
        // Buying again as a prime user only shows the prime_user toast.
        buy(prime);
        assertEquals(prime.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
        // The settings' gated dock label now changes without the upgrade offer.
        SettingsTest.tap(ls, "dock", "pref_dock_show_label");
        assertTrue(((CheckBoxPreference) ls.findPreference("pref_dock_show_label")).isChecked());
        // No upgrade offer was started for the gated dock option.
        assertNull(shadowOf(ls).getNextStartedActivity());
    }
}
