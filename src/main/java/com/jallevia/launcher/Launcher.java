/*
 * Runs the home screen activity. onCreate builds the pages, dock, drawer and overview bar,
 * registers its receivers and starts the model's loader. The loader's results come back through
 * the LauncherModel.Callbacks binds: startBinding clears, bindScreens adds pages, bindItems and
 * bindAppWidget add views, and finishBindingItems ends the load. Widget and shortcut adds leave
 * through startActivityForResult; the chosen place waits in mPendingAddInfo and
 * mPendingAddWidgetInfo until onActivityResult completes or cancels it. Binds that arrive while
 * paused are queued and run in onResume, and mStateAnimation holds the running drawer transition.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.charging.dialog.PromptDialog;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.GestureActionUtil;
import com.lib.ch.ChargingVersionService;
import org.json.JSONObject;
import com.jallevia.ad.PopupAdDialog;
import android.view.animation.TranslateAnimation;
import com.jallevia.sidebar.state.SidebarState;
import com.welrovan.sidebar.utils.EyeModeUtils;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garnolia.ad.AdManager;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.notificationbadge.badge.BadgeDataProvider;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;
import com.reveal.widget.RevealBackgroundView;
import com.model.x.launcher.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: desktop pages, the dock and open folders.
 */
public class Launcher extends Activity implements View.OnClickListener, LauncherModel.Callbacks {
    public static boolean isGuesturesMakeCover = false;
    public static boolean isSmallPhone = false;
    public static boolean isFontShadows = true;
    // Scheme of the launcher's own action shortcuts, e.g. launcher://add_app_icon.
    static final String URI_SCHEMA = "launcher";
    /**
     * Name of the private file where runLocaleConfiguration keeps the last locale, mcc and mnc, in
     * that order.
     */
    private static final String LOCALE_PREFERENCES = "launcher.preferences";
    /**
     * Name of the preferences file opened into mSharedPrefs. It holds the cling-dismissed flag,
     * the add-icon tip flag and the last notice shown.
     */
    private static final String SHARED_PREFERENCES_KEY = "com.model.x.launcher.prefs";
    /**
     * Milliseconds the circle takes to grow from a tapped icon over the screen before the app is
     * started.
     */
    private static final int OPEN_ANIMATION_DURATION = 250;
    /**
     * Milliseconds for a folder icon snapshot to grow or shrink, and for a drawer folder's icon to
     * shrink away.
     */
    private static final int FOLDER_ICON_ANIMATION_DURATION = 200;

    /**
     * Read in finishBindingItems with a default of true. While it is unset or true, each page gets
     * the add-icon tip check posted after a load.
     */
    final String KEY_FISRT_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";
    // The overview bar's buttons act after the workspace's scale animation.
    static final int SCALE_ANIMATION_DELAYED = 300;
    /**
     * Milliseconds after onResume before the teaching view is posted, when one was asked for.
     */
    private static final int TEACHING_VIEW_DELAY = 500;
    // The overview was entered from the desktop options; cleared once it is left.
    boolean isLongClickEditMode;
    // What the overview bar shows: 0 the desktop options, 1 the apps to add, 2 the widgets.
    int mCurOverviewEditMode;
    /**
     * Made visible by showDesktopOptions and hidden again by onOverviewModeExit.
     */
    View mOverviewPanel;
    // The overview's edit row; it also keeps a built-in widget whose setup screen is open.
    EditModePagedView mEditModePagedView;
    private View mHomeButton;
    private View mSearchBar;
    private TextView mHomeTargetText;
    // The apps the drawer shows, which the add panel offers too.
    ArrayList<AppInfo> mDrawerShowApps = new ArrayList<>();

    /** What the home screen shows: the desktop or the app drawer. */
    enum State { WORKSPACE, APPS_CUSTOMIZE }

    /**
     * Changed together with mAllAppsVisible in showAllApps and showWorkspace, so the two always
     * agree.
     */
    State mState = State.WORKSPACE;
    // The menu of the item last long-pressed.
    com.jallevia.launcher.widget.QuickAction mQuickAction;
    // The dock gesture dialog being set up from the item menu.
    DockGesturesInfo dockGesturesInfo;

    Workspace mWorkspace;
    // The app drawer: its host (tab bar, menu, background) and its pane of apps.
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    /**
     * The drawer transition that is running, or null. cancelStateAnimation ends it before a new
     * one is built, so an opening and a closing do not both drive the same views.
     */
    AnimatorSet mStateAnimation;
    SearchDropTargetBar mSearchDropTargetBar;
    /**
     * Flipped when a transition starts, not when it ends, so isAllAppsVisible is already true
     * while the drawer is still opening.
     */
    private boolean mAllAppsVisible;
    // The drawer opens with a circle growing from the all-apps button (transition animation "Circle").
    static boolean isCircle;
    /**
     * Set in onCreate only when both the night mode setting and its drawer option are on.
     */
    static boolean DRAWER_NIGHT_MODE;
    // The drawer is pulled up from the bottom edge (opened by the swipe-up gesture).
    public static boolean ALL_APPS_PULL_UP;
    /**
     * Length in milliseconds of each animated drawer opening and closing.
     */
    private static final int DRAWER_ANIMATION_DURATION = 300;
    DragLayer mDragLayer;
    View mAddAppTipView;
    /**
     * A bitmap copy of a folder icon, drawn in the drag layer and animated when the folder opens
     * or closes. It is created once and then reused.
     */
    ImageView mFolderIconImageView;
    SharedPreferences mSharedPrefs;
    private Hotseat mHotseat;
    private PageIndicator mPageIndicator;
    private LauncherLoadingRippleBackground mLoadingView;
    private LauncherModel mModel;
    private IconCache mIconCache;
    /**
     * One provider per activity, handed out by getBadgeDataProvider.
     */
    private final BadgeDataProvider mBadgeDataProvider = new BadgeDataProvider();
    // A layout setting changed (desktop, dock, folder): the home screen is laid out again on resume.
    private boolean mLayoutSettingsChanged;
    /**
     * Listens to the default shared preferences. Only the desktop, dock, folder and max-folder
     * keys mark the layout dirty; other keys are ignored. A null key, which newer platforms send
     * when the preferences are cleared, is ignored as well.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mSettingsListener = (prefs, key) -> {
        if (key != null && (key.startsWith("pref_desktop_") || key.startsWith("pref_dock_")
                || key.startsWith("pref_folder_") || key.startsWith("pref_max_folder_"))) {
            mLayoutSettingsChanged = true;
        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy, like every receiver field that
     * onCreate registers.
     */
    private final BroadcastReceiver mExitReceiver = new ExitReceiver();
    /**
     * Request codes of the add flows. onActivityResult picks its branch by them, so they must
     * differ from each other and from the other codes it tests: 1001, 1101, 34 and the built-in
     * widget setup screens' codes.
     */
    private static final int REQUEST_CREATE_SHORTCUT = 1;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int REQUEST_PICK_SHORTCUT = 7;
    /**
     * Starts listening in onCreate, before any widget is bound, and stops in onDestroy.
     */
    LauncherAppWidgetHost mAppWidgetHost;
    // Place of the item being added while a setup screen is open, and the app widget's provider.
    ItemInfo mPendingAddInfo = new ItemInfo();
    /**
     * The provider of the app widget being added. configureOrAddAppWidget reads it, and
     * completeAddAppWidget clears it.
     */
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    private final BroadcastReceiver mSearchWidgetReceiver = new SearchWidgetReceiver();
    // The app widgets the picker offers; the lists below wait for the Launcher to come back.
    ArrayList<AppWidgetProviderInfo> mWidgets = new ArrayList<>();
    /**
     * The widget list that arrived while paused, kept for the runnable queued on resume. It is
     * null once the list has been applied.
     */
    ArrayList<AppWidgetProviderInfo> mWidgetsModel;
    /**
     * The same, for the combined widget-and-shortcut list from bindPackagesUpdated.
     */
    ArrayList<Object> mWidgetsAndShortcuts;
    /**
     * Starts true, so binds that arrive before the first onResume are queued rather than applied.
     */
    private boolean mPaused = true;
    /**
     * Filled by waitUntilResume and run in queue order by onResume, each runnable at most once.
     */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();

