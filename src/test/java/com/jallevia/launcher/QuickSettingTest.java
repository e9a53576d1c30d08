package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingTest {

    /** A fresh install: the Launcher opens the wizard, which is then built from that intent. */
    private static QuickSettingActivity openWizard() {
        ModelTestSupport.installApps("Mail", "Maps");
        assertTrue(SettingData.getIsFirstRunWelcome(ModelTestSupport.context()));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherHomeTest.settle();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(SettingData.getIsFirstRunWelcome(launcher));
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class, intent).setup().get();
        LauncherHomeTest.settle();
        return wizard;
    }

    private static void click(QuickSettingActivity wizard, int id) {
        wizard.findViewById(id).performClick();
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
        assertEquals(1.1f, SettingData.getDesktopIconScale(wizard), 0.001f);
        assertEquals(1.1f, SettingData.getDrawerIconScale(wizard), 0.001f);
        assertEquals(1.1f, SettingData.getDockIconSize(wizard), 0.001f);
        assertNotNull(shadowOf((AlarmManager) wizard.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void previousAndSkipMoveBackOrLeaveAndSetDefaultAsksBeforeTheRestart() {
        QuickSettingActivity wizard = openWizard();
        click(wizard, R.id.right_btn);
        click(wizard, R.id.right_btn);
        click(wizard, R.id.left_btn);
        assertEquals(wizard.getString(R.string.quick_select_theme), text(wizard, R.id.choose_style));
        assertEquals(wizard.getString(R.string.skip), text(wizard, R.id.left_btn));
        // Skip on the first page goes to the home screen without writing anything.
        click(wizard, R.id.left_btn);
        assertEquals(Launcher.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Horizontal", SettingData.getDrawerOrientation(wizard));

        for (int i = 0; i < 3; i++) {
            click(wizard, R.id.right_btn);
        }
        click(wizard, R.id.check_default);
        click(wizard, R.id.right_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Button set = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(wizard.getString(R.string.pref_set_default_launcher_title), set.getText().toString());
        set.performClick();
        LauncherHomeTest.settle();
        Intent home = shadowOf(wizard).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quickSearchKeyboardStyleIsChosenFromTheSettingsAndTheSearchIsTold() {
        LauncherSetting ls = SettingsTest.openSettings(LauncherHomeTest.startLauncher());
        SettingsTest.tap(ls, "desktop", "pref_quick_search");
        Intent intent = shadowOf(ls).getNextStartedActivity();
        assertEquals(QuickAppSearchActivity.class.getName(), intent.getComponent().getClassName());
        QuickAppSearchActivity qs = Robolectric.buildActivity(QuickAppSearchActivity.class, intent).setup().get();
        assertEquals("style_a", SettingData.getQuickSearchKeyboardStyle(qs));

        ListView list = qs.getListView();
        list.performItemClick(null, 0, 0);
        LauncherHomeTest.settle();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        LauncherHomeTest.settle();
        assertEquals("style_b", SettingData.getQuickSearchKeyboardStyle(qs));
        assertEquals("style_b", qs.findPreference("pref_quick_search_keyboard_style").getSummary());
        Intent update = shadowOf(qs.getApplication()).getBroadcastIntents().get(shadowOf(qs.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("quick_search_update", update.getAction());
    }
}
