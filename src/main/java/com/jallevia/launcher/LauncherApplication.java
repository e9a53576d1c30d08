/*
 * Sets up the launcher process at start-up and keeps a few lists that the launcher screens share.
 * attachBaseContext records the instance as the static context and installs multidex. onCreate
 * then loads defaults and configures the charging, offer and ad libraries. Only when the running
 * process name equals the package name does it also start background services, size the desktop
 * grid on first install and post sidebar work to one background looper thread. Other code hands
 * app lists, dock icons and Launcher references to the instance through setters and reads them
 * back through getters and the AppListProvider interface. The new-install flag lives in default
 * shared preferences and is cleared once first-run setup has run.
 */
package com.jallevia.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.admob_reward.config.RewardConfig;
import com.charging.config.ChargingConfig;
import com.charging.control.ChargingController;
import com.charging.model.ChargingModel;
import com.charging.model.MobiOfferService;
import com.commonlib.core.CommonLib;
import com.app.util.AppRestarter;
import com.example.search.AppListProvider;
import com.facebook.ads.AudienceNetworkAds;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.core.LibLauncher;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.service.MixAdIntentService;
import com.model.x.launcher.R;
import com.jallevia.ad.AdHelper;
import com.jallevia.cleanupwidget.CleanupFormatter;
import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.launcher.alive.AliveJobService;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.OsUtil;
import com.jallevia.sidebar.state.SidebarState;
import com.jallevia.analytics.EventLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application implements AppListProvider {
    /**
     * Set in attachBaseContext, before onCreate, so getContext returns the application from the
     * earliest callback on; it is null before that.
     */
    static Context mApplication;
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        // The thread must be started before sWorker below is built, because getLooper returns null
        // for a thread that has not started; static initialisers run in text order, so this block
        // sits between the two fields.
        sWorkerThread.start();
    }

    /**
     * Every Runnable given to post runs on this one thread, off the main thread, one at a time and
     * in the order posted.
     */
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /**
     * Weak references let destroyed Launcher activities be collected; checkLauncher and
     * removeLauncher prune entries whose referent is gone.
     */
    private ArrayList<WeakReference<Launcher>> mLauncherList=new ArrayList<>();

    /**
     * These lists are refilled in place by setAllApps and setRecentApps, so a list returned
     * earlier by a getter sees later updates.
     */
    private ArrayList<com.example.search.model.AppItem> mApps=new ArrayList<>();
    private ArrayList<com.example.search.model.AppItem> mRecentApps=new ArrayList<>();
    private boolean isShowRecent=false;
    /**
     * Replaced as a whole by setDockIcons rather than merged.
     */
    private Map<Integer,Drawable> mDockIcons=new HashMap<Integer, Drawable>();
    private boolean mHasDockFolder=false;

    public static void post(Runnable r) {
        sWorker.post(r);
    }

    public static Context getContext(){
        return  mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mApplication = this;
        // Installs the secondary dex files before onCreate can need any class from them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        // 提前加载AsyncTask类
        try {
            // Loading the class here makes its static set-up run on the main thread; any failure
            // is ignored.
            Class.forName("android.os.AsyncTask");
        }catch (Throwable ignore) {

        }
        super.onCreate();

        try {
            // Failures are swallowed so start-up goes on with whatever preferences already exist.
            LauncherProvider.preSetDefaultPreferences(this, false, null);
        }catch (Exception ignore) {

        }

        // These static flags are set before the product selection below reads IS_IOS_LAUNCHER.
        if (TextUtils.equals(SettingData.getLauncherModel(this),"launcher_model_ios")){
            AppsCustomizePagedView.DISABLE_ALL_APPS=true;
            Utilities.IS_IOS_LAUNCHER=true;
        }

        CommonLib.init(this);
        CommonLib.start();

        ChargingVersionService.setControlVersionUrl("https://cfg.example/common_all_old_c_cfg.txt");
        ChargingVersionService.sPrefAdditionPopTimeDefault = 24;
        ChargingVersionService.setControlCommonUrl("https://cfg.example/common_c_cfg.txt");
        // Only the first true flag in this chain picks the product tag; when none is set, no
        // product is passed.
        if (Utilities.IS_KK_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "kk");
        } else if (Utilities.IS_OO_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "oo");
        }else if (Utilities.IS_NN_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "nn");
        }else if (Utilities.IS_IOS_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "ii");
        }else if (Utilities.IS_P_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "pp");
        }else if (Utilities.IS_S8_LAUNCHER){
            ChargingVersionService.setCommonProduct("native", "ss");
        }

        MobiOfferService.setup("common_launcher", "KK", "common_launcher_battery_charging", "pidkkt", "pidkkc", "pidkko");
        // 只在主进程启动后台Service
        String processName = null;
        {
            // The process name is found by matching this pid against the running processes. A
            // missing system service makes it assume the package's name, while a null list or no
            // match leaves processName null.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                processName = "com.model.x.launcher";
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
                if (runningAppProcessInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                }
            }
        }

        // getPackageName().equals(null) is false, so a process whose name could not be found skips
        // this whole block.
        if (getPackageName().equals(processName)) {
            // 启动Version Service
            if (ChargingVersionService.isLoadVersionData(mApplication)) {
                ChargingVersionService.startService(mApplication);
            }
            if (MobiOfferService.shouldStart(mApplication)) {
                // From Android O on, a background process may not start a background service, so
                // the offer service is started there only while this process is in the foreground;
                // any exception is dropped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || OsUtil.isSelfFrontProcess(mApplication)){
                    try {
                        MobiOfferService.start(mApplication, AdHelper.getOfferParams(mApplication));
                    }catch (Exception e){

                    }
                }
            }
            // Charging组件初始化
            ChargingController.getInstance(mApplication).init(mApplication);
            // Charging组件上下文设定
            ChargingModel.setContext(mApplication);
            // Charging组件状态标记
            ChargingController.getInstance(mApplication).setStateCallback(new ChargingController.StateCallback() {
                @Override
                public final void setStateFlag(ChargingController.StateFlags flagSetter) {
                    // The flag is read each time the controller asks, so it reports the current
                    // sidebar state rather than the value at start-up.
                    flagSetter.flag = SidebarState.stateFlag;
                }
            });
         
            // The context must be set before getInstance builds the shared state.
            LauncherAppState.setApplicationContext(this);
            LauncherAppState.getInstance();

            EventLogger.logEvent(getApplicationContext(), "launcher_process_start");
            HashMap<String, String> map = new HashMap<>();
            // Event parameters are the device model and the formatted current cleanup widget
            // state.
            map.put("type0",Build.MODEL);
            map.put("type1", CleanupFormatter.format(CleanupWidgetHelper.getCurrentState()));
            AppRestarter.logEventParams(mApplication,"launcher_process_start_para",map);

            //判断是大屏还是小屏手机
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Diagonal pixels divided by dpi gives the diagonal in inches. For example, 720x1280
            // at 320 dpi gives about 1468.6 / 320 = 4.59, which is not small. 480x800 at 240 dpi
            // gives about 933 / 240 = 3.89, which counts as small.
            int densityDpi = metrics.densityDpi;
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            float sqrt = (float) Math.sqrt((heightPixels * heightPixels) +
                    (widthPixels * widthPixels));
            if (sqrt / (float) densityDpi <= 4.0F) {
                Launcher.isSmallPhone = true;
            } else {
                Launcher.isSmallPhone = false;
            }

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Read once here; it stays true until setIsNewInstall runs at the end of first-run
            // setup, so all three isNewInstall blocks below see the same value.
            boolean isNewInstall = prefs.getBoolean("key_new_install", true);
            if (isNewInstall) {
                // Records the installed version code as both primary and default primary version,
                // plus the install time; commit writes synchronously.
                prefs.edit().putInt("key_primary_version",
                         AppUtil.getVersionCode(mApplication))
                        .putInt("key_default_primary_version",
                               AppUtil.getVersionCode(mApplication))
                        .putLong("key_current_version_install_time",
                                System.currentTimeMillis()).commit();
            }
            if (isNewInstall) {
                int defaultRow;
                // Small phones get four rows whatever the resource says; the column count always
                // comes from resources.
                if (Launcher.isSmallPhone) {
                    defaultRow = 4;
                } else {
                    defaultRow = getResources().getInteger(R.integer.config_desktop_grid_new_row);
                }
                int defaultColumn = getResources().getInteger(R.integer.config_desktop_grid__new_column);
                SettingData.setDesktopGridRowDefault(this,defaultRow);
                SettingData.setDesktopGridColumnDefault(this,defaultColumn);
                // Missed-call and unread-SMS notifications start off, and their default markers
                // are recorded.
                SettingData.setNotificationEnableMissedCall(this, false);
                SettingData.setNotificationEnableMissedCallDefault(this);
                SettingData.setNotificationEnableUnreadSMS(this,false);
                SettingData.setNotificationEnableUnreadSMSDefault(this);
            }
            if (isNewInstall) {
                SettingData.setIsFirstRunWelcome(this,true);
                SettingData.setDesktopEnableAllowSwipeLeftDefault(this);
                // The upload job is started only on API 22 and later.
                if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                    AliveJobService.startUploadService(mApplication);
                }
                // Clearing the flag last means a crash earlier in first-run setup leaves it true,
                // so that setup runs again on the next start.
                setIsNewInstall(this);
            } else {
                AppUtil.isOldUser(this);
            }
            // Runs on the launcher-loader thread. When the charging component is installed and
            // both the side bar setting and drag_handle_enable are on, it starts LauncherService
            // with the sidebar action. When the component is not installed, drag_handle_enable is
            // forced to false. Exceptions are dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean installed = ChargingController.isInstalled(mApplication);
                        if (installed) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                            boolean containDragHandle = prefs.getBoolean("drag_handle_enable", false);
                            if (SettingData.getDesktopEnableSideBar(getContext()) && containDragHandle) {
                                Intent intent = new Intent(getContext(), LauncherService.class).setAction("com.model.x.launcher.LauncherService.ACTION_SIDEBAR");
                                intent.setFlags(300);
                                startService(intent);
                            }
                        } else {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                            prefs.edit().putBoolean("drag_handle_enable", false).commit();
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
            DrawerSortByFavoriteManager.getInstance(this);

            LibLauncher.init();
        }

        // From here on the code runs in every process of the app, not only the main one.
        ChargingConfig.init(getApplicationContext());

        // Only a non-prime result is passed on; for a prime user RewardConfig is left as it was.
        boolean prime = AppUtil.isPrimeUser(this);
        if (!prime){
            RewardConfig.setPrimeUser(false);
        }

        EventLogger.logEvent(this,"abtest_userguide_app_oncreate");
        AudienceNetworkAds.initialize(this);
        // The config URL is set before start so the service picks it up.
        MixAdIntentService.sConfigUrl="https://cfg.example/ad_cfg.txt";
        MixAdIntentService.start(this);
        AdManager.getInstance(this);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the shared launcher state and the charging controller after the base class has
        // run.
        LauncherAppState.getInstance().onTerminate();
        ChargingController.getInstance(getApplicationContext()).release();
    }

    public final boolean checkLauncher() {
        boolean result = false;
        // Walks backward so removing an entry does not shift the ones still to be visited. Cleared
        // references are pruned on the way, and the result is true when at least one Launcher is
        // still alive.
        for (int i = mLauncherList.size() - 1; i >= 0; i--) {
            WeakReference<Launcher> launcher = mLauncherList.get(i);
            if (launcher.get() == null) {
                mLauncherList.remove(launcher);
            } else {
                result = true;
            }
        }
        return result;
    }

    public final void removeLauncher(Launcher launcher) {
        for (int i = mLauncherList.size() - 1; i >= 0; i--) {
            WeakReference<Launcher> item = mLauncherList.get(i);
            Launcher value = item.get();
            // Removes every entry equal to this launcher, together with any whose referent has
            // been collected.
            if (value == null || value.equals(launcher)) {
                mLauncherList.remove(item);
            }
        }
    }

    /**
     * Copies the items into the existing list instead of swapping the reference; a null argument
     * throws from addAll.
     */
    public final void setAllApps(ArrayList<com.example.search.model.AppItem> apps) {
        if(mApps!=null){
            mApps.clear();
            mApps.addAll(apps);
        }
    }

    @Override
    public final ArrayList<com.example.search.model.AppItem> getAllApps() {
        return mApps;
    }

    public final void setRecentApps(ArrayList<com.example.search.model.AppItem> apps) {
        if (mRecentApps != null) {
            mRecentApps.clear();
            mRecentApps.addAll(apps);
        }
    }

    @Override
    public final ArrayList<com.example.search.model.AppItem> getRecentApps() {
        return mRecentApps;
    }

    /**
     * The old map is cleared before the reference is replaced, so a map obtained earlier from
     * getDockIcons is emptied; the new map is stored as given.
     */
    public final void setDockIcons(Map<Integer, Drawable> icon) {
        if (mDockIcons.size() != 0) {
            mDockIcons.clear();
        }
        mDockIcons = icon;
    }

    public final Map<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    public final boolean getHasDockFolder(){
        return mHasDockFolder;
    }
    public final void setHasDockFolder(boolean has){
        mHasDockFolder=has;
    }

    /**
     * Returns true when the key has never been written, so a fresh install reads as new.
     */
    public static Boolean getIsNewInstall(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("key_new_install", true);
    }

    public static void setIsNewInstall(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.putBoolean("key_new_install", false).commit();
    }

    @Override
    public void startActivity(Intent intent) {
        // A non-empty browser application id in the intent tells the charging controller that a
        // browser is starting; the intent, even a null one, is always passed on.
        if (intent != null) {
            String id = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
            if(!TextUtils.isEmpty(id)){
                ChargingController.getInstance(this).onBrowserStart();
            }
        }
        super.startActivity(intent);
    }
}