    /** The search widget's set-up broadcast places the search widget waiting in the picker. */
    class SearchWidgetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(com.jallevia.widget.search.SearchWidgetExtras.EXTRA_IS_ADD, false)) {
                // The id comes from the appWidgetId extra. When the extra is missing it is
                // ItemInfo.NO_ID (-1), and that value becomes the stored item id.
                completeAddKKWidget(intent.getIntExtra("appWidgetId", ItemInfo.NO_ID));
            }
        }
    }
    private final BroadcastReceiver mWallpaperReceiver = new WallpaperReceiver();
    private final BroadcastReceiver mApplyThemeReceiver = new ApplyThemeReceiver();

    /** A theme applied in the theme screens: it is kept, and the home screen loads with its icons. */
    class ApplyThemeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String fileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            if (fileName != null) {
                // Trimmed so that stray spaces do not end up in the theme directory path that
                // IconCache builds from this name.
                SettingData.setThemeFileName(context, fileName.trim());
            }
            if (intent.getStringExtra("EXTRA_THEME_PKG") != null) {
                SettingData.setThemePackageName(context, intent.getStringExtra("EXTRA_THEME_PKG"));
            }
            // IconCache.flush drops both the cached icons and the loaded theme layers, so the new
            // theme's back, mask and up images are read again. The reload below then rebinds every
            // item with them.
            LauncherAppState.getInstance().getIconCache().flush();
            mModel.startLoader();
        }
    }

    /** "Exit launcher" in the settings closes the home screen. */
    class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /** A new wallpaper, or the storage permission just granted: the blurred wallpaper is built again. */
    class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LauncherApplication.post(new Launcher$3(Launcher.this));
        }
    }

    public static boolean isGalaxySTheme() {
        return Utilities.IS_S8_LAUNCHER || Utilities.IS_S10_LAUNCHER;
    }

    /** The locale the icon cache was filled in. */
    static class LocaleConfiguration {
        /**
         * Stays null when the file cannot be read, so on a first start the locale comparison
         * counts as a change and the file gets written.
         */
        String locale;
        int mcc = -1;
        int mnc = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The shorter and longer screen sides come first, followed by the current width and
        // height. onResume repeats the same call after clearDynamicGrid when a layout setting has
        // changed.
        app.initDynamicGrid(this, Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels),
                dm.widthPixels, dm.heightPixels, dm.widthPixels, dm.heightPixels);
        mSharedPrefs = getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Registers this activity with the app state and returns the model it is Callbacks for.
        // This has to run before the loader is started below.
        mModel = app.setLauncher(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        // Listening starts before the loader binds any app widget, so their views receive updates.
        mAppWidgetHost.startListening();
        mIconCache = app.getIconCache();
        new Launcher$10(this, "WriteLocaleConfiguration", new LocaleConfiguration()).start();

        // isCircle is read only here, while the Zoom choice is read again at each transition. A
        // switch to or from Circle therefore takes effect only after the activity is created
        // again.
        DRAWER_NIGHT_MODE = SettingData.getNightModeEnable(this) && SettingData.getNightModeDrawer(this);
        isCircle = "Circle".equals(SettingData.getDrawerTransitionAnimation(this));
        setContentView(R.layout.launcher);
        // Fills mWorkspace, mLoadingView and the other view fields that the next lines use.
        setupViews();
        com.jallevia.launcher.notificationbadge.NotificationListener.setLauncher(this);
        // The waves start before the loader, so its end always stops them.
        mLoadingView.post(new Launcher$29(this, mLoadingView));
        mLoadingView.post(mModel::startLoader);
        LauncherApplication.post(new Launcher$113(this));
        LauncherApplication.post(new Launcher$3(this));
        // The prompt appears only when the drawer background is the blurred wallpaper and reading
        // storage is not yet allowed.
        if ("Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(this))
                && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            showRequestPermissionView();
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mSettingsListener);
        registerReceiver(mExitReceiver, new IntentFilter("com.model.x.launcher.broadcast.action_exit_launcher"), RECEIVER_NOT_EXPORTED);
        // A fresh install (LauncherApplication set the flag) opens the setup wizard once.
        if (SettingData.getIsFirstRunWelcome(this)) {
            // The flag is cleared before the wizard starts, so the wizard opens once even if it is
            // left at once.
            SettingData.setIsFirstRunWelcome(this, false);
            startActivity(new Intent(this, QuickSettingActivity.class));
        }
        registerReceiver(mSearchWidgetReceiver, new IntentFilter("action_create_search_widget_view"), RECEIVER_NOT_EXPORTED);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // A second action on the same receiver, built from this app's package name.
        wallpaperFilter.addAction(getPackageName() + ".refreshwallpaper2");
        registerReceiver(mWallpaperReceiver, wallpaperFilter, RECEIVER_NOT_EXPORTED);
        registerReceiver(mApplyThemeReceiver, new IntentFilter(getPackageName() + ".ACTION_APPLY_THEME"), RECEIVER_NOT_EXPORTED);
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // The time receiver and the night mode receiver share one filter: minute ticks, time
        // changes and time zone changes.
        registerReceiver(mTimeReceiver, timeFilter, RECEIVER_NOT_EXPORTED);
        registerReceiver(mNightModeReceiver, timeFilter, RECEIVER_NOT_EXPORTED);
        registerReceiver(mEyeModeReceiver, new IntentFilter(EyeModeUtils.ACTION_EYE_MODE_CHANGED), RECEIVER_NOT_EXPORTED);
        registerReceiver(mUnlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT), RECEIVER_NOT_EXPORTED);
        if (EyeModeUtils.isEnabled(this)) {
            // At start, the eye mode change broadcast is sent to this package only, so
            // mEyeModeReceiver can apply the filter that is already enabled.
            sendBroadcast(new Intent(EyeModeUtils.ACTION_EYE_MODE_CHANGED).setPackage(getPackageName()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mSettingsListener);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this list must match the registrations in onCreate exactly.
        unregisterReceiver(mExitReceiver);
        unregisterReceiver(mSearchWidgetReceiver);
        unregisterReceiver(mWallpaperReceiver);
        unregisterReceiver(mApplyThemeReceiver);
        unregisterReceiver(mTimeReceiver);
        unregisterReceiver(mNightModeReceiver);
        unregisterReceiver(mEyeModeReceiver);
        unregisterReceiver(mUnlockReceiver);
        // This returns at once when no clone is shown. Otherwise it unregisters the clone's
        // receivers and stops the phone state listener.
        setStatusBarCloneVisibility(false);
        mAppWidgetHost.stopListening();
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    /** The overview bar's widgets button: its edit row shows the widget picker. */
    void openWidgetAction() {
        // Mode 2 is what setWidgets checks before refreshing the open picker.
        mCurOverviewEditMode = 2;
        findViewById(R.id.overview_buttons).setVisibility(View.GONE);
        findViewById(R.id.edit_mode_panel).setVisibility(View.VISIBLE);
        mEditModePagedView.showWidgets(mWidgets);
    }

    /** Leaves the overview with the widget picker, then, the desktop back at full size, runs onComplete (the add of the item chosen there). */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onComplete) {
        if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(-1, true);
        }
        if (onComplete != null) {
            // onComplete waits for the workspace state change, whether or not the overview was
            // actually left.
            mWorkspace.postAfterStateChange(onComplete);
        }
    }

    /** An entry of the widget picker was tapped: a built-in widget or an app widget's provider. */
    void addWidgetFromPicker(Object entry) {
        // An appWidgetId of -1000 marks the picker's system entry rather than a real widget. The
        // overview is left before the chooser opens.
        if (entry instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) entry).appWidgetId == -1000) {
            exitSpringLoadedDragModeDelayed(true, false, null);
            showSystemPickChooser();
        } else if (entry instanceof LauncherAppWidgetInfo) {
            mWorkspace.addExternalItem(new PendingAddKKWidgetInfo((LauncherAppWidgetInfo) entry));
        } else if (entry instanceof AppWidgetProviderInfo) {
            mWorkspace.addExternalItem(new PendingAddWidgetInfo((AppWidgetProviderInfo) entry, getResources()));
        }
    }

    /** The picker's system entry: the system's own list of shortcut makers ("actions") or of app widgets ($43). */
    private void showSystemPickChooser() {
        android.widget.ListView list = new android.widget.ListView(this);
        list.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[] {getString(R.string.system_action_text), getString(R.string.system_widget_text)}));
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setView(list).show();
        Launcher$43 chooser = new Launcher$43(this);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is closed before the tap is handed on, so it does not stay open over what
            // the choice starts.
            dialog.dismiss();
            chooser.onItemClick(parent, view, position, id);
        });
    }

    /** The system's list of the apps that make shortcuts picks one; its shortcut goes to a free cell. */
    void pickActionInLowSdk() {
        // The result comes back as REQUEST_PICK_SHORTCUT, and onActivityResult then hands the
        // chosen component to the workspace as a pending shortcut.
        startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), REQUEST_PICK_SHORTCUT);
    }

    /** The system's list of app widgets picks one for a new id. */
    void pickWidgetInLowSdk() {
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetHost.allocateAppWidgetId()), REQUEST_PICK_APPWIDGET);
    }

    void addKKWidgetFromDrop(PendingAddKKWidgetInfo pending, long container, long screenId, int[] cell, int[] span) {
        // The item id is NO_ID; the cell and span arrays are [x, y].
        addKKWidget(pending, ItemInfo.NO_ID, container, screenId, cell[0], cell[1], span[0], span[1]);
    }

    /** Places the built-in widget whose setup screen ended well, under the id its settings were stored with. */
    void completeAddKKWidget(long id) {
        // mEditModePagedView keeps the built-in widget while its setup screen is open. When either
        // is null, nothing is waiting, so a late or repeated result adds nothing.
        PendingAddKKWidgetInfo pending = mEditModePagedView == null ? null : mEditModePagedView.mPendingAddKKWidgetInfo;
        if (pending != null) {
            // Cleared before the add, so a second result for the same setup does not place the
            // widget twice.
            mEditModePagedView.mPendingAddKKWidgetInfo = null;
            addKKWidget(pending, id, pending.container, pending.screenId, pending.cellX, pending.cellY,
                    pending.spanX, pending.spanY);
        }
    }

    /** Stores a built-in widget (item type 5) and shows it. */
    private void addKKWidget(PendingAddKKWidgetInfo pending, long id, long container, long screenId,
            int cellX, int cellY, int spanX, int spanY) {
        // Item type 5 marks a built-in widget. bindAppWidget tests the same value to build its
        // view through LauncherKKWidgetHost instead of the app widget host.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(pending.info.appWidgetId, 5);
        // In completeAddKKWidget, this is the id the setup screen returned, so the stored item and
        // the widget's own settings share one id.
        info.id = id;
        info.minSpanX = pending.info.minSpanX;
        info.minSpanY = pending.info.minSpanY;
        setPlace(info, container, screenId, cellX, cellY, spanX, spanY);
        LauncherModel.addItemToDatabase(this, info);
        View view = addWidgetView(info, LauncherKKWidgetHost.createView(this, info.appWidgetId, info.id));
        // When createView gives null, addWidgetView adds nothing and the item exists only in the
        // database.
        if (view != null) {
            mWorkspace.onWidgetDropped(view);
        }
    }

    /**
     * Copies all six placement fields. It serves both real items and the mPendingAddInfo holder.
     */
    private static void setPlace(ItemInfo info, long container, long screenId, int cellX, int cellY, int spanX, int spanY) {
        info.container = container;
        info.screenId = screenId;
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
    }

    /** Asks the chosen app for a shortcut to put at the given cell. */
    void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        // Shortcuts are 1x1. mPendingAddInfo keeps the cell until the REQUEST_CREATE_SHORTCUT
        // result arrives in a later call.
        setPlace(mPendingAddInfo, container, screenId, cell[0], cell[1], 1, 1);
        startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(componentName), REQUEST_CREATE_SHORTCUT);
    }

    /**
     * Binds a new app widget id to the chosen provider (asking the user when the launcher may not bind
     * by itself), then configures it when the provider asks for that, then places it.
     */
    void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        // The place is saved before any screen opens, because the result that uses it arrives in a
        // separate onActivityResult call.
        setPlace(mPendingAddInfo, container, screenId, cell[0], cell[1], span[0], span[1]);
        mPendingAddWidgetInfo = info.info;
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        // bindAppWidgetIdIfAllowed returns true only when the launcher may bind by itself.
        // Otherwise the system bind screen asks the user, and an OK returns to
        // configureOrAddAppWidget through REQUEST_BIND_APPWIDGET.
        if (AppWidgetManager.getInstance(getApplicationContext()).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName, null)) {
            configureOrAddAppWidget(appWidgetId);
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName), REQUEST_BIND_APPWIDGET);
        }
    }

    private void configureOrAddAppWidget(int appWidgetId) {
        // When the provider names no configuration activity, the add completes at once with
        // RESULT_OK. It uses the same runnable that onActivityResult posts after a configuration
        // ends with OK.
        if (mPendingAddWidgetInfo.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(mPendingAddWidgetInfo.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            new Launcher$11(this, appWidgetId, null, RESULT_OK).run();
        }
    }

    /** Stores the app widget at the pending place and shows it. */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            AppWidgetProviderInfo appWidgetInfo) {
        // Item type 4 is an app widget, set apart from type 5, the built-in widgets.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, 4);
        info.providerName = appWidgetInfo.provider;
        // Container and screen come from the arguments, but cell and span come from
        // mPendingAddInfo, so the pending place must still be set when this runs.
        setPlace(info, container, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY,
                mPendingAddInfo.spanX, mPendingAddInfo.spanY);
        LauncherModel.addItemToDatabase(this, info);
        mWorkspace.onWidgetDropped(addWidgetView(info,
                hostView != null ? hostView : mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo)));
        // Both pending fields are reset afterwards, so the next add does not start from this
        // widget's place or provider.
        mPendingAddInfo = new ItemInfo();
        mPendingAddWidgetInfo = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through the item editor's handler first, which returns unless this
        // is the edit request with an OK and data.
        onEditInfoResult(requestCode, resultCode, data);
        // This is -1 when there is no data or no id extra, and the cancel branches test for -1
        // before giving an id back.
        int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (requestCode == ClockSettingActivity.REQUEST_ADD || requestCode == SelectRahmenActivity.REQUEST_CODE
                || requestCode == FreeStyleSelectStyleActivity.REQUEST_CODE) {
            // The three built-in widget setup screens. On OK the waiting widget is placed under
            // the id they return; otherwise it is dropped.
            if (resultCode == RESULT_OK) {
                completeAddKKWidget(appWidgetId);
            } else if (mEditModePagedView != null) {
                mEditModePagedView.mPendingAddKKWidgetInfo = null;
            }
        } else if (requestCode == REQUEST_PICK_APPWIDGET && resultCode == RESULT_OK) {
            // The picked widget goes to the first free area of the current page that fits it.
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(appWidgetId);
            // getAppWidgetInfo returns null for an id with no bound provider, and that case falls
            // through to deleting the id.
            PendingAddWidgetInfo pending = provider == null ? null : new PendingAddWidgetInfo(provider, getResources());
            if (pending != null && mWorkspace.findFreeArea(pending)) {
                // When findFreeArea succeeds, the pending item's place fields are copied into
                // mPendingAddInfo for the configure or add step.
                setPlace(mPendingAddInfo, pending.container, pending.screenId, pending.cellX, pending.cellY, pending.spanX, pending.spanY);
                mPendingAddWidgetInfo = provider;
                configureOrAddAppWidget(appWidgetId);
            } else {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (requestCode == REQUEST_PICK_APPWIDGET) {
            // A cancelled pick may still return the allocated id, and it is given back here; -1
            // means none came back.
            if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            if (resultCode == RESULT_OK && requestCode == REQUEST_BIND_APPWIDGET) {
                // After a bind, the provider may still need its configuration screen. After a
                // configuration, the add completes on the workspace's message queue.
                configureOrAddAppWidget(appWidgetId);
            } else if (resultCode == RESULT_OK) {
                mWorkspace.post(new Launcher$11(this, appWidgetId, null, resultCode));
            } else {
                // Cancelled: the id goes back, nothing is stored.
                if (appWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                // The pending place is reset, so a later add cannot reuse this cancelled cell.
                mPendingAddInfo = new ItemInfo();
                mWorkspace.post(new Launcher$12(this, resultCode));
            }
        } else if (requestCode == REQUEST_PICK_SHORTCUT && resultCode == RESULT_OK && data != null) {
            PendingAddItemInfo pending = new PendingAddItemInfo();
            // The chosen shortcut maker is wrapped as a shortcut-type pending item for the
            // workspace to place.
            pending.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
            pending.componentName = data.getComponent();
            mWorkspace.addExternalItem(pending);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK && data != null) {
            ShortcutInfo info = new ShortcutInfo();
            info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.class);
            info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            // Without a shortcut intent nothing is stored, and the pending place stays as it was.
            if (info.intent != null) {
                setPlace(info, mPendingAddInfo.container, mPendingAddInfo.screenId, mPendingAddInfo.cellX,
                        mPendingAddInfo.cellY, 1, 1);
                LauncherModel.addItemToDatabase(this, info);
                ArrayList<ItemInfo> added = new ArrayList<>();
                added.add(info);
                // The range start 0, end 1 binds just this one new item.
                bindItems(added, 0, 1);
            }
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The pattern guarding the hidden apps was drawn.
            mAppsCustomizeTabHost.startHideAppsShowActivity();
        } else if (requestCode == 1001) {
            mAppsCustomizeTabHost.setContentVisibility(View.VISIBLE);
        } else if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            if (apps != null && !apps.isEmpty()) {
                // The picked apps are sent on unchanged, with all their extras, under the drawer's
                // add-folder action.
                data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                sendBroadcast(data);
            }
        }
    }

    /** Opens the launcher settings (the overview bar's settings button). */
    void startSettings() {
        LauncherSetting.startLauncherSetting(this);
    }

    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        // The drag layer is set up with this activity before the other views are looked up.
        mDragLayer.setup(this);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        // The workspace drives this indicator as its pages change.
        mWorkspace.setPageIndicator(mPageIndicator);
        mLoadingView = (LauncherLoadingRippleBackground) findViewById(R.id.loading_ripple);
        mWorkspace.setOnLongClickListener(new Launcher$36(this));
        mPageIndicator.setOnLongClickListener(new Launcher$37(this));
        mHotseat.setOnLongClickListener(new Launcher$38(this));
        mOverviewPanel = findViewById(R.id.overview_panel);
        mOverviewPanel.setOnLongClickListener(new Launcher$39(this));
        findViewById(R.id.widget_button).setOnClickListener(new Launcher$30(this));
        findViewById(R.id.wallpaper_button).setOnClickListener(new Launcher$31(this));
        View settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new Launcher$32(this));
        settingsButton.setOnLongClickListener(new Launcher$33(this));
        findViewById(R.id.add_button).setOnClickListener(new Launcher$34(this));
        mEditModePagedView = (EditModePagedView) findViewById(R.id.edit_mode_apps);
        findViewById(R.id.edit_settings_button).setOnClickListener(new Launcher$35(this));
        mHomeTargetText = (TextView) findViewById(R.id.home_target_text);
        mHomeButton = findViewById(R.id.home_button);
        mHomeButton.setOnClickListener(new Launcher$42(this, mHomeTargetText));
        findViewById(R.id.tidy_button).setOnClickListener(v -> showTidyDialog());
        findViewById(R.id.layout_button).setOnClickListener(v -> showResetLayoutDialog());
        findViewById(R.id.add_desktop_help).setOnClickListener(new Workspace$12(mWorkspace));
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        // Empty insets first, so the drawer can lay out before the first insets are dispatched.
        // The listener then replaces them each time insets arrive.
        mAppsCustomizeTabHost.setInsets(new Rect());
        mDragLayer.setOnApplyWindowInsetsListener((v, insets) -> {
            mAppsCustomizeTabHost.setInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
            // The insets are returned unconsumed, so the drag layer's children still receive them.
            return insets;
        });
        mSearchBar = findViewById(R.id.search_bar);
        mSearchBar.setOnLongClickListener(v -> {
            showRemoveSearchBarDialog();
            return true;
        });
        // Applies the search bar setting at start; onResume applies it again each time.
        resetSearcherBarAndResetWorkspace();
    }

    /** An overlay that tells how the desktop is edited; shown once a user guide was asked for. */
    void showTeachingView() {
        if (!SettingData.getIsShowTeachingView(this)) {
            return;
        }
        // The flag is cleared before the overlay is added, so each request shows it once. Its OK
        // button removes it from the drag layer.
        SettingData.setIsShowTeachingView(this, false);
        View teaching = LayoutInflater.from(this).inflate(R.layout.teaching_view, mDragLayer, false);
        teaching.findViewById(R.id.teaching_ok).setOnClickListener(v -> mDragLayer.removeView(teaching));
        mDragLayer.addView(teaching);
    }

    /** Tidy: the items off the first page are laid out again from the second, folders first, by name. */
    void showTidyDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        CheckBox rarely = new CheckBox(this);
        rarely.setText(R.string.tidy_icon_with_rarely);
        // The checkbox starts at the stored setting.
        rarely.setChecked(SettingData.getTidyIconWithRarely(this));
        rarely.setOnCheckedChangeListener(new Launcher$14(this, rarely));
        dialog.setTitle(R.string.tidy_desktop_title);
        dialog.setContentView(rarely);
        dialog.setNegativeButton(R.string.cancel, new Launcher$15(this, dialog));
        dialog.setPositiveButton(R.string.ok, v -> {
            dialog.dismiss();
            LauncherApplication.post(new Launcher$23(this));
        });
        dialog.show();
    }

    /** Clear the desktop or put back the default layout; with an empty desktop only the latter. */
    void showResetLayoutDialog() {
        boolean desktopEmpty = true;
        // desktopEmpty stays true only if no workspace item sits in the desktop container. With
        // three dock items and nothing on the pages, it stays true and only the default layout is
        // offered.
        for (ItemInfo info : LauncherModel.sBgWorkspaceItems) {
            desktopEmpty &= info.container != LauncherSettings.Favorites.CONTAINER_DESKTOP;
        }
        if (!desktopEmpty) {
            // With desktop items, the dialog has three buttons: clear the desktop, restore the
            // default layout, or cancel.
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.reset_layout_title)
                    .content(R.string.reset_layout_message).negativeText(R.string.clear_desktop)
                    .positiveText(R.string.default_layout).neutralText(R.string.cancel)
                    .callback(new Launcher$20(this)).show();
            return;
        }
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.reset_layout_title);
        dialog.setMessage(R.string.restore_default_layout_message);
        dialog.setNegativeButton(R.string.cancel, new Launcher$21(this, dialog));
        dialog.setPositiveButton(R.string.default_layout, new Launcher$22(this, dialog));
        dialog.show();
    }

    /** The desktop's items (not the dock's) are deleted; the home screen loads again. */
    void clearDesktopItems() {
        // The copy keeps the loop apart from any change removeItem may make to the shared lists.
        // App widgets are included, so desktop widgets are removed too.
        ArrayList<ItemInfo> items = new ArrayList<>(LauncherModel.sBgWorkspaceItems);
        items.addAll(LauncherModel.sBgAppWidgets);
        for (ItemInfo info : items) {
            if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                // Items in the dock container are kept.
                LauncherUtils.removeItem(this, null, info);
            }
        }
        // The loader binds again without the removed items.
        mModel.startLoader();
    }

    /** The home screen's tables are emptied and laid out as on a first start. */
    void restoreDefaultLayout() {
        // Both tables are emptied through URIs the code passes directly. The favorites one is the
        // no-notification URI, and the loader started below rebinds everything.
        getContentResolver().delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, null, null);
        getContentResolver().delete(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null);
        // commit writes synchronously, so the empty-database flag is stored before startLoader
        // runs.
        getSharedPreferences(LauncherProvider.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(LauncherProvider.EMPTY_DATABASE_CREATED, true).commit();
        mModel.startLoader();
    }

    void showRemoveSearchBarDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.remove_search_bar_title);
        dialog.setPositiveButton(R.string.quick_action_remove, new Launcher$40(this, dialog));
        dialog.setNegativeButton(R.string.cancel, new Launcher$41(this, dialog));
        dialog.show();
    }

    /** The desktop search bar shows as the setting says; the pages take the room it leaves. */
    void resetSearcherBarAndResetWorkspace() {
        // requestLayout lets the workspace measure again with or without the search bar's room.
        mSearchBar.setVisibility(SettingData.getShowSearchBar(this) ? View.VISIBLE : View.GONE);
        mWorkspace.requestLayout();
    }

    /** Long press on the empty desktop: overview with the desktop options. */
    public void showDesktopOptions() {
        // A second long press while the overview is open does nothing.
        if (mWorkspace.isInOverviewMode()) {
            return;
        }
        closeFolder();
        mCurOverviewEditMode = 0;
        isLongClickEditMode = true;
        // The dock is hidden while the overview shows; onOverviewModeExit shows it again.
        mHotseat.setVisibility(View.INVISIBLE);
        mOverviewPanel.setVisibility(View.VISIBLE);
        findViewById(R.id.overview_buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.edit_mode_panel).setVisibility(View.GONE);
        mWorkspace.enterOverviewMode();
        updateHomeButton();
    }

    /** The overview bar offers the installed apps; a tap puts one on the current page. */
    void overviewModeWithAddEdit() {
        // Mode 1 is the add-apps panel.
        mCurOverviewEditMode = 1;
        findViewById(R.id.overview_buttons).setVisibility(View.GONE);
        findViewById(R.id.edit_mode_panel).setVisibility(View.VISIBLE);
        // The drawer's app list: bindAllApplications replaces it and bindAppsAdded extends it.
        mEditModePagedView.setApps(mDrawerShowApps);
    }

    /** Puts the app on the first free cell of the current page and stores it there. */
    void addAppToCurrentPage(AppInfo app) {
        ShortcutInfo info = new ShortcutInfo(app);
        // When the current page has no free cell, nothing is stored or added.
        if (!mWorkspace.findFreeArea(info)) {
            return;
        }
        LauncherModel.addItemToDatabase(this, info);
        // Shortcut views are always 1x1 here, at the cell that findFreeArea chose.
        mWorkspace.addInScreen(createShortcut(info), info.container, info.screenId, info.cellX, info.cellY, 1, 1);
    }

    void onOverviewModeExit() {
        // Back to mode 0, with each page's default background cleared.
        mCurOverviewEditMode = 0;
        mOverviewPanel.setVisibility(View.GONE);
        mHotseat.setVisibility(View.VISIBLE);
        for (int i = 0; i < mWorkspace.getPageCount(); i++) {
            ((CellLayout) mWorkspace.getPageAt(i)).clearDefaultBg();
        }
    }

    /** The home button is selected, and its label shown, while the home page is the current one. */
    void updateHomeButton() {
        // The home button tracks whether the current page is the default page.
        boolean home = mWorkspace.getCurrentPage() == mWorkspace.mDefaultPage;
        mHomeButton.setSelected(home);
        mHomeTargetText.setVisibility(home ? View.VISIBLE : View.INVISIBLE);
    }

    void showWallpaper() {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), getString(R.string.chooser_wallpaper)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPaused is cleared before the queued binds run, so their calls apply at once instead of
        // queueing again. The loop runs over a copy, and the list is cleared afterwards.
        mPaused = false;
        for (Runnable r : new ArrayList<>(mBindOnResumeCallbacks)) {
            r.run();
        }
        mBindOnResumeCallbacks.clear();
        mWorkspace.post(new Launcher$56(this));
        // Radius 0 removes the circle left over from starting an app.
        mDragLayer.setCircleRadius(0);
        mWorkspace.post(new Launcher$1(this));
        // The double-tap gesture is on unless its setting is 0.
        Workspace.mDoubleTapGestureOn = SettingData.getGuestureDesktopDoubleTap(this) != 0;
        // A dock gesture dialog that asked to be shown again after the pause is re-shown once the
        // workspace runs its queue.
        if (dockGesturesInfo != null && dockGesturesInfo.mPendingReShow) {
            mWorkspace.post(new Workspace$10(mWorkspace));
        }
        // "User guide" in the settings asks for the teaching view.
        if (SettingData.getIsShowTeachingView(this)) {
            mWorkspace.postDelayed(new Launcher$13(this), TEACHING_VIEW_DELAY);
        }
        Workspace.mSwipeGestureOn = SettingData.getSwiperGestureOn(this);
        // Back from the settings, the search bar shows as its setting now says.
        resetSearcherBarAndResetWorkspace();
        // The flag is cleared first. The grid is cleared and built again from the current settings
        // and screen size, and the loader rebinds the home screen on it.
        if (mLayoutSettingsChanged) {
            mLayoutSettingsChanged = false;
            LauncherAppState app = LauncherAppState.getInstance();
            app.clearDynamicGrid();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            app.initDynamicGrid(this, Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels),
                    dm.widthPixels, dm.heightPixels, dm.widthPixels, dm.heightPixels);
            mModel.startLoader();
        }
        AdManager.getInstance(this).refreshAds(this);
        // Read here, before the branch below, because hideNotificationBar passes this value to
        // setStatusBarCloneVisibility.
        isShowStatusBarClone = SettingData.getDesktopTransparentStatusBarClone(this);
        if (SettingData.getDesktopHideNotificationBar(this)) {
            mDragLayer.post(new Launcher$114(this));
        } else {
            // With the setting off, full screen is left and any clone is removed.
            GestureActionUtil.setFullScreen(this, false);
            setStatusBarCloneVisibility(false);
        }
        showNoticeDialog();
        JSONObject prompt = ChargingVersionService.getPrompt(this);
        // The update prompt needs a remote version code above the installed one. Missing fields
        // read as 0 and an empty link.
        if (prompt != null && laterCount == 0 && prompt.optInt("version") > AppUtil.getVersionCode(this)) {
            showPromptDialog(this, prompt.optString("link"));
        }
    }

    // The status bar clone stands in for the hidden notification bar when its setting is on.
    boolean isShowStatusBarClone;
    /**
     * Null while no clone is shown; setStatusBarCloneVisibility uses this as the clone's current
     * state.
     */
    private View mStatusBarClone;
    View statusBarWifiImage;
    View statusBarSoundImage;
    ImageView statusBarPhoneImage;
    private TextView mStatusBarBatteryText;
    int levelBattery;
    boolean isBoonBattery;
    int phoneLevel;
    private final BroadcastReceiver mWifiReceiver = new Launcher$115(this);
    private final BroadcastReceiver mBatteryReceiver = new Launcher$116(this);
    private final BroadcastReceiver mRingerReceiver = new Launcher$117(this);
    private PhoneStateListener mPhoneStateListener;

    /** Hides the system status bar over the home screen; the clone shows in its place when chosen. */
    void hideNotificationBar() {
        GestureActionUtil.setFullScreen(this, true);
        setStatusBarCloneVisibility(isShowStatusBarClone);
    }

    /** Shows the clone and has its wifi, battery, ringer and signal icons follow the system, or removes it. */
    void setStatusBarCloneVisibility(boolean visible) {
        // The call returns when the clone is already in the asked state. Receivers are then not
        // registered twice, and unregistering is not tried for ones that were never registered.
        if (visible == (mStatusBarClone != null)) {
            return;
        }
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (visible) {
            mStatusBarClone = LayoutInflater.from(this).inflate(R.layout.status_bar_clone, mDragLayer, false);
            statusBarWifiImage = mStatusBarClone.findViewById(R.id.status_bar_wifi);
            statusBarSoundImage = mStatusBarClone.findViewById(R.id.status_bar_sound);
            statusBarPhoneImage = (ImageView) mStatusBarClone.findViewById(R.id.status_bar_phone);
            mStatusBarBatteryText = (TextView) mStatusBarClone.findViewById(R.id.status_bar_battery);
            ((ViewGroup) mDragLayer.getParent()).addView(mStatusBarClone);
            // The drag layer slides down by the status bar height to make room for the clone.
            moveLauncherView(GestureActionUtil.getStatusBarHeight(this));
            IntentFilter network = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            network.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mWifiReceiver, network, RECEIVER_NOT_EXPORTED);
            registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), RECEIVER_NOT_EXPORTED);
            registerReceiver(mRingerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION), RECEIVER_NOT_EXPORTED);
            mPhoneStateListener = new Launcher$118(this);
            // Signal strength changes are listened for only while the clone shows; LISTEN_NONE
            // stops them when it goes.
            telephony.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else {
            unregisterReceiver(mWifiReceiver);
            unregisterReceiver(mBatteryReceiver);
            unregisterReceiver(mRingerReceiver);
            telephony.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            ((ViewGroup) mDragLayer.getParent()).removeView(mStatusBarClone);
            mStatusBarClone = null;
            // The drag layer slides back to the top.
            moveLauncherView(0);
        }
    }

    // The whole launcher view is shifted down by moveY px, below the status bar clone.
    View mLauncherView;
    /**
     * The last place asked for, in px. A later call starts from this value.
     */
    int moveY;
    boolean mLauncherViewMoving;
    private static final int MOVE_LAUNCHER_VIEW_DURATION = 200;

    /** Slides the launcher view to y px from the top; Launcher$58 sets its place when the slide ends. */
    void moveLauncherView(int y) {
        mLauncherView = mDragLayer;
        int from = moveY;
        moveY = y;
        if (mLauncherViewMoving || from == y) {
            // A slide under way ends at the newest place.
            return;
        }
        mLauncherViewMoving = true;
        // The animation runs relative to the current place: from 0 to 63 px it moves 63 down, and
        // from 63 back to 0 it moves 63 up.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, y - from);
        anim.setDuration(MOVE_LAUNCHER_VIEW_DURATION);
        mLauncherView.startAnimation(anim);
        mLauncherView.postDelayed(new Launcher$58(this), MOVE_LAUNCHER_VIEW_DURATION);
    }

    static void updateBatteryIndicator(Launcher launcher) {
        // Picks the charging string while the battery is charging. The level is formatted into
        // either one.
        launcher.mStatusBarBatteryText.setText(launcher.getString(launcher.isBoonBattery
                ? R.string.status_bar_battery_charging : R.string.status_bar_battery, launcher.levelBattery));
    }

    // The eye protection filter: shown as a toast window on old MIUI, as an overlay elsewhere.
    EyeViewToast mEyeViewToast;
    EyeViewManager mManager;
    private final BroadcastReceiver mEyeModeReceiver = new Launcher$126(this);
    private final BroadcastReceiver mTimeReceiver = new Launcher$125(this);
    private final BroadcastReceiver mNightModeReceiver = new Launcher$127(this);

    /** The side bar's eye-mode toggle follows the setting. */
    static void refreshSidebarState(Launcher launcher, Context context) {
        if (EyeModeUtils.isEnabled(context)) {
            // Sets or clears only the eye-mode bit, leaving the other side bar flags alone.
            SidebarState.stateFlag |= SidebarState.FLAG_EYE_MODE;
        } else {
            SidebarState.stateFlag &= ~SidebarState.FLAG_EYE_MODE;
        }
    }

    /** Search bar styles 3 and 4 show the time in the desktop search bar. */
    void updateSearchTime() {
        if (mSearchBar instanceof TextView) {
            ((TextView) mSearchBar).setText(android.text.format.DateFormat.getTimeFormat(this).format(new java.util.Date()));
        }
    }

    /** True when the time h2:m2 is later than h1:m1. */
    static boolean isBigger(int h1, int m1, int h2, int m2) {
        // isBigger(22, 30, 23, 0) is true. isBigger(22, 30, 22, 30) is false, because an equal
        // time is not later.
        return h2 > h1 || (h2 == h1 && m2 > m1);
    }

    // Cleared when the popup ad dialog closes.
    public static boolean sShowFocusCP;
    private final BroadcastReceiver mUnlockReceiver = new UnlockReceiver();

    /** After the screen is unlocked, memory is cleaned and the result shown in the popup with an ad. */
    class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PopupAdDialog.startCleanup(Launcher.this);
        }
    }

    // Times "later" was chosen on the update prompt in this process; after one, it is not shown again.
    static int laterCount;
    private static final String KEY_NOTICE_SHOWN = "key_notice_shown";
    private static boolean sDefaultLauncherPopupShown;

    /**
     * A notice from the remote config is shown once: "Settings" opens the launcher settings, OK
     * opens the notice's store link when its link type is 1.
     */
    void showNoticeDialog() {
        JSONObject notice = ChargingVersionService.getNotice(this);
        String message = notice == null ? null : notice.optString("msg");
        // The message text itself is the shown key, so a changed message shows again and the same
        // one does not.
        if (TextUtils.isEmpty(message) || message.equals(mSharedPrefs.getString(KEY_NOTICE_SHOWN, null))) {
            return;
        }
        // Stored before the dialog opens, so the notice counts as shown even if the dialog is
        // never answered.
        mSharedPrefs.edit().putString(KEY_NOTICE_SHOWN, message).apply();
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.notice_title).setMessage(message)
                .setNegativeButton(R.string.notice_settings, new Launcher$6(this, dialog))
                .setPositiveButton(android.R.string.ok, new Launcher$7(this, notice.optInt("link_type"), notice.optString("link"), dialog));
        dialog.show();
    }

    /** The update prompt: "Update" opens the store link, "Later" is counted. */
    static void showPromptDialog(Activity activity, String link) {
        PromptDialog dialog = new PromptDialog(activity, activity.getString(R.string.prompt_msg));
        dialog.addButton(activity.getString(R.string.quick_set_later), new Launcher$129(dialog))
                .addButton(activity.getString(R.string.prompt_open), new Launcher$128(activity, link, dialog));
        dialog.show();
    }

    /** Home pressed while another app is the default home: a popup offers to change that, once a run. */
    void showDefaultLauncherPopup() {
        // Set first. This static flag keeps the popup to once per process.
        sDefaultLauncherPopupShown = true;
        View content = LayoutInflater.from(this).inflate(R.layout.default_launcher_popup, mDragLayer, false);
        // The width comes from the popup layout's root params; the window is focusable.
        PopupWindow window = new PopupWindow(content, content.getLayoutParams().width, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(new Launcher$25(this, window));
        content.findViewById(R.id.default_launcher_close).setOnClickListener(new Launcher$26(this, window));
        content.findViewById(R.id.default_launcher_go).setOnClickListener(new Launcher$27(this, window));
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The launcher window is dimmed to half alpha while the popup shows.
        attrs.alpha = 0.5f;
        getWindow().setAttributes(attrs);
        window.showAtLocation(mDragLayer, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dockGesturesInfo != null) {
            // The dock gesture dialog, when one exists, is told of the pause.
            dockGesturesInfo.onLauncherPause();
        }
        mPaused = true;
    }

    /** While the Launcher is away, r is kept (once) to run when it comes back. */
    private boolean waitUntilResume(Runnable r) {
        if (mPaused) {
            // Removing before adding keeps a runnable queued twice to one run, placed at its
            // latest position.
            mBindOnResumeCallbacks.remove(r);
            mBindOnResumeCallbacks.add(r);
            return true;
        }
        return false;
    }

    private final Runnable mBindWidgetsModelRunnable = new Launcher$100(this);
    private final Runnable mBindPackagesUpdatedRunnable = new Launcher$101(this);

    @Override
    public void bindWidgetsModel(ArrayList<AppWidgetProviderInfo> model) {
        // While paused, the model is kept and the bind runnable is queued. Once resumed, a
        // non-null model is applied at once and the kept copy is dropped.
        if (waitUntilResume(mBindWidgetsModelRunnable)) {
            mWidgetsModel = model;
            return;
        }
        if (model != null) {
            setWidgets(model);
        }
        mWidgetsModel = null;
    }

    @Override
    public void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        if (waitUntilResume(mBindPackagesUpdatedRunnable)) {
            mWidgetsAndShortcuts = widgetsAndShortcuts;
            return;
        }
        if (widgetsAndShortcuts != null) {
            // Only app widget providers go to the picker; other entries of the combined list are
            // skipped.
            ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>();
            for (Object o : widgetsAndShortcuts) {
                if (o instanceof AppWidgetProviderInfo) {
                    widgets.add((AppWidgetProviderInfo) o);
                }
            }
            setWidgets(widgets);
        }
    }

    static void finishBindingWidgetsAndShortcuts(Launcher launcher) {
        launcher.mWidgetsAndShortcuts = null;
    }

    /** The picker shows the new list, at once when it is open. */
    private void setWidgets(ArrayList<AppWidgetProviderInfo> widgets) {
        mWidgets = widgets;
        // The picker is refreshed only while it is the one shown.
        if (mCurOverviewEditMode == 2) {
            mEditModePagedView.showWidgets(mWidgets);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in this order: an open folder; the drawer's edit mode, then the drawer
        // itself; and finally the overview.
        if (getOpenFolder() != null) {
            closeFolder();
        } else if (isAllAppsVisible()) {
            if (mAppsCustomizeContent.mIsEditMode) {
                mAppsCustomizeTabHost.hideDismissView();
            } else {
                showWorkspace(true);
            }
        } else if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(-1, true);
        }
    }

    /** Home closes the drawer (back to its first page) and leaves the overview. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each home intent checks the default home, but the popup comes at most once per process.
        if (!sDefaultLauncherPopupShown && !LauncherSetting.isDefaultLauncher(this)) {
            showDefaultLauncherPopup();
        }
        // Home over the drawer closes it and resets it.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && isAllAppsVisible()) {
            showWorkspace(true);
            mAppsCustomizeTabHost.reset();
        }
        if (mWorkspace.isInOverviewMode()) {
            // The overview is left on the workspace's message queue.
            mWorkspace.post(new Launcher$28(this));
        }
    }

    /** The dock cell of the all-apps button. */
    boolean isAllAppsShortcutRank(ShortcutInfo info) {
        // With 5 dock columns, the all-apps button's cell is cellX 2.
        return info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                && info.cellX == mHotseat.getCurLayout().getCountX() / 2;
    }

    EditItemInfo createEditItemInfo(View view, State state) {
        return new EditItemInfo(this, view);
    }

    /** The item editor's result: the new title and icon are shown on the item. */
    private void onEditInfoResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != EditInfoActivity.REQUEST_EDIT_INFO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The edited item is found by this id; -1 when the extra is missing.
        long id = data.getLongExtra(EditInfoActivity.EXTRA_ID, -1);
        mWorkspace.mapOverItems(false, (item, v) -> {
            // Only shortcut bubbles whose id matches are updated.
            if (v instanceof BubbleTextView && item instanceof ShortcutInfo && item.id == id) {
                String title = data.getStringExtra(EditInfoActivity.EXTRA_TITLE);
                if (title != null) {
                    item.title = title;
                    // A new title makes the item a plain shortcut.
                    item.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
                }
                ((BubbleTextView) v).resetShortcutIconAndName(
                        (Bitmap) data.getParcelableExtra(EditInfoActivity.EXTRA_ICON), String.valueOf(item.title));
            }
            return false;
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In the drawer, the menu key toggles the drawer's own menu.
        if (keyCode == KeyEvent.KEYCODE_MENU && isAllAppsVisible()) {
            mAppsCustomizeTabHost.toggleMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean isAllAppsVisible() {
        return mAllAppsVisible;
    }

    /** The all-apps button of the dock opens the drawer. */
    void onClickAllAppsButton(View v) {
        if (!isAllAppsVisible()) {
            // Cleared so the drawer uses the chosen transition rather than the slide up from the
            // bottom edge.
            ALL_APPS_PULL_UP = false;
            showAllApps(true);
        }
    }

    /** Drops a drawer folder: its icon shrinks away, then the folder goes ($111). */
    void removeDrawerFolder(FolderInfo info, View icon) {
        // Alpha and both scales go to 0 together.
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(icon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f));
        oa.setDuration(FOLDER_ICON_ANIMATION_DURATION);
        oa.addListener(new Launcher$111(this, info));
        oa.start();
    }

    public void showAllApps(boolean animated) {
        mAllAppsVisible = true;
        mState = State.APPS_CUSTOMIZE;
        // The drawer's content type is set before the transition, so the right content shows from
        // its first frame.
        mAppsCustomizeTabHost.setContentTypeImmediate();
        showAppsCustomizeHelper(animated);
    }

    void showWorkspace(boolean animated) {
        // Calls while the drawer is closed do nothing.
        if (mAllAppsVisible) {
            mAllAppsVisible = false;
            mState = State.WORKSPACE;
            hideAppsCustomizeHelper(Workspace.State.NORMAL, animated, null);
        }
    }

    /** The search page lists the apps itself; it is handed nothing. */
    void setRecentAppsToSearchPage() {
    }

    /** The drawer's microphone: the system's voice search. */
    void startVoice() {
        try {
            // When no activity handles voice search, a toast says so.
            startActivity(new Intent(RecognizerIntent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    static final String WORKSPACE_CLING_DISMISSED_KEY = "cling_gel.workspace.dismissed";
    private static final int DISMISS_CLING_DURATION = 250;
    private View mRequestPermissionView;

    /** First start: a tutorial overlay covers the desktop until it is dismissed. */
    private void showFirstRunWorkspaceCling() {
        // Shown only when the dismissed flag is unset and no cling is already in the layout, so
        // repeated calls do not stack overlays.
        if (!mSharedPrefs.getBoolean(WORKSPACE_CLING_DISMISSED_KEY, false) && findViewById(R.id.workspace_cling) == null) {
            View cling = LayoutInflater.from(this).inflate(R.layout.workspace_cling, mDragLayer, false);
            cling.findViewById(R.id.cling_dismiss).setOnClickListener(this::dismissWorkspaceCling);
            mDragLayer.addView(cling);
        }
    }

    /** The tutorial overlay's button, or opening the drawer: the overlay fades out and is not shown again. */
    void dismissWorkspaceCling(View v) {
        dismissCling((Cling) findViewById(R.id.workspace_cling), () -> removeCling(R.id.workspace_cling), WORKSPACE_CLING_DISMISSED_KEY, DISMISS_CLING_DURATION);
    }

    private void dismissCling(Cling cling, Runnable postAnimationCb, String flag, int duration) {
        // Nothing happens for a missing cling or one that is already gone.
        if (cling != null && cling.getVisibility() != View.GONE) {
            cling.animate().alpha(0f).setDuration(duration).withEndAction(new Launcher$103(this, cling, flag, postAnimationCb));
        }
    }

    private void removeCling(int id) {
        View cling = findViewById(id);
        if (cling != null) {
            ViewGroup parent = (ViewGroup) cling.getParent();
            // The cling is removed on a later pass of its parent's queue rather than inside the
            // current callback.
            parent.post(new Launcher$104(this, parent, cling));
        }
    }

    /** No sliding side menu is part of this home screen. */
    interface SlidingMenu {
        void setSlidingEnabled(boolean enabled);
    }

    SlidingMenu getSlidingMenu() {
        // This is always null here, so a caller has to check for null before use.
        return null;
    }

    /** The scroll state of a custom content page; this home screen has none, so it stays at 0. */
    interface QSBScroller {
    }

    QSBScroller mQsbScroller = new Launcher$24(this);

    /** The blurred drawer background reads the wallpaper, which needs the storage permission: a prompt asks for it. */
    void showRequestPermissionView() {
        // The prompt's close and allow buttons get their listeners before it is added.
        mRequestPermissionView = LayoutInflater.from(this).inflate(R.layout.request_permission_view, mDragLayer, false);
        mRequestPermissionView.findViewById(R.id.request_permission_close).setOnClickListener(new Launcher$105(this));
        mRequestPermissionView.findViewById(R.id.request_permission_allow).setOnClickListener(new Launcher$106(this));
        mDragLayer.addView(mRequestPermissionView);
    }

    void dismissRequestPermissionView() {
        // Safe to call again, because the field is cleared after removal.
        if (mRequestPermissionView != null) {
            mDragLayer.removeView(mRequestPermissionView);
            mRequestPermissionView = null;
        }
    }

    /** The dock and page indicator are covered by the open drawer. */
    void hideDockDivider() {
        mPageIndicator.setVisibility(View.INVISIBLE);
    }

    void showDockDivider() {
        mPageIndicator.setVisibility(View.VISIBLE);
    }

    void dispatchOnLauncherTransitionPrepare(View v, boolean animated, boolean toWorkspace) {
        // Views that do not implement LauncherTransitionable are skipped by these dispatch
        // helpers.
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare(this, animated, toWorkspace);
        }
    }

    void dispatchOnLauncherTransitionStart(View v, boolean animated) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated);
        }
    }

    static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
    }

    static void setPivotsForZoom(View view) {
        // The pivot goes to the view's centre, so scaling zooms about the middle.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }

    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            // Cancelling makes the set's listeners get their cancel and end callbacks, so their
            // cleanup runs before the new transition is built.
            mStateAnimation.setDuration(0);
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
    }

    /** The circle's centre: the all-apps button, else the screen's bottom middle. */
    private void placeReveal(RevealBackgroundView revealView) {
        View button = mHotseat.findViewById(R.id.all_apps_button);
        int[] pos = new int[2];
        int[] root = new int[2];
        mDragLayer.getLocationInWindow(root);
        if (button != null) {
            button.getLocationInWindow(pos);
            // The centre is taken relative to the drag layer. A 200 px button at window x 440,
            // with the layer at x 0, gives a centre x of 540.
            revealView.setCenter(pos[0] - root[0] + button.getWidth() / 2f, pos[1] - root[1] + button.getHeight() / 2f);
        } else {
            // Without a button, the centre is the middle of the layer's bottom edge.
            revealView.setCenter(mDragLayer.getWidth() / 2f, mDragLayer.getHeight());
        }
        revealView.setColor(SettingData.getDrawerBgColor(this));
    }

    /** Opens the drawer over the desktop: a circle, a zoom or a slide up, as the transition setting names. */
    private void showAppsCustomizeHelper(boolean animated) {
        cancelStateAnimation();
        View fromView = mWorkspace;
        AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        AppsCustomizePagedView content = mAppsCustomizeContent;
        if (!animated) {
            // Without animation, any scale, shift or alpha left by an interrupted transition is
            // reset, and the drawer shows at once.
            toView.setTranslationX(0);
            toView.setTranslationY(0);
            toView.setScaleX(1);
            toView.setScaleY(1);
            toView.setAlpha(1);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            dispatchOnLauncherTransitionPrepare(fromView, false, false);
            dispatchOnLauncherTransitionPrepare(toView, false, false);
            dispatchOnLauncherTransitionStart(fromView, false);
            dispatchOnLauncherTransitionStart(toView, false);
            dispatchOnLauncherTransitionEnd(fromView, false, false);
            dispatchOnLauncherTransitionEnd(toView, false, false);
            if (mSearchDropTargetBar != null) {
                mSearchDropTargetBar.hideSearchBar();
            }
            hideDockDivider();
            return;
        }
        AnimatorSet stateAnimation = mStateAnimation = new AnimatorSet();
        stateAnimation.setDuration(DRAWER_ANIMATION_DURATION);
        if (ALL_APPS_PULL_UP) {
            // Pull-up starts the drawer one full layer height below and slides it to 0.
            toView.setTranslationY(mDragLayer.getHeight());
            toView.setAlpha(1f);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            stateAnimation.play(ObjectAnimator.ofFloat(toView, View.TRANSLATION_Y, mDragLayer.getHeight(), 0f));
            stateAnimation.addListener(new Launcher$59(this, fromView, toView));
            dispatchOnLauncherTransitionPrepare(fromView, true, false);
            dispatchOnLauncherTransitionPrepare(toView, true, false);
            // The start is posted, so it runs after this frame's layout.
            toView.post(new Launcher$60(this, stateAnimation, fromView, toView));
            return;
        }
        if (isCircle) {
            RevealBackgroundView revealView = (RevealBackgroundView) toView.findViewById(R.id.reveal_bg);
            placeReveal(revealView);
            revealView.setVisibility(View.VISIBLE);
            revealView.setAlpha(1f);
            revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // The end radius is the layer's diagonal, so the circle covers the whole layer from
            // any centre. For 1080x1920 that is about 2203 px.
            ValueAnimator reveal = ValueAnimator.ofFloat(0, (float) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight()));
            reveal.addUpdateListener(a -> revealView.setRadius((Float) a.getAnimatedValue()));
            View page = content.getPageAt(content.getCurrentPage());
            View panel = toView.mContent;
            Drawable tabBg = toView.mTabsContainer.getBackground();
            if (tabBg != null) {
                // The tab bar background is made transparent while the circle grows.
                tabBg.setAlpha(0);
            }
            stateAnimation.playTogether(reveal, ObjectAnimator.ofFloat(panel, View.ALPHA, 0f, 1f));
            stateAnimation.addListener(new Launcher$62(this, fromView, toView, tabBg, revealView, page, panel, content));
            toView.setTranslationY(0);
            toView.setAlpha(1f);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            dispatchOnLauncherTransitionPrepare(fromView, true, false);
            dispatchOnLauncherTransitionPrepare(toView, true, false);
            toView.post(new Launcher$60(this, stateAnimation, fromView, toView));
            return;
        }
        ValueAnimator step = ValueAnimator.ofFloat(0f, 1f);
        Runnable startAnimRunnable;
        if ("Zoom".equals(SettingData.getDrawerTransitionAnimation(this))) {
            // Zoom: the drawer scales from 0.9 to 1 and fades from 0 to 1.
            float scale = 0.9f;
            toView.setScaleX(scale);
            toView.setScaleY(scale);
            step.addUpdateListener(new Launcher$68(this, fromView, toView));
            stateAnimation.playTogether(step, ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, scale, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)));
            stateAnimation.addListener(new Launcher$69(this, toView, fromView, true));
            startAnimRunnable = new Launcher$70(this, stateAnimation, toView, scale, fromView, true);
            // Started from a global layout listener, after the requestLayout at the end of this
            // method has laid the drawer out.
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$71(this, startAnimRunnable, toView));
        } else {
            step.addUpdateListener(new Launcher$64(this, fromView, toView));
            // The default slide: the drawer rises from a third of the layer height, 640 px on a
            // 1920 px layer, while it fades in.
            stateAnimation.playTogether(step, ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, mDragLayer.getHeight() / 3f, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)));
            stateAnimation.addListener(new Launcher$65(this, toView, fromView, true));
            startAnimRunnable = new Launcher$66(this, stateAnimation, fromView, true, toView);
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$67(this, startAnimRunnable, toView));
        }
        // Alpha 0 hides the drawer until its animation starts.
        toView.setAlpha(0f);
        toView.setVisibility(View.VISIBLE);
        dispatchOnLauncherTransitionPrepare(fromView, true, false);
        dispatchOnLauncherTransitionPrepare(toView, true, false);
        toView.requestLayout();
    }

    /** Closes the drawer back to the desktop, the opening played backwards. */
    private void hideAppsCustomizeHelper(Workspace.State toState, boolean animated, Runnable onCompleteRunnable) {
        cancelStateAnimation();
        AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        View toView = mWorkspace;
        AppsCustomizePagedView content = mAppsCustomizeContent;
        if (!animated) {
            // Without animation, the drawer is hidden at once and onCompleteRunnable runs before
            // returning.
            fromView.setVisibility(View.GONE);
            dispatchOnLauncherTransitionPrepare(fromView, false, true);
            dispatchOnLauncherTransitionPrepare(toView, false, true);
            dispatchOnLauncherTransitionStart(fromView, false);
            dispatchOnLauncherTransitionStart(toView, false);
            dispatchOnLauncherTransitionEnd(fromView, false, true);
            dispatchOnLauncherTransitionEnd(toView, false, true);
            showDockDivider();
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            return;
        }
        AnimatorSet stateAnimation = mStateAnimation = new AnimatorSet();
        stateAnimation.setDuration(DRAWER_ANIMATION_DURATION);
        dispatchOnLauncherTransitionPrepare(fromView, true, true);
        dispatchOnLauncherTransitionPrepare(toView, true, true);
        if (isCircle) {
            RevealBackgroundView revealView = (RevealBackgroundView) fromView.findViewById(R.id.reveal_bg);
            placeReveal(revealView);
            revealView.setVisibility(View.VISIBLE);
            View page = content.getPageAt(content.getCurrentPage());
            View panel = fromView.mContent;
            // The circle shrinks from the diagonal back to 0 while the panel fades out.
            ValueAnimator reveal = ValueAnimator.ofFloat((float) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight()), 0);
            reveal.addUpdateListener(a -> revealView.setRadius((Float) a.getAnimatedValue()));
            stateAnimation.playTogether(reveal, ObjectAnimator.ofFloat(panel, View.ALPHA, 1f, 0f));
            stateAnimation.addListener(new Launcher$72(this, revealView, fromView, toView, onCompleteRunnable, page, panel, content, toState));
            dispatchOnLauncherTransitionStart(fromView, true);
            dispatchOnLauncherTransitionStart(toView, true);
            fromView.post(new Launcher$73(this, stateAnimation));
            return;
        }
        if ("Zoom".equals(SettingData.getDrawerTransitionAnimation(this))) {
            // Zoom closes by scaling down to 0.9 while fading out; the default closing slides down
            // a third of the height.
            stateAnimation.play(ObjectAnimator.ofPropertyValuesHolder(fromView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)));
        } else {
            stateAnimation.play(ObjectAnimator.ofPropertyValuesHolder(fromView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, mDragLayer.getHeight() / 3f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)));
        }
        stateAnimation.addListener(new Launcher$61(this, fromView, toView, onCompleteRunnable));
        dispatchOnLauncherTransitionStart(fromView, true);
        dispatchOnLauncherTransitionStart(toView, true);
        fromView.post(new Launcher$63(this, stateAnimation));
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    /** A swipe up or down on a dock item opens the app its dock gestures name. */
    void startDockGesture(ItemInfo info, boolean up) {
        // The app is looked up by the dock item's id and the swipe direction; with none set,
        // nothing starts.
        ComponentName app = DockGesturesInfo.getGestureApp(this, info.id, up);
        if (app != null) {
            LauncherUtils.safeStartActivity(this, new Intent(Intent.ACTION_MAIN).setComponent(app)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** An app's notification count changed: its badges follow. */
    public void onNotificationCountChanged(String packageName, int count) {
        mWorkspace.updateNotificationBadge(packageName, count);
    }

    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /** Reads the locale the launcher last ran in; when it changed, the icon cache is flushed. */
    static void runLocaleConfiguration(Launcher launcher, LocaleConfiguration previous) {
        // A missing file throws IOException, which leaves the previous fields at null and -1.
        try (DataInputStream in = new DataInputStream(launcher.openFileInput(LOCALE_PREFERENCES))) {
            previous.locale = in.readUTF();
            previous.mcc = in.readInt();
            previous.mnc = in.readInt();
        } catch (IOException e) {
            // First start: nothing written yet.
        }
        Configuration configuration = launcher.getResources().getConfiguration();
        // The first of the configuration's locales is the one compared.
        String locale = configuration.getLocales().get(0).toString();
        if (!locale.equals(previous.locale) || configuration.mcc != previous.mcc || configuration.mnc != previous.mnc) {
            previous.locale = locale;
            previous.mcc = configuration.mcc;
            previous.mnc = configuration.mnc;
            // The cache holds labels in the old language, so a locale or network code change
            // flushes it.
            launcher.mIconCache.flush();
            try (DataOutputStream out = new DataOutputStream(launcher.openFileOutput(LOCALE_PREFERENCES, MODE_PRIVATE))) {
                out.writeUTF(previous.locale);
                out.writeInt(previous.mcc);
                out.writeInt(previous.mnc);
            } catch (IOException e) {
                // A failed write deletes the file, so a half-written file is not read on the next
                // start.
                launcher.deleteFile(LOCALE_PREFERENCES);
            }
        }
    }

    /** Whether app lock guards this component; an intent without a component is never locked. */
    static boolean isAppLock(Context context, ComponentName cn) {
        // True for any component while the common app lock setting is on; a null component gives
        // false.
        return cn != null && SettingData.getCommonEnableAppLock(context);
    }

    @Override
    public void onClick(View v) {
        // A view without a window token is detached, and its click is ignored.
        if (v.getWindowToken() == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            // The intent is copied, so the source bounds set next do not change the shortcut's
            // stored intent.
            Intent intent = new Intent(((ShortcutInfo) tag).intent);
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            startActivitySafely(v, intent, tag);
        } else if (tag instanceof AppInfo) {
            // An app of the drawer; its starts count for the "most used" order.
            DrawerSortByFavoriteManager.getInstance(this).addCount(((AppInfo) tag).componentName);
            startActivitySafely(v, new Intent(((AppInfo) tag).intent), tag);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            // Tapping the open folder's own icon only closes it. Tapping another folder's icon
            // closes the open one and then opens the new one.
            Folder open = getOpenFolder();
            if (open != null) {
                closeFolder();
            }
            if (open != ((FolderIcon) v).getFolder()) {
                openFolder((FolderIcon) v);
            }
        }
    }

    /** A circle grows from the icon over the screen, then the app starts (Launcher$55). */
    void startActivitySafely(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserHandleCompat user = tag instanceof ItemInfo ? ((ItemInfo) tag).user : null;
        // The start is normal when there is no user or the user is this process's own.
        boolean normalStart = user == null || user.equals(UserHandleCompat.myUserHandle());
        int[] pos = new int[2];
        int[] root = new int[2];
        v.getLocationInWindow(pos);
        mDragLayer.getLocationInWindow(root);
        mDragLayer.setCircleCenter(pos[0] - root[0] + v.getWidth() / 2f, pos[1] - root[1] + v.getHeight() / 2f);
        // The circle grows from the icon's centre to the layer's diagonal, so it covers the
        // screen.
        int radius = (int) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight());
        ValueAnimator anim = ValueAnimator.ofInt(0, radius);
        anim.setDuration(OPEN_ANIMATION_DURATION);
        anim.addUpdateListener(a -> mDragLayer.setCircleRadius((Integer) a.getAnimatedValue()));
        anim.addListener(new Launcher$55(this, normalStart, intent, user));
        anim.start();
    }

    Folder getOpenFolder() {
        // The first Folder child of the drag layer is returned, or null when none is open.
        for (int i = 0; i < mDragLayer.getChildCount(); i++) {
            if (mDragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) mDragLayer.getChildAt(i);
            }
        }
        return null;
    }

    void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.getFolder();
        folder.bind(folderIcon.getFolderInfo());
        growAndFadeOutFolderIcon(folderIcon);
        // The folder is a centred square, 80% of the shorter side: 864 px on a 1080x1920 layer.
        int size = (int) (Math.min(mDragLayer.getWidth(), mDragLayer.getHeight()) * 0.8f);
        mDragLayer.addView(folder, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void closeFolder() {
        Folder folder = getOpenFolder();
        if (folder != null) {
            mDragLayer.removeView(folder);
            shrinkAndFadeInFolderIcon(folder.mFolderIcon);
        }
    }

    private void copyFolderIconToImage(FolderIcon fi) {
        // At least 1 px, because Bitmap.createBitmap throws for a zero width or height, as before
        // the first measure.
        int width = Math.max(1, fi.getMeasuredWidth());
        int height = Math.max(1, fi.getMeasuredHeight());
        if (mFolderIconImageView == null) {
            mFolderIconImageView = new ImageView(this);
        }
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        fi.draw(new Canvas(b));
        mFolderIconImageView.setImageBitmap(b);
        int[] pos = new int[2];
        int[] root = new int[2];
        fi.getLocationInWindow(pos);
        mDragLayer.getLocationInWindow(root);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = pos[0] - root[0];
        lp.topMargin = pos[1] - root[1];
        // The image view is added once and then only moved for later folders.
        if (mFolderIconImageView.getParent() == null) {
            mDragLayer.addView(mFolderIconImageView, lp);
        } else {
            mFolderIconImageView.setLayoutParams(lp);
        }
    }

    private void growAndFadeOutFolderIcon(FolderIcon fi) {
        copyFolderIconToImage(fi);
        fi.setVisibility(View.INVISIBLE);
        // The icon's parent's parent must be a CellLayout, or this cast throws.
        CellLayout cl = (CellLayout) fi.getParent().getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) fi.getLayoutParams();
        // The cell is marked as left behind while the folder is open.
        cl.setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f));
        oa.setDuration(FOLDER_ICON_ANIMATION_DURATION);
        oa.start();
    }

    private void shrinkAndFadeInFolderIcon(FolderIcon fi) {
        CellLayout cl = (CellLayout) fi.getParent().getParent();
        // The snapshot returns to full size and opacity.
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
        oa.setDuration(FOLDER_ICON_ANIMATION_DURATION);
        oa.addListener(new Launcher$57(this, cl, fi));
        oa.start();
    }

    View createShortcut(ShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) LayoutInflater.from(this)
                .inflate(R.layout.application, mWorkspace, false);
        favorite.applyFromShortcutInfo(info, mIconCache);
        return favorite;
    }

    @Override
    public void startBinding() {
        // The pages are cleared and the dock rebuilt before any items bind, with the dock's cell
        // count taken from the device profile.
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout(getDeviceProfile().numHotseatIcons);
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (long screenId : orderedScreenIds) {
            // Screens that already exist are skipped, so a repeated bind does not add duplicate
            // pages.
            if (mWorkspace.getScreenWithId(screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(screenId);
            }
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end) {
        // start is inclusive and end exclusive. Items that are neither shortcuts nor folders are
        // skipped here.
        for (int i = start; i < end; i++) {
            ItemInfo item = shortcuts.get(i);
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, (FolderInfo) item, mIconCache);
            } else {
                continue;
            }
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        }
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        // Folder views are made as their items are bound.
    }

    @Override
    public void bindAppWidget(LauncherAppWidgetInfo item) {
        // Built-in widgets use their own host and are keyed by item id.
        if (item.itemType == 5) {
            // Built-in widgets keep their own settings under their item id.
            addWidgetView(item, LauncherKKWidgetHost.createView(this, item.appWidgetId, item.id));
        } else {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(item.appWidgetId);
            // An id with no bound provider gets no view.
            if (provider != null) {
                addWidgetView(item, mAppWidgetHost.createView(this, item.appWidgetId, provider));
            }
        }
    }

    private View addWidgetView(LauncherAppWidgetInfo item, View view) {
        if (view != null) {
            // The item is set as the view's tag, so click and other handlers can find it.
            view.setTag(item);
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        }
        return view;
    }

    @Override
    public void finishBindingItems() {
        mLoadingView.stopWaveAnimation();
        // After a load, the default page is shown.
        mWorkspace.setCurrentPage(mWorkspace.mDefaultPage);
        if (mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, true)) {
            for (int i = 0; i < mWorkspace.getPageCount(); i++) {
                CellLayout cl = (CellLayout) mWorkspace.getPageAt(i);
                cl.post(new Launcher$4(this, cl.getShortcutsAndWidgets(), cl));
            }
        }
        // The tutorial overlay is checked after each load.
        showFirstRunWorkspaceCling();
        // The badges of the notifications counted before these items were bound.
        com.jallevia.launcher.notificationbadge.NotificationListener.reportCounts();
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // A copy is kept for the add-apps panel, separate from the list handed to the drawer.
        mDrawerShowApps = new ArrayList<>(apps);
        mAppsCustomizeContent.setApps(apps);
        mAppsCustomizeTabHost.showTabBar();
        mAppsCustomizeTabHost.refreshShowRulerView();
    }

    @Override
    public void bindAppsAdded(ArrayList<AppInfo> apps) {
        // The add panel's list grows along with the drawer.
        mDrawerShowApps.addAll(apps);
        // New apps reach the desktop through bindItems.
        // New apps reach the desktop through bindItems, and the drawer here.
        mAppsCustomizeContent.addApps(apps);
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, UserHandleCompat user) {
        // Removal goes by package: the desktop only for the given user, the drawer by package name
        // alone.
        mWorkspace.removeItemsByPackageName(packageNames, user);
        mAppsCustomizeContent.removeApps(packageNames);
    }
}
