package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnolia.ad.AdManager;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.notificationbadge.badge.BadgeDataProvider;
import com.jallevia.launcher.setting.data.SettingData;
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
    private static final String LOCALE_PREFERENCES = "launcher.preferences";
    private static final String SHARED_PREFERENCES_KEY = "com.model.x.launcher.prefs";
    private static final int OPEN_ANIMATION_DURATION = 250;
    private static final int FOLDER_ICON_ANIMATION_DURATION = 200;

    final String KEY_FISRT_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";

    Workspace mWorkspace;
    // The app drawer: its host (tab bar, menu, background) and its pane of apps.
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    AnimatorSet mStateAnimation;
    SearchDropTargetBar mSearchDropTargetBar;
    private boolean mAllAppsVisible;
    // The drawer opens with a circle growing from the all-apps button (transition animation "Circle").
    static boolean isCircle;
    static boolean DRAWER_NIGHT_MODE;
    static boolean ALL_APPS_PULL_UP;
    private static final int DRAWER_ANIMATION_DURATION = 300;
    DragLayer mDragLayer;
    View mAddAppTipView;
    ImageView mFolderIconImageView;
    SharedPreferences mSharedPrefs;
    private Hotseat mHotseat;
    private PageIndicator mPageIndicator;
    private LauncherLoadingRippleBackground mLoadingView;
    private LauncherModel mModel;
    private IconCache mIconCache;
    private final BadgeDataProvider mBadgeDataProvider = new BadgeDataProvider();
    // A layout setting changed (desktop, dock, folder): the home screen is laid out again on resume.
    private boolean mLayoutSettingsChanged;
    private final SharedPreferences.OnSharedPreferenceChangeListener mSettingsListener = (prefs, key) -> {
        if (key != null && (key.startsWith("pref_desktop_") || key.startsWith("pref_dock_")
                || key.startsWith("pref_folder_") || key.startsWith("pref_max_folder_"))) {
            mLayoutSettingsChanged = true;
        }
    };
    private final BroadcastReceiver mExitReceiver = new ExitReceiver();

    /** "Exit launcher" in the settings closes the home screen. */
    class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    public static boolean isGalaxySTheme() {
        return Utilities.IS_S8_LAUNCHER || Utilities.IS_S10_LAUNCHER;
    }

    /** The locale the icon cache was filled in. */
    static class LocaleConfiguration {
        String locale;
        int mcc = -1;
        int mnc = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        app.initDynamicGrid(this, Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels),
                dm.widthPixels, dm.heightPixels, dm.widthPixels, dm.heightPixels);
        mSharedPrefs = getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        new Launcher$10(this, "WriteLocaleConfiguration", new LocaleConfiguration()).start();

        DRAWER_NIGHT_MODE = SettingData.getNightModeEnable(this) && SettingData.getNightModeDrawer(this);
        isCircle = "Circle".equals(SettingData.getDrawerTransitionAnimation(this));
        setContentView(R.layout.launcher);
        setupViews();
        // The waves start before the loader, so its end always stops them.
        mLoadingView.post(new Launcher$29(this, mLoadingView));
        mLoadingView.post(mModel::startLoader);
        LauncherApplication.post(new Launcher$113(this));
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mSettingsListener);
        registerReceiver(mExitReceiver, new IntentFilter("com.model.x.launcher.broadcast.action_exit_launcher"), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mSettingsListener);
        unregisterReceiver(mExitReceiver);
    }

    /** Opens the launcher settings (the overview bar's settings button). */
    void startSettings() {
        LauncherSetting.startLauncherSetting(this);
    }

    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setup(this);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        mWorkspace.setPageIndicator(mPageIndicator);
        mLoadingView = (LauncherLoadingRippleBackground) findViewById(R.id.loading_ripple);
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        mAppsCustomizeTabHost.setInsets(new Rect());
        mDragLayer.setOnApplyWindowInsetsListener((v, insets) -> {
            mAppsCustomizeTabHost.setInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
            return insets;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDragLayer.setCircleRadius(0);
        mWorkspace.post(new Launcher$1(this));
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
    }

    @Override
    public void onBackPressed() {
        if (getOpenFolder() != null) {
            closeFolder();
        } else if (isAllAppsVisible()) {
            if (mAppsCustomizeContent.mIsEditMode) {
                mAppsCustomizeTabHost.hideDismissView();
            } else {
                showWorkspace(true);
            }
        }
    }

    /** Home while the drawer is open closes it and puts it back to its first page. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && isAllAppsVisible()) {
            showWorkspace(true);
            mAppsCustomizeTabHost.reset();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && isAllAppsVisible()) {
            mAppsCustomizeTabHost.toggleMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The pattern guarding the hidden apps was drawn.
            mAppsCustomizeTabHost.startHideAppsShowActivity();
        } else if (requestCode == 1001) {
            mAppsCustomizeTabHost.setContentVisibility(View.VISIBLE);
        } else if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            if (apps != null && !apps.isEmpty()) {
                data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                sendBroadcast(data);
            }
        }
    }

    public boolean isAllAppsVisible() {
        return mAllAppsVisible;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    /** The all-apps button of the dock opens the drawer. */
    void onClickAllAppsButton(View v) {
        if (!isAllAppsVisible()) {
            showAllApps(true);
        }
    }

    void showAllApps(boolean animated) {
        mAllAppsVisible = true;
        mAppsCustomizeTabHost.setContentTypeImmediate();
        showAppsCustomizeHelper(animated);
    }

    void showWorkspace(boolean animated) {
        if (mAllAppsVisible) {
            mAllAppsVisible = false;
            hideAppsCustomizeHelper(Workspace.State.NORMAL, animated, null);
        }
    }

    /** The search page lists the apps itself; it is handed nothing. */
    void setRecentAppsToSearchPage() {
    }

    /** The drawer's microphone: the system's voice search. */
    void startVoice() {
        try {
            startActivity(new Intent(RecognizerIntent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The desktop shows no tutorial overlay. */
    void dismissWorkspaceCling(View v) {
    }

    /** The dock and page indicator are covered by the open drawer. */
    void hideDockDivider() {
        mPageIndicator.setVisibility(View.INVISIBLE);
    }

    void showDockDivider() {
        mPageIndicator.setVisibility(View.VISIBLE);
    }

    void dispatchOnLauncherTransitionPrepare(View v, boolean animated, boolean toWorkspace) {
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
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }

    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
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
            revealView.setCenter(pos[0] - root[0] + button.getWidth() / 2f, pos[1] - root[1] + button.getHeight() / 2f);
        } else {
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
        if (isCircle) {
            RevealBackgroundView revealView = (RevealBackgroundView) toView.findViewById(R.id.reveal_bg);
            placeReveal(revealView);
            revealView.setVisibility(View.VISIBLE);
            revealView.setAlpha(1f);
            revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ValueAnimator reveal = ValueAnimator.ofFloat(0, (float) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight()));
            reveal.addUpdateListener(a -> revealView.setRadius((Float) a.getAnimatedValue()));
            View page = content.getPageAt(content.getCurrentPage());
            View panel = toView.mContent;
            Drawable tabBg = toView.mTabsContainer.getBackground();
            if (tabBg != null) {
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
            float scale = 0.9f;
            toView.setScaleX(scale);
            toView.setScaleY(scale);
            step.addUpdateListener(new Launcher$68(this, fromView, toView));
            stateAnimation.playTogether(step, ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, scale, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)));
            stateAnimation.addListener(new Launcher$69(this, toView, fromView, true));
            startAnimRunnable = new Launcher$70(this, stateAnimation, toView, scale, fromView, true);
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$71(this, startAnimRunnable, toView));
        } else {
            step.addUpdateListener(new Launcher$64(this, fromView, toView));
            stateAnimation.playTogether(step, ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, mDragLayer.getHeight() / 3f, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)));
            stateAnimation.addListener(new Launcher$65(this, toView, fromView, true));
            startAnimRunnable = new Launcher$66(this, stateAnimation, fromView, true, toView);
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$67(this, startAnimRunnable, toView));
        }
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

    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /** Reads the locale the launcher last ran in; when it changed, the icon cache is flushed. */
    static void runLocaleConfiguration(Launcher launcher, LocaleConfiguration previous) {
        try (DataInputStream in = new DataInputStream(launcher.openFileInput(LOCALE_PREFERENCES))) {
            previous.locale = in.readUTF();
            previous.mcc = in.readInt();
            previous.mnc = in.readInt();
        } catch (IOException e) {
            // First start: nothing written yet.
        }
        Configuration configuration = launcher.getResources().getConfiguration();
        String locale = configuration.getLocales().get(0).toString();
        if (!locale.equals(previous.locale) || configuration.mcc != previous.mcc || configuration.mnc != previous.mnc) {
            previous.locale = locale;
            previous.mcc = configuration.mcc;
            previous.mnc = configuration.mnc;
            launcher.mIconCache.flush();
            try (DataOutputStream out = new DataOutputStream(launcher.openFileOutput(LOCALE_PREFERENCES, MODE_PRIVATE))) {
                out.writeUTF(previous.locale);
                out.writeInt(previous.mcc);
                out.writeInt(previous.mnc);
            } catch (IOException e) {
                launcher.deleteFile(LOCALE_PREFERENCES);
            }
        }
    }

    /** Whether app lock guards this component; an intent without a component is never locked. */
    static boolean isAppLock(Context context, ComponentName cn) {
        return cn != null && SettingData.getCommonEnableAppLock(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getWindowToken() == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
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
        boolean normalStart = user == null || user.equals(UserHandleCompat.myUserHandle());
        int[] pos = new int[2];
        int[] root = new int[2];
        v.getLocationInWindow(pos);
        mDragLayer.getLocationInWindow(root);
        mDragLayer.setCircleCenter(pos[0] - root[0] + v.getWidth() / 2f, pos[1] - root[1] + v.getHeight() / 2f);
        int radius = (int) Math.hypot(mDragLayer.getWidth(), mDragLayer.getHeight());
        ValueAnimator anim = ValueAnimator.ofInt(0, radius);
        anim.setDuration(OPEN_ANIMATION_DURATION);
        anim.addUpdateListener(a -> mDragLayer.setCircleRadius((Integer) a.getAnimatedValue()));
        anim.addListener(new Launcher$55(this, normalStart, intent, user));
        anim.start();
    }

    Folder getOpenFolder() {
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
        if (mFolderIconImageView.getParent() == null) {
            mDragLayer.addView(mFolderIconImageView, lp);
        } else {
            mFolderIconImageView.setLayoutParams(lp);
        }
    }

    private void growAndFadeOutFolderIcon(FolderIcon fi) {
        copyFolderIconToImage(fi);
        fi.setVisibility(View.INVISIBLE);
        CellLayout cl = (CellLayout) fi.getParent().getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) fi.getLayoutParams();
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
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout(getDeviceProfile().numHotseatIcons);
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (long screenId : orderedScreenIds) {
            if (mWorkspace.getScreenWithId(screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(screenId);
            }
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end) {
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
        // The desktop shows no widgets.
    }

    @Override
    public void finishBindingItems() {
        mLoadingView.stopWaveAnimation();
        mWorkspace.setCurrentPage(mWorkspace.mDefaultPage);
        if (mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, true)) {
            for (int i = 0; i < mWorkspace.getPageCount(); i++) {
                CellLayout cl = (CellLayout) mWorkspace.getPageAt(i);
                cl.post(new Launcher$4(this, cl.getShortcutsAndWidgets(), cl));
            }
        }
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mAppsCustomizeContent.setApps(apps);
        mAppsCustomizeTabHost.showTabBar();
        mAppsCustomizeTabHost.refreshShowRulerView();
    }

    @Override
    public void bindAppsAdded(ArrayList<AppInfo> apps) {
        // New apps reach the desktop through bindItems, and the drawer here.
        mAppsCustomizeContent.addApps(apps);
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, UserHandleCompat user) {
        mWorkspace.removeItemsByPackageName(packageNames, user);
        mAppsCustomizeContent.removeApps(packageNames);
    }
}
