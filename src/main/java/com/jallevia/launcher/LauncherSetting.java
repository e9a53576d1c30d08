/*
 * Builds the launcher's settings screen from one XML hierarchy and hooks its preferences to
 * handler objects, most of them numbered LauncherSetting$ classes, plus static helpers those
 * handlers call. Grid and size rows open a MaterialDialog through showGridDialog or
 * showSeekBarDialog; the dialog is kept in mDialog so that the confirm listener built right after
 * can use it. The bar helpers convert between stored sizes, bar progress and shown percents.
 * startLauncherSetting stores tempKey before the start, and onCreate then opens that sub-screen.
 * Two receivers and the static sThemeHandler live from onCreate to onDestroy.
 */
package com.jallevia.launcher;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActionBar;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.AppRestarter;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.importdb.AdwDesktopDb;
import com.jallevia.launcher.importdb.ImportDesktopDb;
import com.jallevia.launcher.importdb.ImportManager;
import com.jallevia.launcher.importdb.NativeDesktopDb;
import com.jallevia.launcher.importdb.NovaDesktopDb;
import com.jallevia.launcher.importdb.SecDesktopDb;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.HomeReset;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.setting.sub.IconThemePreference;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.BackupUtil;
import com.welrovan.theme.ThemeHelper;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class LauncherSetting extends PreferenceActivity {
    /**
     * Public and static, and assigned anew in each onCreate, so they point at the boxes of the
     * most recently created screen.
     */
    public static CheckBoxPreference mMissedCallCount;
    public static CheckBoxPreference mUnreadSMSCount;
    public static CheckBoxPreference mUnreadGmailCount;
    /** The sub-screen a start asked for ("gesture", "dock", "folder"); null for the main screen. */
    public static String tempKey;
    /**
     * Assigned in onCreate and set to null in onDestroy; searchGOLauncherTheme does nothing while
     * it is null.
     */
    static Handler sThemeHandler;

    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_set_default_launcher;
    Preference pref_desktop_icon_scale, pref_drawer_icon_scale, pref_folder_icon_scale;
    Preference pref_max_folder_grid_size, pref_drawer_grid_size, pref_drawer_landscape_grid_size, pref_desktop_grid_size;
    Preference pref_desktop_text_size, pref_dock_icon_size, pref_drawer_text_size, pref_folder_text_size;
    IconThemePreference pref_icon_theme;
    /**
     * Prime status from AppUtil.isPrimeUser, read in onCreate and again on every onResume.
     */
    boolean isCharge;
    boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Built in onCreate; its row and column counts fill the grid summaries and give the grid
     * dialogs their start values.
     */
    DeviceProfile mProfile;
    int mDesktopTitleSize, mDockIconSize, mDesktopIconSize, mFolderTitleSize;
    /**
     * 8 and 4 equal the part counts that iconSizePercent and textStop divide the bar into.
     */
    int mIconPart = 8;
    int mTitlePart = 4;
    /**
     * Null until $30's initWhatsAppWidgetHost creates it; onActivityResult skips the widget result
     * while it is null.
     */
    AppWidgetHost mWhatsAppWidgetHost;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mToolbarReceiver;
    private BroadcastReceiver mColorThemeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findPreference below looks into this hierarchy, so it must be loaded first.
        addPreferencesFromResource(R.xml.launcher_settings);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The shorter screen side goes first and the longer second, so those two arguments are the
        // same in either rotation; the raw width and height follow twice.
        mProfile = LauncherAppState.getInstance().initDynamicGrid(this, Math.min(dm.widthPixels, dm.heightPixels),
                Math.max(dm.widthPixels, dm.heightPixels), dm.widthPixels, dm.heightPixels, dm.widthPixels, dm.heightPixels);
        isCharge = AppUtil.isPrimeUser(this);
        // s[i] is addressed by index below, so this order must match those calls: s[2] is dock,
        // s[5] gesture and s[7] about. Drawer is looked up on its own.
        String[] screens = {"common", "desktop", "dock", "folder", "theme", "gesture", "more", "about"};
        PreferenceScreen[] s = new PreferenceScreen[screens.length];
        for (int i = 0; i < screens.length; i++) {
            s[i] = (PreferenceScreen) findPreference(screens[i]);
        }
        s[0].setOnPreferenceClickListener(new LauncherSetting$102(this, s[0]));
        s[1].setOnPreferenceClickListener(new LauncherSetting$103(this, s[1]));
        findPreference("drawer").setOnPreferenceClickListener(new LauncherSetting$104(this));
        s[2].setOnPreferenceClickListener(new LauncherSetting$105(this, s[2]));
        s[3].setOnPreferenceClickListener(new LauncherSetting$106(this, s[3]));
        s[4].setOnPreferenceClickListener(new LauncherSetting$107(this, s[4]));
        s[5].setOnPreferenceClickListener(new LauncherSetting$112(this, s[5]));
        s[6].setOnPreferenceClickListener(new LauncherSetting$113(this, s[6]));
        s[7].setOnPreferenceClickListener(new LauncherSetting$114(this, s[7]));

        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        // Kept in a field because setDefaultLauncherSummary, run on every onResume, sets its check
        // and summary.
        pref_set_default_launcher.setOnPreferenceChangeListener(new LauncherSetting$71(this));
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new LauncherSetting$10(this));
        findPreference("pref_charging_screen").setOnPreferenceChangeListener(new LauncherSetting$11(this));
        findPreference("pref_common_security").setOnPreferenceClickListener(new LauncherSetting$110(this));
        mMissedCallCount = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        mMissedCallCount.setOnPreferenceClickListener(new LauncherSetting$27(this));
        mUnreadSMSCount = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        mUnreadSMSCount.setOnPreferenceClickListener(new LauncherSetting$28(this));
        mUnreadGmailCount = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
        mUnreadGmailCount.setOnPreferenceClickListener(new LauncherSetting$29(this));
        findPreference("pref_more_unread_whatsapp_count").setOnPreferenceClickListener(new LauncherSetting$30(this));
        findPreference("pref_default_badge_apps").setOnPreferenceClickListener(new LauncherSetting$111(this));
        findPreference("pref_sidebar_config").setOnPreferenceClickListener(new LauncherSetting$109(this));
        findPreference("pref_display_mode").setOnPreferenceClickListener(new LauncherSetting$108(this));
        findPreference("pref_launcher_model").setOnPreferenceChangeListener(new LauncherSetting$69(this));
        findPreference("pref_prime_features").setOnPreferenceClickListener(new LauncherSetting$70(this));
        findPreference("pref_prime").setOnPreferenceClickListener(new LauncherSetting$101(this));

        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        // numRows and numColumns are cast to int, so a profile with 5 rows and 4 columns reads 5 x
        // 4.
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
        pref_desktop_grid_size.setOnPreferenceClickListener(new LauncherSetting$65(this));
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        // The scale is stored as a fraction and shown rounded to a percent, e.g. 0.9 reads 90%.
        pref_desktop_icon_scale.setSummary(Math.round(SettingData.getDesktopIconScale(this) * 100) + "%");
        pref_desktop_icon_scale.setOnPreferenceClickListener(new LauncherSetting$64(this));
        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        // Label sizes go through shownPercent, so a stored 1.05 reads 100% and 1.3 reads 120%.
        pref_desktop_text_size.setSummary(shownPercent(SettingData.getDesktopTextSize(this)) + "%");
        pref_desktop_text_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            // The SeekConfirm lambda runs inside showTextSizeDialog after it has put the new
            // dialog in mDialog, so $85 is handed this dialog and not an older one.
            showTextSizeDialog(this, SettingData.getDesktopTextSize(this), new LauncherSetting$84(this), seekBar -> new LauncherSetting$85(this, this, seekBar, mDialog));
            return false;
        });
        IconListPreference horizontalMargin = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        // The summary starts as the label of the chosen entry.
        horizontalMargin.setSummary(horizontalMargin.getEntry());
        horizontalMargin.setOnPreferenceChangeListener(new LauncherSetting$54(this, horizontalMargin));
        IconListPreference verticalMargin = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        verticalMargin.setSummary(verticalMargin.getEntry());
        verticalMargin.setOnPreferenceChangeListener(new LauncherSetting$55(this, verticalMargin));
        findPreference("pref_search_style").setOnPreferenceChangeListener(new LauncherSetting$56(this));
        findPreference("pref_search_page_style_more").setOnPreferenceClickListener(new LauncherSetting$57(this));
        findPreference("pref_quick_search").setOnPreferenceClickListener(p -> {
            startActivity(new Intent(this, QuickAppSearchActivity.class));
            return false;
        });
        CheckBoxPreference searchBar = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        searchBar.setOnPreferenceClickListener(new LauncherSetting$58(this, searchBar));
        CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        lockDesktop.setOnPreferenceClickListener(new LauncherSetting$59(this, lockDesktop));
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new LauncherSetting$61(this));
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new LauncherSetting$62(this));
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new LauncherSetting$63(this));
        findPreference("pref_reset_desktop").setOnPreferenceClickListener(new LauncherSetting$60(this));

        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        // Unlike the desktop grid, the drawer counts are used without a cast.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_grid_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            // The GridConfirm lambda runs after showGridDialog has stored the new dialog, so
            // mDialog inside it is that dialog.
            showGridDialog(this, R.string.pref_drawer_portrait_grid_size_title, mProfile.allAppsPortraitGridNumRows, mProfile.allAppsPortraitGridNumCols,
                    (rowPicker, columnPicker) -> new LauncherSetting$81(this, rowPicker, columnPicker, this, mDialog));
            return false;
        });
        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);
        pref_drawer_landscape_grid_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showGridDialog(this, R.string.pref_drawer_landscape_grid_size_title, mProfile.allAppsLandscapeGridNumRows, mProfile.allAppsLandscapeGridNumCols,
                    (rowPicker, columnPicker) -> new LauncherSetting$82(this, rowPicker, columnPicker, this, mDialog));
            return false;
        });
        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        pref_drawer_icon_scale.setSummary(Math.round(SettingData.getDrawerIconScale(this) * 100) + "%");
        pref_drawer_icon_scale.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            // Passing the preference lets showIconScaleDialog pick the drawer scale by identity.
            showIconScaleDialog(this, this, pref_drawer_icon_scale);
            return false;
        });
        pref_drawer_text_size = findPreference("pref_drawer_text_size");
        pref_drawer_text_size.setSummary(Math.round(SettingData.getDrawerTextSize(this) * 100) + "%");
        pref_drawer_text_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            // This bar starts at the raw percent, e.g. 0.9 gives progress 90, rather than at a
            // stop position as the desktop and folder label bars do.
            SeekBar seekBar = showSeekBarDialog(this, R.string.pref_drawer_text_size_title, Math.round(SettingData.getDrawerTextSize(this) * 100), new LauncherSetting$90(this));
            // showSeekBarDialog has already shown the dialog and stored it in mDialog; the confirm
            // button is added to that dialog afterwards.
            mDialog.setPositiveButton(R.string.confirm, new LauncherSetting$91(this, this, seekBar, mDialog));
            return false;
        });

        pref_dock_icon_size = findPreference("pref_dock_icon_size");
        pref_dock_icon_size.setSummary(Math.round(SettingData.getDockIconSize(this) * 100) + "%");
        pref_dock_icon_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            // The dock size bar is placed through iconProgress, so a size of 1.0 starts at
            // progress 80.
            SeekBar seekBar = showSeekBarDialog(this, R.string.pref_dock_icon_size_title, iconProgress(SettingData.getDockIconSize(this)), new LauncherSetting$86(this));
            mDialog.setPositiveButton(R.string.confirm, new LauncherSetting$87(this, this, seekBar, mDialog));
            return false;
        });

        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        pref_max_folder_grid_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showGridDialog(this, R.string.pref_max_folder_grid_size_title, mProfile.folderNumRows, mProfile.folderNumColumns,
                    (rowPicker, columnPicker) -> new LauncherSetting$80(this, rowPicker, columnPicker, this, mDialog));
            return false;
        });
        pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
        pref_folder_icon_scale.setSummary(Math.round(SettingData.getFolderIconScale(this) * 100) + "%");
        pref_folder_icon_scale.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showIconScaleDialog(this, this, pref_folder_icon_scale);
            return false;
        });
        pref_folder_text_size = findPreference("pref_folder_text_size");
        pref_folder_text_size.setSummary(shownPercent(SettingData.getFolderTextSize(this)) + "%");
        pref_folder_text_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showTextSizeDialog(this, SettingData.getFolderTextSize(this), new LauncherSetting$92(this), seekBar -> new LauncherSetting$93(this, this, seekBar, mDialog));
            return false;
        });

        pref_icon_theme = (IconThemePreference) findPreference("pref_icon_theme");
        pref_icon_theme.setSummary(SettingData.getThemeAppName(this));
        findPreference("pref_default_theme").setOnPreferenceClickListener(new LauncherSetting$9(this));
        for (String key : new String[] {"pref_guesture_swipe_down_string", "pref_guesture_swipe_up_string"}) {
            Preference gesture = findPreference(key);
            // $26 is set first so that setupPrimePreferenceClick wraps it; in the other order, $26
            // would replace the prime gate.
            gesture.setOnPreferenceClickListener(new LauncherSetting$26(this));
            setupPrimePreferenceClick(this, gesture);
            setupPrimePreferenceLayout(gesture);
        }
        Preference dockLabel = findPreference("pref_dock_show_label");
        dockLabel.setOnPreferenceChangeListener(new LauncherSetting$99(this));
        // The dock label row gets the prime badge but no click gate.
        setupPrimePreferenceLayout(dockLabel);

        findPreference("pref_import_desktop").setOnPreferenceClickListener(new LauncherSetting$14(this));
        findPreference("pref_backup").setOnPreferenceClickListener(new LauncherSetting$15(this));
        findPreference("pref_restore").setOnPreferenceClickListener(new LauncherSetting$16(this));
        findPreference("pref_restore_default").setOnPreferenceClickListener(new LauncherSetting$12(this));
        findPreference("pref_user_guide").setOnPreferenceClickListener(new LauncherSetting$6(this));
        findPreference("pref_restart_launcher").setOnPreferenceClickListener(new LauncherSetting$13(this));
        findPreference("pref_exit_launcher").setOnPreferenceClickListener(new LauncherSetting$17(this));
        findPreference("pref_help").setOnPreferenceClickListener(new LauncherSetting$3(this));
        findPreference("pref_rate").setOnPreferenceClickListener(new LauncherSetting$7(this));
        findPreference("pref_share").setOnPreferenceClickListener(new LauncherSetting$8(this));
        findPreference("pref_store_page").setOnPreferenceClickListener(new LauncherSetting$67(this));
        Preference version = findPreference("pref_version");
        // The summary is the numeric version code.
        version.setSummary(String.valueOf(AppUtil.getVersionCode(this)));
        version.setOnPreferenceClickListener(new LauncherSetting$97(this));

        mToolbarReceiver = new LauncherSetting$66(this);
        // Not exported, so only broadcasts sent from within this app reach it, such as
        // LauncherService's package-limited one.
        registerReceiver(mToolbarReceiver, new IntentFilter(LauncherService.ACTION_NOTIFICATION_TOOLBAR_CHANGED), RECEIVER_NOT_EXPORTED);
        mColorThemeReceiver = new LauncherSetting$68(this);
        registerReceiver(mColorThemeReceiver, new IntentFilter("com.model.x.launcher.ACTION_COLOR_THEME_SETTING"), RECEIVER_NOT_EXPORTED);
        sThemeHandler = new LauncherSetting$77(this);
        // Message 1 is sent once when the handler is created; searchGOLauncherTheme sends message
        // 0 with an icon.
        sThemeHandler.sendEmptyMessage(1);

        // Opens the sub-screen named by tempKey by clicking its row in the root list. Each adapter
        // item is compared by identity with the preference of that key, and a match's position
        // goes to onItemClick. A key with no row leaves the main screen showing.
        if (tempKey != null) {
            for (int i = 0; i < getPreferenceScreen().getRootAdapter().getCount(); i++) {
                if (getPreferenceScreen().getRootAdapter().getItem(i) == findPreference(tempKey)) {
                    getPreferenceScreen().onItemClick(null, null, i, 0);
                }
            }
        }
    }

    /** The prime icon at the top right ($117); it pulses once when the screen opens. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An ImageView is used as the action view so the badge can be scaled by an animator and
        // handle clicks through $117.
        ImageView prime = new ImageView(this);
        prime.setImageResource(R.drawable.ic_prime_badge);
        prime.setOnClickListener(new LauncherSetting$117(this));
        menu.add(R.string.pref_prime_features_title).setActionView(prime)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Scales both axes from 1 to 1.3 and back in a single run; $118 is given the icon and
        // listens to the animation.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(prime,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f, 1f));
        pulse.addListener(new LauncherSetting$118(this, prime));
        pulse.start();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values can change while the screen is away, for example after the home chooser
        // returns, so they are read again here.
        isCharge = AppUtil.isPrimeUser(this);
        setDefaultLauncherSummary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mToolbarReceiver);
        unregisterReceiver(mColorThemeReceiver);
        // Cleared so that a later searchGOLauncherTheme returns without posting.
        sThemeHandler = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 opens the security dialog only with RESULT_OK; any other result for it does
        // nothing.
        if (requestCode == 1102 && resultCode == RESULT_OK) {
            showNoticesPrefDialog(this);
        } else if (requestCode == 1110 && mWhatsAppWidgetHost != null && data != null) {
            // A result without the extra reads as -1.
            int id = data.getIntExtra("appWidgetId", -1);
            if (resultCode == RESULT_OK) {
                SettingData.setWhatsAppWidgetId(this, id);
            } else {
                // On any result but OK, the widget id that was allocated for the pick is released
                // in the host.
                mWhatsAppWidgetHost.deleteAppWidgetId(id);
            }
        } else if (requestCode == 1112) {
            recreate();
        }
    }

    void setDefaultLauncherSummary() {
        // isDefaultLauncher asks the system, so the box follows the current default home rather
        // than a stored value.
        boolean isDefault = isDefaultLauncher(this);
        pref_set_default_launcher.setChecked(isDefault);
        pref_set_default_launcher.setSummary(isDefault ? R.string.pref_set_default_launcher_on : R.string.pref_set_default_launcher_off);
    }

    /** Themes the sub-screen's dialog: its action bar shows Up, which closes it ($115); keys go through $116. */
    void initDialogActionBar(PreferenceScreen screen) {
        // A sub-screen has no dialog until it is opened, so a call made earlier does nothing.
        Dialog dialog = screen.getDialog();
        if (dialog == null) {
            return;
        }
        // $116, given the activity, becomes the dialog's key listener.
        dialog.setOnKeyListener(new LauncherSetting$116(this));
        ActionBar actionBar = dialog.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(screen.getTitle());
        }
        // The Up view is found by its platform id and the click listener goes on its parent;
        // nothing is set when the view is absent.
        View home = dialog.findViewById(android.R.id.home);
        if (home != null) {
            ((View) home.getParent()).setOnClickListener(new LauncherSetting$115(this, dialog));
        }
    }

    /** The dialog the next builder shows; its buttons' listeners take it. */
    MaterialDialog mDialog;

    /**
     * Builds a dialog's confirm listener from its row and column pickers; showGridDialog calls it
     * only after mDialog holds the new dialog.
     */
    interface GridConfirm {
        View.OnClickListener create(NumberPicker rows, NumberPicker columns);
    }

    /**
     * Builds a dialog's confirm listener from its bar; showTextSizeDialog calls it only after
     * mDialog holds the new dialog.
     */
    interface SeekConfirm {
        View.OnClickListener create(SeekBar seekBar);
    }

    /**
     * Both pickers run from 2 to 10 and start at the given counts. The new dialog goes into
     * ls.mDialog before confirm.create runs, which lets the passed-in lambdas read mDialog.
     */
    static void showGridDialog(LauncherSetting ls, int title, int rows, int columns, GridConfirm confirm) {
        View layout = ls.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker picker1 = (NumberPicker) layout.findViewById(R.id.picker1);
        picker1.setMinValue(2);
        picker1.setMaxValue(10);
        picker1.setValue(rows);
        ((TextView) layout.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker picker2 = (NumberPicker) layout.findViewById(R.id.picker2);
        picker2.setMinValue(2);
        picker2.setMaxValue(10);
        picker2.setValue(columns);
        ((TextView) layout.findViewById(R.id.title2)).setText(R.string.column);
        ls.mDialog = new MaterialDialog(ls);
        ls.mDialog.setTitle(title).setContentView(layout)
                .setPositiveButton(R.string.confirm, confirm.create(picker1, picker2))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The desktop grid dialog. */
    static void showSettingDialog(LauncherSetting ls, Activity activity) {
        // The profile's counts are cast to int before they reach the pickers.
        showGridDialog(ls, R.string.pref_desktop_grid_size_title, (int) ls.mProfile.numRows, (int) ls.mProfile.numColumns,
                (rowPicker, columnPicker) -> new LauncherSetting$83(ls, rowPicker, columnPicker, activity, ls.mDialog));
    }

    /**
     * Shows a bar dialog with only a Cancel button; callers add the confirm button to ls.mDialog
     * after this returns.
     */
    static SeekBar showSeekBarDialog(LauncherSetting ls, int title, int progress, SeekBar.OnSeekBarChangeListener listener) {
        View layout = ls.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
        // The start value is set before the listener is attached, so the listener is not told
        // about it.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
        ls.mDialog = new MaterialDialog(ls);
        ls.mDialog.setTitle(title).setContentView(layout).setNegativeButton(R.string.cancel, null).show();
        return seekBar;
    }

    static void showTextSizeDialog(LauncherSetting ls, float size, SeekBar.OnSeekBarChangeListener listener, SeekConfirm confirm) {
        // Started at 0 and moved on the next line, after the listener is attached, so the listener
        // does see the start position here.
        SeekBar seekBar = showSeekBarDialog(ls, R.string.pref_desktop_text_size_title, 0, listener);
        // Converts the shown percent to a stop index, then multiplies by a quarter of the bar. For
        // 1.3: shown 120, (120 - 60) / 20 = 3, so with a max of 100 the progress is 75. For 1.05:
        // stop 2, progress 50.
        seekBar.setProgress(Math.max(0, shownPercent(size) - 60) / 20 * (seekBar.getMax() / 4));
        ls.mDialog.setPositiveButton(R.string.confirm, confirm.create(seekBar));
    }

    static void showIconScaleDialog(LauncherSetting ls, Activity activity, Preference pref) {
        // Picks the stored scale by identity: the drawer and folder preferences get their own
        // scale, and any other preference gets the desktop scale.
        float scale = pref == ls.pref_drawer_icon_scale ? SettingData.getDrawerIconScale(activity)
                : pref == ls.pref_folder_icon_scale ? SettingData.getFolderIconScale(activity) : SettingData.getDesktopIconScale(activity);
        SeekBar seekBar = showSeekBarDialog(ls, R.string.pref_icon_scale_title, iconProgress(scale), new LauncherSetting$88(ls));
        // $89 also receives the preference, so the same confirm class serves the drawer and folder
        // rows.
        ls.mDialog.setPositiveButton(R.string.confirm, new LauncherSetting$89(ls, pref, activity, seekBar, ls.mDialog));
    }

    /** Progress of a scale on the icon bar: 60% at 0, 10% a step of max / 8, 140% at the end. */
    static int iconProgress(float scale) {
        // Example: 1.0 gives (100 - 60) / 10 * 20 = 80. 0.95 gives 35 / 10 = 3, so 60, since the
        // division truncates. Anything under 0.6 gives 0.
        return Math.max(0, Math.round(scale * 100) - 60) / 10 * 20;
    }

    /** Moves the bar to the nearest of its parts; the ends take what lies within half a part. */
    static int snapProgress(SeekBar seekBar, int parts) {
        // Example with max 100 and 4 parts, so part 25. Progress 38 has remainder 13 > 12, so it
        // becomes 50. Progress 10 rounds to 0. Progress 90 rounds to 100, which lies past 100 - 12
        // and so returns the max. A remainder of exactly half a part rounds down.
        int part = seekBar.getMax() / parts;
        int progress = seekBar.getProgress();
        int snapped = (progress % part > part / 2 ? progress / part + 1 : progress / part) * part;
        if (snapped <= part / 2) {
            return 0;
        }
        return snapped > seekBar.getMax() - part / 2 ? seekBar.getMax() : snapped;
    }

    private static int textStop(SeekBar seekBar) {
        int quarter = seekBar.getMax() / 4;
        // Rounds to the nearest quarter, e.g. max 100 and progress 60 give (60 + 12) / 25 = 2. The
        // cap keeps the index within the five stops when max is not a multiple of 4; e.g. max 7
        // and progress 7 would otherwise give 7.
        return Math.min(4, (seekBar.getProgress() + quarter / 2) / quarter);
    }

    /** The stored label size in percent at the bar's stop: 70, 90, 105, 130 or 150. */
    static int textSizePercent(SeekBar seekBar) {
        // Stop 2 stores 105, the one value that shownPercent maps to 100 instead of to 10 less.
        return new int[] {70, 90, 105, 130, 150}[textStop(seekBar)];
    }

    /** The label size as shown at the bar's stop: 60, 80, 100, 120 or 140 percent. */
    static int textSizeShownPercent(SeekBar seekBar) {
        return 60 + 20 * textStop(seekBar);
    }

    /** The shown percent of a stored label size (1.05 shows as 100%). */
    static int shownPercent(float size) {
        int percent = Math.round(size * 100);
        // Values from 101 to 105 show as 100; every other value shows 10 less, so 70 shows 60, 150
        // shows 140 and a plain 1.0 shows 90.
        return percent > 100 && percent <= 105 ? 100 : percent - 10;
    }

    /** The icon size in percent at the bar's position: 60% to 140% in steps of 10. */
    static int iconSizePercent(SeekBar seekBar) {
        // Rounds to the nearest eighth, with a half rounding up. With max 160, part is 20, and
        // progress 90 gives 4 + 1 = 5, so 110%. The clamp keeps the result between 60 and 140.
        int part = seekBar.getMax() / 8;
        int level = seekBar.getProgress() / part + (seekBar.getProgress() % part >= part / 2 ? 1 : 0);
        return Math.max(60, Math.min(140, level * 10 + 60));
    }

    void helpIntent(Context context) {
        // A bare mailto URI with the app name and help title as the subject; no address is filled
        // in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.pref_help_title));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
    }

    static void rate(Context context) {
        AppUtil.gotoGooglePlay(context, context.getPackageName());
    }

    /** Opens the app picker for a gesture's app; the pick is stored under the preference's key. */
    static void showAppChooserAcivity(Context context, Preference pref) {
        // Passes the packages already stored under the preference's key, together with that key.
        ChoseNotificationAppActivity.startActivity(context, SettingData.getNotificationAppsPkg(context, pref.getKey()), pref.getKey());
    }

    /** Puts the desktop's look back to its defaults; the home screen shows it when it comes back. */
    static void resetDesktopSettings(Context context) {
        // Removing the keys makes their getters fall back to defaults, so the names must match the
        // stored keys exactly as spelled. commit writes synchronously, so the values are gone
        // before the toast shows.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("pref_desktop_grid_row_size").remove("pref_desktop_grid_cloumn_size")
                .remove("pref_desktop_icon_scale").remove("pref_desktop_text_size")
                .remove("pref_desktop_horizontal_margin").remove("pref_desktop_vertical_margin")
                .remove("pref_desktop_hide_icon_label").remove("pref_desktop_transition_effect").commit();
        Toast.makeText(context, R.string.pref_reset_desktop_done, Toast.LENGTH_SHORT).show();
    }

    static void showNoticesDialog(Context context, CheckBoxPreference pref) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_desktop_hide_notification_bar_title).setMessage(R.string.pref_desktop_hide_notification_bar_notice)
                .setPositiveButton(R.string.confirm, new LauncherSetting$74(context, pref, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The security settings (app lock, lock of hidden apps) and the button that sets the pattern ($98). */
    static void showNoticesPrefDialog(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // keys and titles are parallel arrays: index i names both the stored flag and its label.
        String[] keys = {"pref_common_enable_app_lock", "pref_common_lock_hidden_app"};
        int[] titles = {R.string.pref_common_enable_app_lock_title, R.string.pref_common_lock_hidden_app_title};
        for (int i = 0; i < keys.length; i++) {
            CheckBox box = new CheckBox(context);
            String key = keys[i];
            box.setText(titles[i]);
            // Each box starts from its stored flag, which is false when it was never set.
            box.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false));
            // Writes on every toggle, so a change stays even if the dialog is then cancelled.
            box.setOnCheckedChangeListener((b, checked) -> PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, checked).commit());
            content.addView(box);
        }
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_common_security_title).setContentView(content)
                .setPositiveButton(R.string.pref_lock_pattern_title, new LauncherSetting$98(context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    static void createBackupDialog(Context context) {
        EditText title = new EditText(context);
        title.setHint(R.string.pref_backup_hint);
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_backup_title).setContentView(title)
                .setPositiveButton(R.string.confirm, new LauncherSetting$73(title, context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the backups; choosing one puts it back and restarts (OnRestoreDialogListener). */
    void createRestoreDialog() {
        String[] backups = BackupUtil.listBackups();
        // With no backups, a toast shows and no dialog opens.
        if (backups.length == 0) {
            Toast.makeText(this, R.string.pref_restore_none, Toast.LENGTH_SHORT).show();
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, backups));
        MaterialDialog dialog = new MaterialDialog(this);
        // The listener gets the same array as the adapter, so a clicked position indexes the
        // chosen backup directly.
        list.setOnItemClickListener(new OnRestoreDialogListener(this, backups, dialog));
        dialog.setTitle(R.string.pref_restore_title).setContentView(list).setNegativeButton(R.string.cancel, null).show();
    }

    static class OnRestoreDialogListener implements android.widget.AdapterView.OnItemClickListener {
        final LauncherSetting this$0;
        final String[] mBackups;
        final MaterialDialog mDialog;

        OnRestoreDialogListener(LauncherSetting launcherSetting, String[] backups, MaterialDialog dialog) {
            this$0 = launcherSetting;
            mBackups = backups;
            mDialog = dialog;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes first; the restore itself goes through LauncherApplication.post.
            mDialog.dismiss();
            LauncherApplication.post(new LauncherSetting$OnRestoreDialogListener$1(this, mBackups[position]));
        }
    }

    /** The launchers installed here whose home screen can be imported. */
    static List<ImportDesktopDb> importSources(Context context) {
        List<ImportDesktopDb> list = new ArrayList<>();
        // Candidates come in a fixed order, and only launchers found installed by package name are
        // kept, in that same order.
        for (ImportDesktopDb db : new ImportDesktopDb[] {new NativeDesktopDb(), new NovaDesktopDb(), new SecDesktopDb(), new AdwDesktopDb()}) {
            if (AppUtil.isInstalledPackage(context, db.getPackageName())) {
                list.add(db);
            }
        }
        return list;
    }

    /** Lists the installed launchers ($72 logs the choice); Import copies the chosen one's home screen here. */
    void showImportDialog(Context context, boolean isImportDesktop) {
        List<ImportDesktopDb> sources = importSources(context);
        if (sources.isEmpty()) {
            Toast.makeText(context, R.string.pref_import_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // names follows sources index for index, so a checked position picks the matching source.
        List<String> names = new ArrayList<>();
        for (ImportDesktopDb db : sources) {
            names.add(db.getAppName());
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // The first launcher is checked from the start, so pressing Import without a tap uses
        // sources.get(0).
        list.setItemChecked(0, true);
        list.setOnItemClickListener(new LauncherSetting$72(isImportDesktop, sources, context));
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_import_desktop_title).setContentView(list)
                .setPositiveButton(R.string.pref_import, v -> {
                    dialog.dismiss();
                    // The import runs on the thread that handles the click.
                    importDesktop(context, sources.get(list.getCheckedItemPosition()));
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Copies the other launcher's favorites and screens into this launcher's tables, then restarts. */
    static void importDesktop(Context context, ImportDesktopDb db) {
        ImportManager manager = new ImportManager();
        // Both tables are read through the other launcher's content provider at its authority.
        Uri base = Uri.parse("content://" + db.getAuthority());
        // If the favorites cannot be read, the toast shows and nothing is moved.
        try (android.database.Cursor favorites = context.getContentResolver().query(Uri.withAppendedPath(base, "favorites"), null, null, null, null)) {
            manager.setupFavoritesData(context, favorites, db);
        } catch (Exception e) {
            Toast.makeText(context, R.string.pref_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A failed read of the screens is not fatal: the screens are then derived from the
        // favorites already loaded.
        try (android.database.Cursor screens = context.getContentResolver().query(Uri.withAppendedPath(base, "workspaceScreens"), null, null, null, null)) {
            manager.setupWorkspaceScreensData(screens);
        } catch (Exception e) {
            manager.setupWorkspaceScreensDataByFavorites();
        }
        // Writes the collected data into this launcher's tables through the content resolver.
        manager.moveData(context, context.getContentResolver());
        AppRestarter.restart(context.getApplicationContext());
        // The process is killed after the restart is requested, so none of the old in-memory state
        // carries over.
        Process.killProcess(Process.myPid());
    }

    /** Looks for installed themes of the given package prefix; the first one's icon goes to the theme row ($77). */
    static void searchGOLauncherTheme(Context context, String prefix) {
        // The handler is read once into a local, so a null set by onDestroy partway through the
        // loop has no effect here.
        Handler handler = sThemeHandler;
        if (handler == null) {
            return;
        }
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Matches by package-name prefix and stops at the first match; its icon goes out as
            // message 0.
            if (info.packageName.startsWith(prefix)) {
                handler.obtainMessage(0, new ThemeHelper.ThemeIcon(info.loadIcon(context.getPackageManager()))).sendToTarget();
                return;
            }
        }
    }

    public static void startLauncherSetting(Context context) {
        startLauncherSetting(context, null);
    }

    public static void startLauncherSetting(Context context, String key) {
        // Static, so it must be set before the start, because the new activity's onCreate reads
        // it; null opens the main screen.
        tempKey = key;
        AppUtil.startActivity(context, new Intent(context, LauncherSetting.class));
    }

    public static void GAOnPreferenceClick(Preference preference) {
        // String.valueOf turns a missing key into the text null instead of failing.
        EventLogger.logEvent(preference.getContext(), "setting_click", String.valueOf(preference.getKey()));
    }

    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        // The label joins the key and the new value, e.g. pref_dock_show_label=true.
        EventLogger.logEvent(preference.getContext(), "setting_change", preference.getKey() + "=" + newValue);
    }

    public static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        EventLogger.logEvent(context, "prime_feature_enable", screen + ":" + feature);
    }

    public static void GAOnImportAndGuide(String event, String label, Context context) {
        EventLogger.logEvent(context, event, label);
    }

    /** Puts the prime gate ($100) in front of the preference's click listener. */
    public static void setupPrimePreferenceClick(Context context, Preference preference) {
        // Wraps whatever listener is set at this moment, so call it after the real listener is
        // set; calling it twice wraps the gate twice.
        preference.setOnPreferenceClickListener(
                new LauncherSetting$100(context, preference.getOnPreferenceClickListener()));
    }

    /** Marks a prime preference with the prime badge. */
    public static void setupPrimePreferenceLayout(Preference preference) {
        // Only the row's widget area changes; the click is gated separately by
        // setupPrimePreferenceClick.
        preference.setWidgetLayoutResource(com.model.x.launcher.R.layout.pref_prime_widget);
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // When no default home has been chosen, the system resolver answers instead, so the
        // package check fails and the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** True when the system's chooser activity exists, so the home choice can be asked through it. */
    public static boolean isExistComponent(Context context) {
        try {
            // Only looks the component up; NameNotFoundException means it is absent, and the
            // result is false.
            context.getPackageManager().getActivityInfo(
                    new ComponentName("android", "com.android.internal.app.ResolverActivity"), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the home chooser: a second home activity (HomeReset) is enabled for the start, so the
     * system asks again which home to use, and disabled after it.
     */
    public static void makeDefaultLauncherPre(Context context) {
        ComponentName reset = new ComponentName(context, HomeReset.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps this process alive across both switches.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isExistComponent(context)) {
            // Where the system resolver can be named, it is asked directly, so the chooser shows.
            home.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        try {
            context.startActivity(home);
        } finally {
            // This sits in finally, so the component is disabled again even when startActivity
            // throws.
            pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
