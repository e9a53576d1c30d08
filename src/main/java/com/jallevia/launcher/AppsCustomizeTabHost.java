/*
 * Hosts the app drawer: a tab bar with search, voice, sort and overflow-menu buttons, a row of
 * color filters, an A-Z ruler, an edit-mode dismiss button and a gift box, all placed around an
 * AppsCustomizePagedView that shows the apps. onFinishInflate finds these views, colors them from
 * the theme and SettingData, and attaches their listeners; overflow-menu picks reach
 * onDropDownItemClick, which opens settings dialogs, starts activities or enters edit mode. The
 * launcher drives the prepare, start, step and end transition callbacks, and mInTransition, set
 * between prepare and end, blocks touches and holds back reset(). setInsets sizes margins and bar
 * backgrounds from the system insets, while setBackgroundAlpha and updateAppsCustomizeTabHose
 * paint the background from the stored color style. Most methods cast mContext to Launcher, so the
 * view must be inflated with a Launcher context.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.app.util.AppRestarter;
import com.example.search.SearchActivity;
import com.jallevia.launcher.util.WallpaperUtils;
import com.model.x.launcher.R;
import com.jallevia.ad.billing.BillingHelper;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.allapps.AllAppsRecyclerView;
import com.jallevia.launcher.allapps.search.SearchKeyboardView;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.setting.sub.MaterialListPreference;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.util.UsageStaUtil;
import com.jallevia.launcher.widget.RulerView;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;
import com.jallevia.lottery.LotteryActivity;
import com.jallevia.ripple.layout.RippleView;

import java.util.ArrayList;

public class AppsCustomizeTabHost extends FrameLayout
  implements SimpleSpinner.OnDropDownListener, Insettable, View.OnClickListener, LauncherTransitionable {
  /**
   * Color filter shared through a static field: 0 means all colors and 1 to 6 match the red,
   * yellow, green, blue, purple and black buttons. The listener in onFinishInflate writes it and
   * also saves it with SettingData.setColorChosen.
   */
  static int COLOR_BAR_CHOSEN = 0;
  /**
   * Screen position of the last color button tapped, taken from getLocationOnScreen, so it is the
   * button's top-left corner. centerX is passed to the N-style recycler view as its center
   * location; a later tap that matches no button leaves both values as they were.
   */
  static int centerX;
  static int centerY = 0 ;
  /**
   * Background view behind the drawer. It is looked up inside this view first, and
   * setBackgroundAlpha and updateAppsCustomizeTabHose look in the parent when it is still null.
   */
  View mAppsCustomizeBg;
  /**
   * Color drawable behind mAppsCustomizeBg; it stays null in the blur-wallpaper style. Once
   * setBackgroundAlpha has built it, that method does nothing more, and setRevealDrawableColor
   * recolors it.
   */
  ColorDrawable mAppsCustomizeBgDrawable;
  AppsCustomizePagedView mAppsCustomizePane;
  Context mContext;
  FrameLayout mAnimationBuffer;
  public LinearLayout mContent;
  LinearLayout mColorBar;
  private ImageView mEditBackIcon;
  private TextView mEditContent;
  SimpleSpinner mMenuButton;
  SearchKeyboardView mSearchKBView;
  View mDismissButtonView;
  public RulerView mRulerView;
  private final LayoutInflater mLayoutInflater;
  /**
   * Cached A-Z bar setting and sort value. refreshShowRulerView reloads both from SettingData
   * before it uses them.
   */
  protected boolean mIsEnableAZ;
  protected View mNavBar;
  protected int mSortStyle;
  public View mStatusBarBg;
  public ViewGroup mTabsContainer;
  /**
   * Last insets passed to setInsets. Until setInsets runs the Rect is all zero, so the color bar
   * margin set in onFinishInflate starts with a zero bottom.
   */
  public final Rect mInsets = new Rect();
  private ImageView mGiftBox;
  private ViewGroup mGiftBoxContainer;
  private boolean mIsHideMenu;
  /**
   * Set by reset() when a reset comes in during a transition; onLauncherTransitionPrepare runs the
   * pane reset and clears the flag.
   */
  private boolean mResetAfterTransition;
  private Runnable mRelayoutAndMakeVisible;
  private int saveTheSortState = -1;
  /**
   * True from entering edit mode through menu item 307 until hideDismissView runs.
   */
  private boolean isShowDismissButton;
  /**
   * mInTransition covers the span from onLauncherTransitionPrepare to onLauncherTransitionEnd, and
   * mTransitioningToWorkspace records that transition's direction; touch handling reads both.
   */
  private boolean mInTransition;
  private boolean mTransitioningToWorkspace;

  /**
   * No per-frame work is done here; prepare, start and end carry the transition logic.
   */
  @Override
  public final void onLauncherTransitionStep(float progress) {
  }

    public AppsCustomizeTabHost(Context context) {
    this(context, null);
  }

    /**
     * Keeps the context for the Launcher casts used throughout the class and builds the runnable
     * that onMeasure calls.
     */
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Keeps the tab bar hidden while the drawer is in edit mode
        this.mRelayoutAndMakeVisible = new Runnable() {
            public final void run() {
                // Uses alpha and not visibility, so the tab bar keeps its space in layout. A null
                // drawer content counts as not being in edit mode and gives full alpha.
                if ((((Launcher) AppsCustomizeTabHost.this.mContext).mAppsCustomizeContent != null) && (((Launcher) AppsCustomizeTabHost.this.mContext).mAppsCustomizeContent.mIsEditMode))
                    AppsCustomizeTabHost.this.mTabsContainer.setAlpha(0F);
                else
                    AppsCustomizeTabHost.this.mTabsContainer.setAlpha(1F);
            }
        };
    }

  /**
   * Puts a blurred screenshot of the current workspace page behind the drawer, and returns early
   * when the background view or the workspace is missing. It does not set
   * mAppsCustomizeBgDrawable, so setBackgroundAlpha takes this path again on each call while the
   * style is blur.
   */
  private void getAndBlurWallpaperBackground() {
    if ((this.mAppsCustomizeBg == null) || (((Launcher) this.mContext).mWorkspace == null))
      return;
    Workspace workspace = ((Launcher) this.mContext).mWorkspace;
    this.mAppsCustomizeBg.setBackgroundDrawable(new BitmapDrawable(WallpaperUtils.getScreenBitmapBlur(this.mContext, workspace.getCurrentPage(), workspace.getChildCount())));
  }

  /**
   * Returns the color bar's height in pixels: 50dp when the sort is 5 and the orientation is N
   * Style, otherwise 0dp. Both values go through DynamicGrid.pxFromDp, and setInsets adds the
   * result to the bottom space under the apps.
   */
  private int getColorBarHeight() {
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    int height = 0;
    if  ((SettingData.getAppsSort(getContext()) == 5) && (SettingData.getDrawerOrientation(getContext()).equals("N Style"))) {
    height = 50  ;
    }
    return DynamicGrid.pxFromDp(height, metrics);
  }

  /**
   * Walks the menu items from the end and calls the quick A-Z setter once for each item with id
   * 307 (the edit entry); it does nothing if there is none.
   */
  private void setQuickAZBar(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
    for (int i = -1 + items.size(); i >= 0; i--)
      if (items.get(i).id == 307)
        SettingData.setDrawerEnableQuickAZBar(this.mContext);
  }

  private void setRulerViewVisibility(int visibility) {
    if (this.mRulerView != null)
      this.mRulerView.setVisibility(visibility);
  }

  /**
   * Sets the visibility of each parent child that comes before this view in child order, so child
   * index stands in for z-order; it throws when children drawing order is enabled, since index
   * order would then be unreliable.
   */
  private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
    ViewGroup parent = (ViewGroup)getParent();
    if (parent == null)
      return;
    int i = parent.getChildCount();
    if (isChildrenDrawingOrderEnabled())
      throw new RuntimeException("Failed; can't get z-order of views");
    // The loop stops at this view or after the last child. Children that are GONE and the
    // background view are skipped, so restoring with 0 never brings back a view that was gone on
    // purpose.
    for (int j = 0; ; j++) {
      if (j >= i)
        return;
      View child =  parent.getChildAt(j);
      if (child == this)
        break;
      if ((child.getVisibility() != View.GONE) && (child != this.mAppsCustomizeBg))
        child.setVisibility(visibility);
    }
  }

  @Override
  public int getDescendantFocusability() {
    // While the drawer is not VISIBLE (0), focus is blocked from reaching its children, so key
    // navigation cannot land on hidden apps.
    if (getVisibility() != 0)
      return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    return super.getDescendantFocusability();
  }

  public final View getGiftBoxView() {
    if (this.mGiftBoxContainer != null)
      return this.mGiftBoxContainer;
    return null;
  }

  public final boolean getIsHideMenu() {
    return this.mIsHideMenu;
  }

  public final SearchKeyboardView getSearchKBView() {
    return this.mSearchKBView;
  }

  /**
   * Leaves edit mode and reverses the animation of menu item 307. Before Jelly Bean the swap is
   * immediate. From Jelly Bean on, the dismiss button fades out over 175ms and becomes INVISIBLE
   * at the end, and the tab bar is shown, moved 18dp left and slid back while it fades in over
   * 100ms.
   */
  public final void hideDismissView() {
    Resources resources = this.mContext.getResources();
    int i = Utilities.pxFromDp(18.0F, resources.getDisplayMetrics());
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      this.mTabsContainer.setAlpha(1.0F);
      this.mTabsContainer.setVisibility(View.VISIBLE);
      this.mDismissButtonView.setVisibility(View.INVISIBLE);
    } else {
      this.mDismissButtonView.animate().alpha(0.0F).translationX(0.0F).setDuration(175L).withLayer().withEndAction(new Runnable()
      {
        public final void run()
        {
          AppsCustomizeTabHost.this.mDismissButtonView.setVisibility(View.INVISIBLE);
        }
      });
      this.mTabsContainer.setVisibility(View.VISIBLE);
      // Starts the tab bar at -18dp, where the edit-mode entry left it, so it slides back in from
      // the left.
      this.mTabsContainer.setTranslationX(-i);
      this.mTabsContainer.animate().alpha(1.0F).translationX(0.0F).setDuration(100L).withLayer();
    }
    ((Launcher)this.mContext).mAppsCustomizeContent.exitEditModeAnimation();
    // The flag is cleared before the mode change. appsModeChange runs only while mIsEditMode is
    // still set, so calling this twice does not ask for a second mode change.
    this.isShowDismissButton = false;
    if (((Launcher)this.mContext).mAppsCustomizeContent.mIsEditMode)
      ((Launcher)this.mContext).mAppsCustomizeContent.appsModeChange();
  }

  final boolean isTransitioning() {
    return this.mInTransition;
  }

  /**
   * Only the dismiss button registers this view as its click listener, so any other view is
   * ignored.
   */
  @Override
  public void onClick(View view) {
    if (view == this.mDismissButtonView)
      hideDismissView();
  }

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
        // Each id matches a menu entry built in onFinishInflate: 303 hide apps, 308 sort, 305
        // orientation, 302 new folder, 306 background color, 304 drawer settings, 307 edit. Each
        // branch wraps analytics in try/catch, so a logging failure cannot break the action.
        switch (item.id)
        {
            case 300:
            {
                // Opens the app-market category. Any failure to start it, such as no handler, is
                // swallowed, so the tap then does nothing.
                Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_MARKET");
                try
                {
                    this.mContext.startActivity(intent);
                }
                catch (Exception e)
                {
                }
                try
                {
                    EventLogger.logEvent(this.mContext, "DrawerMenu", "market");
                }
                catch (Exception e)
                {
                }
                break;
            }
            case 302:
            {
                Context context = this.mContext;
                // The folder flow runs only when the context is a Launcher and
                // BillingHelper.checkPremium returns false for it; otherwise only the event is
                // logged.
                if ((context instanceof Launcher) && (!BillingHelper.checkPremium((Activity) context)))
                {
                    // List orientation shows a tip toast in place of folder creation; any other
                    // orientation opens the app chooser with an empty preselection and the folder
                    // title.
                    if (TextUtils.equals(SettingData.getDrawerOrientation(this.mContext), this.mContext.getResources().getString(R.string.pref_drawer_orientation_list)))
                    {
                        Toast.makeText(this.mContext, R.string.tip_drawer_list_newfolder_tips, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", this.mContext);
                        ChoseAppsActivity.startActivityForComponentNameResult((Launcher) this.mContext, new ArrayList<>(), this.mContext.getString(R.string.select_drawer_folder_apps_title));
                    }
                }
                try
                {
                    EventLogger.logEvent(this.mContext, "DrawerMenu", "newFolder");
                }
                catch (Exception e)
                {
                }
                return;
            }
            case 303:
            {
                Context context = this.mContext;
                // When hidden apps are locked and an unlock pattern is stored, the unlock activity
                // comes first with request code 1101; otherwise the hidden-apps screen opens at
                // once.
                if ((SettingData.getCommonLockHiddenApp(context)) && (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(context))))
                    UnlockPatternActivity.startUnlockActivity(context, 1101, null, null);
                else
                    startHideAppsShowActivity();
                try
                {
                    EventLogger.logEvent(this.mContext, "DrawerMenu", "hideApp");
                }
                catch (Exception e)
                {
                }
                // Closes the drawer search keyboard unless the user has typed text into it.
                tryRemoveSearchKBView();
                return;
            }
            case 304:
                DrawerPrefActivity.startSettingDrawer(this.mContext);
                try
                {
                    EventLogger.logEvent(this.mContext, "DrawerMenu", "kkSetting");
                }
                catch (Exception e)
                {
                }
                return;
            case 305:
            {
                // Builds the orientation dialog at runtime from resource arrays; the current
                // orientation is preselected and the choice is handled by the listener below.
                IconListPreference orientationPreference = new IconListPreference(getContext());
                orientationPreference.setEntryValues(R.array.pref_drawer_slide_orientation_values);
                orientationPreference.setEntrySummarys(orientationPreference.getContext().getResources().getTextArray(R.array.pref_drawer_slide_summary));
                orientationPreference.setEntries(R.array.pref_drawer_slide_orientation_entries);
                orientationPreference.setDialogTitle(R.string.pref_drawer_slide_orientation_title);
                orientationPreference.setKey("pref_drawer_slide_orientation");
                orientationPreference.setValue(SettingData.getDrawerOrientation(getContext()));
                orientationPreference.showDialogSortAndStyle();
                orientationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                {
                    public final boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        // Checks newValue, not the stored setting, because the new orientation is
                        // saved only a few lines later. The color bar shows only for N Style with
                        // sort 5 on a model other than the two excluded ones.
                        if ((newValue.equals("N Style")) && (SettingData.getAppsSort(getContext()) == 5)
                                && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_s10"))
                                && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_ios")))
                            mColorBar.setVisibility(View.VISIBLE);
                        else
                            mColorBar.setVisibility(View.GONE);
                        LauncherSetting.GAOnPreferenceChange(preference, newValue);
                        SettingData.setDrawerOrientation(getContext(), (String)newValue);
                        // Moves the search keyboard above the nav bar, plus 50dp when the color
                        // bar applies, which repeats getColorBarHeight's rule with the new
                        // orientation. For example, a 96px nav bar with N Style and sort 0 gives
                        // an inset of 96 plus pxFromDp(0).
                        if ((mNavBar != null) && (mSearchKBView != null)) {
                            FrameLayout.LayoutParams navBarParams = (FrameLayout.LayoutParams)mNavBar.getLayoutParams();
                            DisplayMetrics metrics = AppsCustomizeTabHost.this.getContext().getResources().getDisplayMetrics();
                            mSearchKBView.setInsert(navBarParams.height + DynamicGrid.pxFromDp((SettingData.getAppsSort(getContext()) == 5) && (newValue.equals("N Style")) ? 50.0F : 0.0F, metrics));
                        }
                        // Rebuilds the pages for the new orientation and then for the sort, since
                        // the page types depend on both.
                        mAppsCustomizePane.refreshAppsViewAfterChangeOrientation();
                        mAppsCustomizePane.refreshAppsViewAfterChangeSort();
                        return true;
                    }
                });
                try
                {
                    EventLogger.logEvent(this.mContext, "DrawerMenu", "sort");
                }
                catch (Exception e)
                {
                }
                return;
            }
            case 306:
            {
                // Background color style dialog. Any style except Custom is saved and the app
                // restarts at once; Custom opens a color picker, and the restart waits for a
                // color.
                MaterialListPreference colorStylePreference = new MaterialListPreference(this.mContext);
                colorStylePreference.setKey("pref_drawer_bg_color_style");
                // previousStyle holds the style from before the dialog, so the color picker compares
                // against the old style.
                final String previousStyle = SettingData.getDrawerBgColorStyle(this.mContext);
                colorStylePreference.setValue(previousStyle);
                colorStylePreference.setEntryValues(R.array.drawer_bg_color_style_values);
                colorStylePreference.setEntries(R.array.drawer_bg_color_style_entries);
                colorStylePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                {
                    public final boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        // The style is saved before the branch, so the restarted process reads it
                        // even when the Custom picker is cancelled.
                        SettingData.setDrawerBgColorStyle(mContext, (String)newValue);
                        if (TextUtils.equals(newValue.toString(), "Custom"))
                        {
                            ColorPickerPreference colorPicker = new ColorPickerPreference(mContext);
                            colorPicker.setKey("pref_drawer_bg_color");
                            colorPicker.setAlphaEnabled(true);
                            colorPicker.setHsvEnabled(true);
                            colorPicker.setColor(SettingData.getDrawerCustomBgColor(mContext));
                            colorPicker.showDialog();
                            colorPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                            {
                                public final boolean onPreferenceChange(Preference preference, Object newValue)
                                {
                                    int i = SettingData.getDrawerBgColor(mContext);
                                    int j = ((Integer)newValue).intValue();
                                    // Skips the restart only when the picked color equals the
                                    // stored drawer color and the style was already Custom before
                                    // this dialog. For example, previous style Light with the same
                                    // color still restarts, because the style itself changed to
                                    // Custom.
                                    if ((i == j) && (TextUtils.equals("Custom", previousStyle))) {
                                        return true;
                                    }
                                    SettingData.setDrawerIconBgColor(mContext, (Integer)newValue);

                                    // Schedules a relaunch and then kills this process, so every
                                    // view is rebuilt with the new colors; no code after
                                    // killProcess is expected to run.
                                    AppRestarter.restart(mContext);
                                    Process.killProcess(Process.myPid());
                                    return true;
                                }
                            });
                            return true;
                        }
                        AppRestarter.restart(mContext);
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                });
                // The listener is attached before the dialog opens, so the first choice already
                // goes through it.
                colorStylePreference.showDialog(null);
                return;
            }
            case 307:
            {
                // Saves sort value 6 before entering edit mode. The header text and back arrow are
                // then colored from the style: gray on Light, the light variant on any other
                // style.
                SettingData.setAppsSort(this.mContext, 6);
                Resources resources = this.mContext.getResources();
                int j = Utilities.pxFromDp(18.0F, resources.getDisplayMetrics());
                if (SettingData.getDrawerBgColorStyle(this.mContext).equals("Light"))
                {
                    this.mEditContent.setTextColor(this.mContext.getResources().getColor(R.color.edit_content_gray_color));
                    // setBackground exists only from API 16 (Jelly Bean), so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        this.mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_arrow_back_grey));
                    else
                        this.mEditBackIcon.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.ic_arrow_back_grey));
                }
                else
                {
                    this.mEditContent.setTextColor(this.mContext.getResources().getColor(R.color.edit_content_light_color));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        this.mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_arrow_back_light));
                    else
                        this.mEditBackIcon.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.ic_arrow_back_light));
                }
                // Before Jelly Bean there is no ViewPropertyAnimator end action, so the views are
                // swapped at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    this.mTabsContainer.setVisibility(View.INVISIBLE);
                    this.mDismissButtonView.setAlpha(1.0F);
                    this.mDismissButtonView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The tab bar slides 18dp left and fades over 100ms, and it becomes INVISIBLE
                    // only at the end. The dismiss button slides in from 18dp right over
                    // 175ms. hideDismissView plays the mirror of this.
                    this.mTabsContainer.animate().alpha(0.0F).translationX(-j).setDuration(100L).withLayer().withEndAction(new Runnable()
                    {
                        public final void run()
                        {
                            AppsCustomizeTabHost.this.mTabsContainer.setVisibility(View.INVISIBLE);
                        }
                    });
                    this.mDismissButtonView.setVisibility(View.VISIBLE);
                    this.mDismissButtonView.setAlpha(0.0F);
                    this.mDismissButtonView.setTranslationX(j);
                    this.mDismissButtonView.animate().alpha(1.0F).translationX(0.0F).setDuration(175L).withLayer();
                }
                ((Launcher)this.mContext).mAppsCustomizeContent.enterEditModeAnimation();
                // Set before appsModeChange, which enters edit mode; hideDismissView clears it and
                // reverses both animations.
                this.isShowDismissButton = true;
                ((Launcher)this.mContext).mAppsCustomizeContent.appsModeChange();
                return;
            }
            case 308:
            {
                // Sort dialog from the menu. The current value comes from the default shared
                // preferences under the same key the dialog writes, with "0" when it is missing.
                // Unlike the sort button's dialog, it shows the color entries in every orientation
                // and leaves the color bar and keyboard inset unchanged.
                IconListPreference sortPreference = new IconListPreference(getContext());
                sortPreference.setEntryValues(R.array.pref_apps_sort_new_values);
                sortPreference.setEntries(R.array.pref_apps_sort_new_entries);
                sortPreference.setDialogTitle(R.string.menu_apps_sort);
                sortPreference.setKey("pref_apps_sort_new_second");
                sortPreference.setValue(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_apps_sort_new_second", "0"));
                sortPreference.setEntryPrimes(this.mContent.getResources().getTextArray(R.array.pref_apps_sort_new_primes));
                sortPreference.showDialogSortAndStyle();
                sortPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                {
                    public final boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        // The entry values are numeric strings; parseInt turns the chosen one into
                        // the stored sort number.
                        int i = Integer.parseInt((String)newValue);
                        LauncherSetting.GAOnPreferenceChange(preference, newValue);
                        SettingData.setAppsSort(getContext(), i);
                        return true;
                    }
                });
                break;
            }
            default:
                break;
        }
    }

  /** Opens the search page the settings name; the drawer's search bar and the desktop's search widget come here. */
  public static void startSearchPage(Launcher launcher)
  {
    String str = SettingData.getDesktopSearchPage(launcher.getApplicationContext());
    // Any of the three listed page values first hands the recent apps to the launcher, then starts
    // SearchActivity and logs the click; other values start nothing here.
    if (("enhanced_search_page".equals(str)) || ("google_search_page".equals(str)) || ("native_search_page".equals(str)))
    {
      launcher.setRecentAppsToSearchPage();
      SearchActivity.start(launcher, true);
      EventLogger.logEvent(launcher, "drawer_click_search");
    }
    else if ("native_search_page".equals(str))
    {
      ComponentName componentName = ((SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
      if (componentName != null)
      {
        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        try
        {
          launcher.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
          Log.e("Launcher", "Global search activity not found: " + componentName);
        }
      }
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The tab container layout depends on the launcher model and is inflated into the container
    // with attach set to true, so its views can be found from this view right after.
    this.mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
    int i;
    if (TextUtils.equals(SettingData.getLauncherModel(this.mContext), "launcher_model_s10"))
      i = R.layout.allapps_tab_container_s;
    else
      i = R.layout.allapps_tab_container;
    LayoutInflater.from(this.mContext).inflate(i, this.mTabsContainer, true);
    ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
    RippleView searchContainer = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_search_container);
    // The search container may be missing from the chosen layout, so all search styling and its
    // tap handler are skipped in that case.
    if (searchContainer != null)
    {
      // Night mode uses the fixed dark menu color; otherwise the theme's primary color is used,
      // with the icon primary color when getColorPrimary returns -1. The menu and sort buttons
      // below follow the same rule.
      if (Launcher.DRAWER_NIGHT_MODE)
      {
        ImageView searchButton = (ImageView) searchContainer.findViewById(R.id.search_button_apps_custom);
        if (searchButton != null)
          searchButton.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
        TextView searchText = (TextView) searchContainer.findViewById(R.id.Search_app_web);
        if (searchText != null)
          searchText.setTextColor(getResources().getColor(R.color.drawer_menu_color_dark));
        EditText searchInput = (EditText) searchContainer.findViewById(R.id.search_keyboard_input);
        if (searchInput != null)
          searchInput.setTextColor(getResources().getColor(R.color.drawer_menu_color_dark));
      }
      else
      {
        int colorPrimary = ThemeUtil.getColorPrimary(this.mContext);
        if (colorPrimary == -1)
          colorPrimary = ThemeUtil.getIconColorPrimary(this.mContext);
        ImageView searchButton = (ImageView) searchContainer.findViewById(R.id.search_button_apps_custom);
        if (searchButton != null)
          searchButton.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
        TextView searchText = (TextView) searchContainer.findViewById(R.id.Search_app_web);
        if (searchText != null)
          searchText.setTextColor(colorPrimary);
        EditText searchInput = (EditText) searchContainer.findViewById(R.id.search_keyboard_input);
        if (searchInput != null)
          searchInput.setTextColor(colorPrimary);
        ImageView searchIcon = (ImageView) searchContainer.findViewById(R.id.drawer_iv_search);
        SimpleSpinner spinner = (SimpleSpinner) tabsContainer.findViewById(R.id.menu_button);
        ImageView micIcon = (ImageView) tabsContainer.findViewById(R.id.drawer_iv_mic);
        // The search icon, menu spinner and mic are tinted only when the search text and all three
        // of these views exist.
        if ((searchText != null) && (spinner != null) && (searchIcon != null) && (micIcon != null))
        {
          searchIcon.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
          spinner.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
          micIcon.setColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
        }
      }
      searchContainer.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
      {
        @Override
        public final void onComplete()
        {
          // Creative builds open the in-drawer keyboard search with argument 0; other builds open
          // the search page chosen in settings.
          if (Utilities.IS_CREATIVE_LAUNCHER)
          {
            mSearchKBView.enterSearch(0);
            return;
          }
          if (mContext instanceof Launcher)
          {
            startSearchPage((Launcher) mContext);
          }
        }
      });
    }
    // The hide-menu flag decides, together with app binding, whether showTabBar shows the tab bar.
    this.mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());
    Resources resources = getResources();
    SimpleSpinner menuButton = (SimpleSpinner) findViewById(R.id.menu_button);
    // The order in which items are added is the dropdown order; the ids are the ones
    // onDropDownItemClick switches on.
    ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<>();
    items.add(new SimpleDropDownAdapter.DropDownItem(303, resources.getString(R.string.menu_hide_app), R.drawable.menu_hide_app));
    items.add(new SimpleDropDownAdapter.DropDownItem(308, resources.getString(R.string.menu_apps_sort), R.drawable.menu_apps_sort_style));
    items.add(new SimpleDropDownAdapter.DropDownItem(305, resources.getString(R.string.pref_drawer_slide_orientation_title), R.drawable.menu_apps_sort_style));
    items.add(new SimpleDropDownAdapter.DropDownItem(302, resources.getString(R.string.menu_create_folder), R.drawable.menu_create_folder));
    items.add(new SimpleDropDownAdapter.DropDownItem(306, resources.getString(R.string.menu_drawer_color), R.drawable.menu_drawer_color));
    items.add(new SimpleDropDownAdapter.DropDownItem(304, resources.getString(R.string.menu_drawersetting), R.drawable.menu_drawersetting));
    items.add(new SimpleDropDownAdapter.DropDownItem(307, resources.getString(R.string.apps_menu_edit), R.drawable.menu_draweredit));
    menuButton.checkItems(items);
    menuButton.setSpinnerAdapter(new SimpleDropDownAdapter(this.mContext, items));
    menuButton.setOnDropDownListener(this);
    setQuickAZBar(items);
    this.mMenuButton = menuButton;
    ((RippleView) this.mMenuButton.getParent()).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
    {
      @Override
      public final void onComplete()
      {
        // Needs the menu button's parent to be a RippleView. Each tap shows the premium dialog,
        // logs the click and then toggles the dropdown.
        AppUtil.showPremiumDialog((Activity) mContext, "drawer_menu");
        EventLogger.logEvent(mContext, "new_click_drawer_threedrop_menu");
        mMenuButton.toggleDropDownList(mMenuButton);
      }
    });
    int j;
    if (Launcher.DRAWER_NIGHT_MODE)
    {
      j = getResources().getColor(R.color.drawer_menu_color_dark);
    }
    else
    {
      j = ThemeUtil.getColorPrimary(this.mContext);
      if (j == -1)
        j = ThemeUtil.getIconColorPrimary(this.mContext);
    }
    menuButton.setColorFilter(j, PorterDuff.Mode.MULTIPLY);
    // Resets the stored color filter to 0 on each inflate; the static COLOR_BAR_CHOSEN is changed
    // only by the listener below.
    SettingData.setColorChosen(getContext(), 0);
    RadioGroup colorSortBar = (RadioGroup) findViewById(R.id.color_sort_bar);
    final RadioButton allButton = (RadioButton) findViewById(R.id.color_all);
    final RadioButton redButton = (RadioButton) findViewById(R.id.color_red);
    final RadioButton yellowButton = (RadioButton) findViewById(R.id.color_yellow);
    final RadioButton greenButton = (RadioButton) findViewById(R.id.color_green);
    final RadioButton blueButton = (RadioButton) findViewById(R.id.color_blue);
    final RadioButton purpleButton = (RadioButton) findViewById(R.id.color_purple);
    final RadioButton blackButton = (RadioButton) findViewById(R.id.color_black);
    // Each button gets its own drawable, tinted with SRC_ATOP so the guide shape keeps its alpha
    // and takes a flat color.
    Drawable redDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
    redDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    redButton.setButtonDrawable(redDrawable);
    Drawable yellowDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
    yellowDrawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
    yellowButton.setButtonDrawable(yellowDrawable);
    Drawable greenDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
    greenDrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
    greenButton.setButtonDrawable(greenDrawable);
    Drawable blueDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
    blueDrawable.setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP);
    blueButton.setButtonDrawable(blueDrawable);
    Drawable purpleDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
    purpleDrawable.setColorFilter(Color.parseColor("#800080"), PorterDuff.Mode.SRC_ATOP);
    purpleButton.setButtonDrawable(purpleDrawable);
    Drawable blackDrawable = getResources().getDrawable(R.drawable.color_guide_bg);
    blackDrawable.setColorFilter(Color.parseColor("#9D9D9D"), PorterDuff.Mode.SRC_ATOP);
    blackButton.setButtonDrawable(blackDrawable);
    // Stores the chosen color filter and the screen position of the tapped button
    colorSortBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(RadioGroup group, int checkedId)
      {
        // Maps the checked id to a filter number and its button. For example, tapping blue gives 4
        // and records that button's screen position; an unknown id gives 0 and keeps the old
        // position.
        View button = null;
        if (checkedId == R.id.color_yellow) {
          COLOR_BAR_CHOSEN = 2;
          button = yellowButton;
        } else if (checkedId == R.id.color_all) {
          COLOR_BAR_CHOSEN = 0;
          button = allButton;
        } else if (checkedId == R.id.color_black) {
          COLOR_BAR_CHOSEN = 6;
          button = blackButton;
        } else if (checkedId == R.id.color_blue) {
          COLOR_BAR_CHOSEN = 4;
          button = blueButton;
        } else if (checkedId == R.id.color_green) {
          COLOR_BAR_CHOSEN = 3;
          button = greenButton;
        } else if (checkedId == R.id.color_purple) {
          COLOR_BAR_CHOSEN = 5;
          button = purpleButton;
        } else if (checkedId == R.id.color_red) {
          COLOR_BAR_CHOSEN = 1;
          button = redButton;
        } else {
          COLOR_BAR_CHOSEN = 0;
        }
        if (button != null) {
          int[] arrayOfInt = new int[2];
          button.getLocationOnScreen(arrayOfInt);
          centerX = arrayOfInt[0];
          centerY = arrayOfInt[1];
        }
        // Saves the filter and refreshes the apps. When the current page is the N-style vertical
        // layout, its recycler view also gets the tap x position and starts its radius change.
        SettingData.setColorChosen(getContext(), COLOR_BAR_CHOSEN);
        mAppsCustomizePane.refreshAppsView();
        View page = mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
        if (page instanceof AppsCustomizeCellLayoutNVertical) {
          AllAppsRecyclerView recyclerView = ((AppsCustomizeCellLayoutNVertical) page).getAppsCustomizeVerticalContainer();
          recyclerView.setCenterLocation(centerX);
          recyclerView.changingRadius();
        }
      }
    });
    // The bottom margin comes from mInsets, which is still zero here unless setInsets ran before
    // inflation finished; setInsets sets it again for N-style pages.
    this.mColorBar = (LinearLayout) findViewById(R.id.color_sort_guide);
    getColorBarHeight();
    ((FrameLayout.LayoutParams) this.mColorBar.getLayoutParams()).setMargins(0, 0, 0, this.mInsets.bottom);
    // The color bar is visible only for sort 5, N Style orientation and a launcher model other
    // than the two excluded ones; the sort and orientation listeners apply the same rule again
    // when those change.
    if ((SettingData.getAppsSort(getContext()) == 5)
        && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_s10"))
        && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_ios"))
        && ("N Style".equals(SettingData.getDrawerOrientation(this.mContext))))
      this.mColorBar.setVisibility(View.VISIBLE);
    else
      this.mColorBar.setVisibility(View.GONE);
    // The sort button is wired only outside the S10 build flag and the two excluded models;
    // elsewhere it gets no tap handler and no tint.
    if ((!Utilities.IS_S10_LAUNCHER) && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_s10"))
        && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_ios")))
    {
      ImageView sortButton = (ImageView) findViewById(R.id.sort_button);
      if (sortButton != null)
      {
        ((RippleView) sortButton.getParent()).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
          @Override
          public final void onComplete()
          {
            // Builds the sort dialog on each tap, so the entry list always follows the current
            // orientation.
            IconListPreference sortPreference = new IconListPreference(getContext());
            // Only horizontal and N style drawers offer the sort by color
            if ((!SettingData.getDrawerOrientation(getContext()).equals("Horizontal")) && (!SettingData.getDrawerOrientation(getContext()).equals("N Style")))
            {
              // Orientations other than Horizontal and N Style get the value and entry arrays
              // without the color sort, while the prime markers come from the same array in both
              // cases.
              sortPreference.setEntryValues(R.array.pref_apps_sort_new_values_without_color);
              sortPreference.setEntries(R.array.pref_apps_sort_new_entries_without_color);
              sortPreference.setEntryPrimes(mContent.getResources().getTextArray(R.array.pref_apps_sort_new_primes));
            }
            else
            {
              sortPreference.setEntryValues(R.array.pref_apps_sort_new_values);
              sortPreference.setEntries(R.array.pref_apps_sort_new_entries);
              sortPreference.setEntryPrimes(mContent.getResources().getTextArray(R.array.pref_apps_sort_new_primes));
            }
            // A stored sort of 5 that this orientation does not offer is reset to 0 in settings
            // and in the dialog. For example, a vertical drawer still holding sort 5 opens with 0
            // selected.
            if ((!SettingData.getDrawerOrientation(getContext()).equals("Horizontal")) && (!SettingData.getDrawerOrientation(getContext()).equals("N Style")) && (SettingData.getAppsSort(getContext()) == 5))
            {
              SettingData.setAppsSort(getContext(), 0);
              sortPreference.setValue("0");
            }
            else
            {
              sortPreference.setValue(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_apps_sort_new_second", "0"));
            }
            sortPreference.setKey("pref_apps_sort_new_second");
            sortPreference.setDialogTitle(R.string.menu_apps_sort);
            sortPreference.showDialogSortAndStyle();
            sortPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
              public final boolean onPreferenceChange(Preference preference, Object newValue)
              {
                int i = Integer.parseInt((String)newValue);
                LauncherSetting.GAOnPreferenceChange(preference, newValue);
                SettingData.setAppsSort(getContext(), i);
                if ((i == 5) && (!Utilities.IS_SHOW_COLOR_BAR_DISABLED_PLACEHOLDER()))
                  ;
                // Repeats the color bar rule with the newly chosen sort and also checks the S10
                // build flag.
                if ((i == 5) && (!Utilities.IS_S10_LAUNCHER)
                    && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_s10"))
                    && (!SettingData.getLauncherModel(getContext()).equals("launcher_model_ios"))
                    && ("N Style".equals(SettingData.getDrawerOrientation(mContext))))
                  mColorBar.setVisibility(View.VISIBLE);
                else
                  mColorBar.setVisibility(View.GONE);
                if ((mNavBar != null) && (mSearchKBView != null)) {
                  FrameLayout.LayoutParams navBarParams = (FrameLayout.LayoutParams)mNavBar.getLayoutParams();
                  DisplayMetrics metrics = AppsCustomizeTabHost.this.getContext().getResources().getDisplayMetrics();
                  // Adds 50dp above the nav bar height only when the new sort is 5 and the
                  // orientation is N Style, so the search keyboard clears the color bar.
                  int m = DynamicGrid.pxFromDp((i == 5) && (SettingData.getDrawerOrientation(getContext()).equals("N Style")) ? 50.0F : 0.0F, metrics);
                  mSearchKBView.setInsert(navBarParams.height + m);
                }
                return true;
              }
            });
          }
        });
        int k;
        if (Launcher.DRAWER_NIGHT_MODE)
        {
          k = getResources().getColor(R.color.drawer_menu_color_dark);
        }
        else
        {
          k = ThemeUtil.getColorPrimary(this.mContext);
          if (k == -1)
            k = ThemeUtil.getIconColorPrimary(this.mContext);
        }
        sortButton.setColorFilter(k, PorterDuff.Mode.MULTIPLY);
      }
    }
    // The voice button is always made visible when the layout has one, and a tap starts voice
    // input through the Launcher.
    RippleView voiceContainer = (RippleView) ((ViewGroup) findViewById(R.id.tabs_container)).findViewById(R.id.apps_drawer_voice_container);
    if (voiceContainer != null)
    {
      voiceContainer.setVisibility(View.VISIBLE);
      voiceContainer.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
      {
        @Override
        public final void onComplete()
        {
          if (mContext instanceof Launcher)
            ((Launcher) mContext).startVoice();
        }
      });
    }
    this.mDismissButtonView = findViewById(R.id.dismiss_edit_button);
    this.mDismissButtonView.setOnClickListener(this);
    this.mEditBackIcon = (ImageView) findViewById(R.id.edit_back_icon);
    this.mEditContent = (TextView) findViewById(R.id.edit_content);
    this.mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
    this.mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
    this.mContent = (LinearLayout) findViewById(R.id.apps_customize_content);
    // The paged view is required, so its absence fails inflation with NotFoundException.
    if (this.mAppsCustomizePane == null)
      throw new Resources.NotFoundException();
    if (this.mAppsCustomizeBg == null)
      this.mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
    // Runs after mAppsCustomizePane is assigned, because the blur path calls
    // setPageBackgroundsVisible on it.
    setBackgroundAlpha();
    this.mRulerView = (RulerView) findViewById(R.id.ruler_view);
    this.mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
    // The ruler is assumed to exist here, and its changes go straight to the paged view.
    this.mRulerView.setOnRulerChangeListener(this.mAppsCustomizePane);
    setRulerViewLayout();
    this.mStatusBarBg = findViewById(R.id.status_bar_bg);
    this.mSortStyle = SettingData.getAppsSort(getContext());
    this.mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
    if (this.mGiftBoxContainer != null)
    {
      // The gift box sits at the top with the tab bar's height and its own left and top margins; a
      // tap opens the lottery only when a network is connected, otherwise it shows a toast.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.mGiftBoxContainer.getLayoutParams();
      lp.height = this.mContext.getResources().getDimensionPixelOffset(R.dimen.apps_customize_tab_bar_height);
      lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
      lp.leftMargin = this.mContent.getResources().getDimensionPixelOffset(R.dimen.gift_box_left_margin);
      lp.gravity = Gravity.TOP;
      lp.topMargin = this.mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
      this.mGiftBoxContainer.setLayoutParams(lp);
      this.mGiftBox = (ImageView) this.mGiftBoxContainer.findViewById(R.id.iv_gift_box);
      this.mGiftBox.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          if (!Utilities.isNetworkConnected(mContext))
          {
            Toast.makeText(mContext, R.string.no_network_text, Toast.LENGTH_SHORT).show();
            return;
          }
          LotteryActivity.start(mContext);
        }
      });
    }
    this.mSearchKBView = (SearchKeyboardView) findViewById(R.id.drawer_search_keyboard);
    // The search keyboard is tied to the paged view, so this must come after mAppsCustomizePane is
    // found.
    this.mSearchKBView.init(this.mAppsCustomizePane);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // While the drawer closes toward the workspace, each touch is intercepted so no child inside
    // the drawer reacts.
    if ((this.mInTransition) && (this.mTransitioningToWorkspace))
      return true;
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace)
  {
    // The paged view is told first, then the transition flag is cleared. When animated, the
    // hardware layers set in onLauncherTransitionStart are dropped.
    this.mAppsCustomizePane.onLauncherTransitionEnd(launcher, animated, toWorkspace);
    this.mInTransition = false;
    if (animated)
    {
      setLayerType(View.LAYER_TYPE_NONE, null);
      if (Utilities.IS_CREATIVE_LAUNCHER)
        if (this.mSearchKBView != null)
          this.mSearchKBView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
    // After opening, the drawer shows its cling, loads the pages near the current one and hides
    // the views below it (4 is INVISIBLE); a screenshot check failure is ignored. After closing,
    // creative builds remove the search and premium state is resumed.
    if (!toWorkspace)
    {
      this.mAppsCustomizePane.showAllAppsCling();
      this.mAppsCustomizePane.loadAssociatedPages(this.mAppsCustomizePane.getCurrentPage());
      setVisibilityOfSiblingsWithLowerZOrder(4);
      try
      {
        UsageStaUtil.checkDrawerScreenShot(this.mContext, launcher.getDragLayer());
      }
      catch (Exception e)
      {
      }
      return;
    }
    if ((Utilities.IS_CREATIVE_LAUNCHER) && (this.mSearchKBView != null))
      this.mSearchKBView.removeSearch();
    BillingHelper.resumePremium((Activity) mContext);
  }

  @Override
  public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace)
  {
    this.mAppsCustomizePane.onLauncherTransitionPrepare(launcher, animated, toWorkspace);
    // mInTransition stays true from here until onLauncherTransitionEnd, and reset() defers to it
    // in between.
    this.mInTransition = true;
    // Closing shows the lower siblings again (0 is VISIBLE) and hides the nav bar unless pull-up
    // mode is on. Opening shows the content, loads the nearby pages at once, refreshes the ruler
    // and shows the nav bar for vertical scrolling or pull-up mode.
    this.mTransitioningToWorkspace = toWorkspace;
    if (toWorkspace)
    {
      setVisibilityOfSiblingsWithLowerZOrder(0);
      if ((this.mNavBar != null) && (!Launcher.ALL_APPS_PULL_UP))
        this.mNavBar.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.mContent.setVisibility(View.VISIBLE);
      this.mAppsCustomizePane.loadAssociatedPages(this.mAppsCustomizePane.getCurrentPage(), true);
      refreshShowRulerView();
      if ((this.mNavBar != null) && ((this.mAppsCustomizePane.mIsScrollVertical) || (Launcher.ALL_APPS_PULL_UP)))
        this.mNavBar.setVisibility(View.VISIBLE);
      if ((Utilities.IS_CREATIVE_LAUNCHER) && (this.mSearchKBView != null))
        this.mSearchKBView.enterSearch(1);
    }
    // Runs a reset that reset() held back because a transition was under way.
    if (this.mResetAfterTransition)
    {
      this.mAppsCustomizePane.reset();
      this.mResetAfterTransition = false;
    }
  }

  @Override
  public final void onLauncherTransitionStart(Launcher launcher, boolean animated)
  {
    // The layer is built ahead of time only when animated is true on a hardware-accelerated
    // view, and the layer type is not changed in pull-up mode.
    if ((animated) && (isHardwareAccelerated()))
    {
      // Pull-up mode keeps its layer type unchanged.
      if (!Launcher.ALL_APPS_PULL_UP)
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
      try
      {
        // buildLayer throws when the view is not attached to a window; that failure is ignored.
        buildLayer();
      }
      catch (Exception e)
      {
      }
      if ((Utilities.IS_CREATIVE_LAUNCHER) && (this.mSearchKBView != null))
        this.mSearchKBView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    // Dismisses the workspace cling on every transition start, animated or not.
    launcher.dismissWorkspaceCling(null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int i;
    // A width param of 0 or below, which includes the negative MATCH_PARENT and WRAP_CONTENT
    // constants, selects a second measure pass.
    if (this.mTabsContainer.getLayoutParams().width <= 0)
      i = 1;
    else
      i = 0;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Between the two passes the runnable sets the tab bar alpha, but only once the paged view
    // reports a positive content width; the second measure runs either way.
    if (i != 0)
    {
      if (this.mAppsCustomizePane.getPageContentWidth() > 0)
        this.mRelayoutAndMakeVisible.run();
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
{
    // While closing toward the workspace, touches go to the default handling; otherwise touches
    // above the paged view's bottom edge are consumed, so they do not reach anything behind the
    // drawer.
    if ((this.mInTransition) && (this.mTransitioningToWorkspace))
        return super.onTouchEvent(ev);
    if ( ev.getY() < this.mAppsCustomizePane.getBottom())
        return true;

    return super.onTouchEvent(ev);
}

  @Override
  protected void onVisibilityChanged(View changedView, int visibility)
  {
    // Closes the dropdown whenever this view stops being VISIBLE, so no menu is left open over a
    // hidden drawer.
    if ((visibility != View.VISIBLE) && (this.mMenuButton != null))
      this.mMenuButton.closeDropDownList();
    super.onVisibilityChanged(changedView, visibility);
  }

  /**
   * While the drawer is visible, the content stays INVISIBLE (4) as long as the hidden-apps screen
   * reports itself shown, to pair with startHideAppsShowActivity; otherwise it is shown (0).
   * Nearby pages are then loaded twice, first with the immediate flag and then normally.
   */
  public final void onWindowVisible()
  {
    if (getVisibility() == 0)
    {
      int i = HideAppsShowActivity.isHideAppsShow ? 4 : 0;
      setContentVisibility(i);
      this.mAppsCustomizePane.loadAssociatedPages(this.mAppsCustomizePane.getCurrentPage(), true);
      this.mAppsCustomizePane.loadAssociatedPages(this.mAppsCustomizePane.getCurrentPage());
    }
  }

  final void refreshShowRulerView()
  {
    boolean showRuler;
    // The ruler is shown only for sort 0 with quick A-Z enabled, and only once all apps are bound
    // or the pane is null.
    // The sort and the A-Z setting are read each time, as they may have changed since the last showing.
    this.mSortStyle = SettingData.getAppsSort(getContext());
    this.mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
    // For example, sort 0 with A-Z on shows the ruler only after finishAllAppsBind is true; any
    // other sort hides it with GONE.
    if ((this.mSortStyle == 0) && (this.mIsEnableAZ))
      showRuler = (this.mAppsCustomizePane == null) || (this.mAppsCustomizePane.finishAllAppsBind);
    else
      showRuler = false;
    if ((this.mAppsCustomizePane != null) && (this.mRulerView != null))
    {
      // In N Style the ruler is made fully transparent but stays enabled and focusable, so it
      // still takes touches; other orientations show it at full alpha.
      if (TextUtils.equals(SettingData.getDrawerOrientation(this.mContext),  mContext.getResources().getString(R.string.pref_drawer_orientation_n_style)))
      {
        this.mRulerView.setFocusable(true);
        this.mRulerView.setEnabled(true);
        this.mRulerView.setAlpha(0.0F);
      }
      else
      {
        this.mRulerView.setFocusable(true);
        this.mRulerView.setEnabled(true);
        this.mRulerView.setAlpha(1.0F);
      }
    }
    else
    {
      this.mRulerView.setAlpha(1.0F);
    }
    if (showRuler)
      setRulerViewVisibility(View.VISIBLE);
    else
      setRulerViewVisibility(View.GONE);
  }

  public final void reset()
  {
    // Inside a transition the reset is only flagged. Because only onLauncherTransitionPrepare
    // consumes the flag, a reset asked for between prepare and end waits for the next transition's
    // prepare.
    if (this.mInTransition)
    {
      this.mResetAfterTransition = true;
      return;
    }
    this.mAppsCustomizePane.reset();
  }

  final void setBackgroundAlpha()
  {
    // Looks for the background view in the parent when it was not found inside this view.
    if ((this.mAppsCustomizeBg == null) && (getParent() != null))
      this.mAppsCustomizeBg = ((ViewGroup)getParent()).findViewById(R.id.apps_customize_bg);
    // Does its work only while no color drawable exists, so the solid-color setup happens once.
    // Blur styles build no drawable and blur again on each call.
    if ((this.mAppsCustomizeBg != null) && (this.mAppsCustomizeBgDrawable == null))
      if (TextUtils.equals("Blur wallpaper", SettingData.getDrawerBgColorStyle(this.mContext)))
      {
        getAndBlurWallpaperBackground();
        this.mAppsCustomizePane.setPageBackgroundsVisible(false);
      }
      else
      {
        // Solid styles use the stored drawer color. In circle mode the tab bar background must be
        // a GradientDrawable, which gets the same color.
        int i = SettingData.getDrawerBgColor(this.mContext) ;
        this.mAppsCustomizeBgDrawable = new ColorDrawable(i);
        this.mAppsCustomizeBg.setBackgroundDrawable(this.mAppsCustomizeBgDrawable);
        if ((Launcher.isCircle) && (this.mTabsContainer != null) && (!TextUtils.equals("com.welrovan.gsl", "com.model.x.launcher"))){
            GradientDrawable tabsBackground = (GradientDrawable)this.mTabsContainer.getBackground();
            tabsBackground.setColor(i);
        }
        // In circle mode the drawable starts fully transparent; setRevealDrawableColor later sets
        // its color.
        if (Launcher.isCircle)
          this.mAppsCustomizeBgDrawable.setAlpha(0);
      }
  }

  final void setContentTypeImmediate()
  {
    // Applies the stored background for the current content; with a drawable already built,
    // nothing changes.
    setBackgroundAlpha();
  }

  public final void setContentVisibility(int visibility)
  {
    if (this.mContent != null)
      this.mContent.setVisibility(visibility);
  }

  @Override
  public final void setInsets(Rect insets)
  {
    // Stored for later layout steps: the color bar margin and the N-style container bottom read
    // mInsets.bottom.
    this.mInsets.set(insets);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.mContent.getLayoutParams();
    int i;
    // An extra status bar height is added to the top margin when the notification bar is hidden
    // and either the transparent status bar clone is on or the API level is 28 or higher. For
    // example, insets.top 24 with a 63px status bar gives a top margin of 87; with the bar shown
    // it is 24.
    if ((SettingData.getDesktopHideNotificationBar(this.mContext)) && ((SettingData.getDesktopTransparentStatusBarClone(this.mContext)) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)))
      i = GestureActionUtil.getStatusBarHeight(this.mContext);
    else
      i = 0;
    lp.topMargin = (i + insets.top);
    lp.bottomMargin = insets.bottom;
    lp.leftMargin = insets.left;
    lp.rightMargin = insets.right;
    this.mContent.setLayoutParams(lp);
    // When circle mode is off or the style is blur, the background fills top to bottom with side
    // margins from the insets. Otherwise lp still holds mContent's LayoutParams object, and that
    // same object is set on the background.
    if (mAppsCustomizeBg != null){
          if ((false == Launcher.isCircle) || (SettingData.getDrawerBgColorStyle(this.mContext).equals("Blur wallpaper"))) {
            lp = (FrameLayout.LayoutParams) this.mAppsCustomizeBg.getLayoutParams();
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            lp.leftMargin = insets.left;
            lp.rightMargin = insets.right;
          }
          this.mAppsCustomizeBg.setLayoutParams(lp);
        }
        // The nav and status bar backgrounds are sized only when the device has no permanent menu
        // key, the brand is not the one excluded by name and the layout does not use a vertical
        // bar.
        boolean hasMenuKey = ViewConfiguration.get(this.mContext.getApplicationContext()).hasPermanentMenuKey();
        String brand = Build.BRAND;
        this.mNavBar = findViewById(R.id.nav_bar_bg);
        LauncherAppState appState = LauncherAppState.getInstance();
        boolean isVerticalBar = false;
        if (appState != null)
          isVerticalBar = appState.getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        if ((!hasMenuKey) && (!"Meizu".equals(brand)) && (!isVerticalBar))
        {
          // With the vertical orientation setting the content's bottom margin drops back by
          // insets.bottom. For example, 48 - 48 = 0, so the content reaches under the nav bar.
          if (SettingData.getIsVerticalOrientation(this.mContext)) {
            lp = (FrameLayout.LayoutParams)this.mContent.getLayoutParams();
            lp.bottomMargin = (lp.bottomMargin - insets.bottom);
            this.mContent.setLayoutParams(lp);
          }
          if (this.mNavBar != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mNavBar.getLayoutParams();
            // The nav bar background takes the bottom inset and the status bar background the top
            // inset.
            params.height = insets.bottom;
            this.mNavBar.setLayoutParams(params);
            this.mNavBar.setVisibility (View.VISIBLE);
          }
          if (this.mStatusBarBg != null)
          {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mStatusBarBg.getLayoutParams();
            params.height = insets.top;
            this.mStatusBarBg.setLayoutParams(params);
          }
        }
          if ((this.mNavBar != null) && (this.mSearchKBView != null)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mNavBar.getLayoutParams();
            // The search keyboard sits above the nav bar plus the color bar. When the block above
            // was skipped, the nav bar height is whatever its layout params already held.
            int colorBarHeight = getColorBarHeight();
            int j = colorBarHeight + params.height;
            this.mSearchKBView.setInsert(j);
          }
            // Only in vertical scrolling, and only for the N-style page, is the bottom space under
            // the apps adjusted. The current page is cast to AppsCustomizeCellLayout, so
            // vertical-scrolling pages are expected to be of that type.
            if (this.mAppsCustomizePane.mIsScrollVertical) {
                AppsCustomizeCellLayout cellLayout = (AppsCustomizeCellLayout)this.mAppsCustomizePane.getPageAt(this.mAppsCustomizePane.getCurrentPage());
                boolean isNVertical = cellLayout instanceof AppsCustomizeCellLayoutNVertical;
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                int k = getColorBarHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mColorBar.getLayoutParams();
                if (isNVertical) {
                    AppsCustomizeCellLayoutNVertical nVertical = (AppsCustomizeCellLayoutNVertical) cellLayout;
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) nVertical.getAppsCustomizeVerticalContainer().getLayoutParams();
                    layoutParams.setMargins(0, 0, 0,  this.mInsets.bottom);
                    int sideMargin = DynamicGrid.pxFromDp(6.0F, metrics);
                    // Sort 5 moves the container up with a bottom margin of color bar height plus
                    // bottom inset and 6dp sides, then returns. Other sorts pad it instead and
                    // give the scrollbar the same bottom value; for example, with k = 0 and a 48px
                    // inset both are 48.
                    if (SettingData.getAppsSort(getContext()) == 5) {
                        containerParams.setMargins(sideMargin, 0, sideMargin, (k + this.mInsets.bottom));
                        return;
                    }
                    nVertical.getAppsCustomizeVerticalContainer().setPadding(sideMargin, 0, sideMargin, (k + this.mInsets.bottom));
                    nVertical.getAppsCustomizeVerticalContainer().ScrollBarPadding = (k + this.mInsets.bottom);
                }
            }
  }

  public final void setRevealBgAlpha(float alpha)
  {
    // Fades the whole background view; a null background is ignored.
    if (this.mAppsCustomizeBg != null)
      this.mAppsCustomizeBg.setAlpha(alpha);
  }

  public final void setRevealDrawableColor(int color)
  {
    // Acts only when a color drawable exists, so blur styles are skipped. A background view whose
    // alpha is exactly 0 is set back to 1 first, and the color is set only when it differs.
    if (this.mAppsCustomizeBgDrawable != null)
    {
      if ((this.mAppsCustomizeBg != null) && (this.mAppsCustomizeBg.getAlpha() == 0.0F)) {
        this.mAppsCustomizeBg.setAlpha( 1);
      }
      if (this.mAppsCustomizeBgDrawable.getColor() != color)
        this.mAppsCustomizeBgDrawable.setColor(color);
    }
  }

  public final void setRevealViewLayerType(int layerType) {
    // Lets the reveal animation put the background on a hardware layer and take it off again.
    if (this.mAppsCustomizeBg != null)
      this.mAppsCustomizeBg.setLayerType(layerType, null);
  }

  final void setRulerViewLayout()
  {
    if (this.mRulerView != null)
    {
      Resources resources = getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      // Circle mode pads the ruler 5dp on the right and keeps it 6dp from the top, 7dp from the
      // right and the page indicator offset plus 9dp from the bottom. Other modes pad it 7dp top,
      // 5dp right and 8dp bottom, with no margins.
      if (Launcher.isCircle)
      {
        this.mRulerView.setPadding(0, 0, DynamicGrid.pxFromDp(5.0F, metrics), 0);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)this.mRulerView.getLayoutParams();
        marginParams.setMargins(0, DynamicGrid.pxFromDp(6.0F, metrics), DynamicGrid.pxFromDp(7.0F, metrics), resources.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset) + DynamicGrid.pxFromDp(9.0F, metrics));
      }
      else
      {
        this.mRulerView.setPadding(0, DynamicGrid.pxFromDp(7.0F, metrics), DynamicGrid.pxFromDp(5.0F, metrics), DynamicGrid.pxFromDp(8.0F, metrics));
        ((ViewGroup.MarginLayoutParams)this.mRulerView.getLayoutParams()).setMargins(0, 0, 0, 0);
      }
    }
  }

  @Override
  public void setVisibility(int visibility)
  {
    super.setVisibility(visibility);
  }

  public final void setmIsHideMenu(boolean hideMenu)
  {
    this.mIsHideMenu = hideMenu;
  }

  /**
   * Decides whether a touch should move the drawer container rather than scroll the page. It
   * returns false for non-app content, when the drawer is not visible while the workspace is in
   * overview mode, and over the ruler, and true over the tab bar.
   */
  public final boolean shouldContainerScroll(MotionEvent ev)
  {
    if (this.mAppsCustomizePane.getContentType() != AppsCustomizePagedView.ContentType.Applications)
      return false;
    if ((!((Launcher)this.mContext).isAllAppsVisible()) && (((Launcher)this.mContext).mWorkspace.isInOverviewMode()))
      return false;
    int[] arrayOfInt1 = new int[2];
    arrayOfInt1[0] = (int)ev.getX();
    arrayOfInt1[1] = (int)ev.getY();
    View page = this.mAppsCustomizePane.getPageAt(this.mAppsCustomizePane.getCurrentPage());
    if (page == null)
      page = this.mAppsCustomizePane;
    // Maps the touch point into the current page's coordinates, or the paged view's when no page
    // exists, for the scrollbar hit test below.
    Utilities.mapCoordInSelfToDescendent(page, this, arrayOfInt1);
    boolean overPage=((Launcher) mContext).getDragLayer().isEventOverView(page, ev);
    if ((this.mRulerView != null) && (((Launcher) mContext).getDragLayer().isEventOverView(this.mRulerView, ev)))
      return false;
    if ((this.mTabsContainer != null) && (((Launcher)this.mContext).getDragLayer().isEventOverView(this.mTabsContainer, ev)))
     return true;

    // Scrollable pages give the gesture to the container only when they cannot scroll further up
    // (direction -1). For example, a grid scrolled halfway down returns false and keeps the
    // gesture. A page whose scrolling view is missing falls back to whether the touch is over the
    // page.
    if (page instanceof AppsCustomizeCellLayoutVertical) {
        GridView gridView = ((AppsCustomizeCellLayoutVertical)page).getAppsCustomizeVerticalContainer();
        if (gridView == null) {
            return overPage;
        }
        return !gridView.canScrollVertically(-1);
    }
    if (page instanceof AppsCustomizeCellLayoutNVertical) {
        AllAppsRecyclerView recyclerView = ((AppsCustomizeCellLayoutNVertical)page).getAppsCustomizeVerticalContainer();
        if (recyclerView == null) {
              return overPage;
        }

        BaseRecyclerViewFastScrollBar scrollBar = recyclerView.getmScrollbar();
        if (scrollBar == null) {
             return overPage;
        }
        // On the N-style page a touch near the fast-scroll thumb always stays with the page;
        // elsewhere the container moves when the thumb offset is at or above 0 or the list cannot
        // scroll up.
        return (!scrollBar.isNearPoint(arrayOfInt1[0], arrayOfInt1[1]))
                && ((scrollBar.mThumbOffset.y <= 0) || (!recyclerView.canScrollVertically(-1)));
    }
    if (page instanceof AppsCustomizeCellLayoutVerticalCategory) {
        AbsListView categoryListView = ((AppsCustomizeCellLayoutVerticalCategory)page).getCategoryListView();
        if (categoryListView == null) {
            return overPage;
        }
        return !categoryListView.canScrollVertically(-1);
    }
    if (!(page instanceof AppsCustomizeCellLayoutList)) {
        return overPage;
    }
    ListView listview = ((AppsCustomizeCellLayoutList)page).getAppsListView();
    if (listview == null) {
        return overPage;
    }
    return !listview.canScrollVertically(-1);
  }

  public final void showTabBar()
  {
    // The tab bar appears only after all apps are bound and while the menu is not hidden;
    // otherwise it is GONE and takes no space.
    if  ((this.mAppsCustomizePane.finishAllAppsBind) && (!this.mIsHideMenu)) {
        mTabsContainer.setVisibility(View.VISIBLE);
    }
      else {
         mTabsContainer.setVisibility(View.GONE);
    }
  }

  public final void startHideAppsShowActivity()
  {
    // The content is made INVISIBLE before the hidden-apps screen starts with request 1001;
    // onWindowVisible shows it again once that screen no longer reports itself shown.
    setContentVisibility(4);
    HideAppsShowActivity.startActivity((Launcher)this.mContext, 1001);
  }

  public final void toggleMenu()
  {
    if (this.mMenuButton != null)
    {
      // Logs only when the list is about to open, not when a toggle closes it.
      if (!this.mMenuButton.isShowing())
        EventLogger.logEvent(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
      this.mMenuButton.toggleDropDownList(mMenuButton);
    }

  }



  public final void tryRemoveSearchKBView()
  {
    // Removes the search only when the keyboard view is not GONE (8) and holds no typed text, so a
    // search in progress survives.
    if ((this.mSearchKBView != null) && (this.mSearchKBView.getVisibility() != 8) && (!this.mSearchKBView.isInputText()))
      this.mSearchKBView.removeSearch();
  }

  /**
   * Applies the color settings again after they change. With the Light style the search button,
   * its text and the menu are tinted with the theme primary color, without the -1 fallback used at
   * inflate time; other styles keep their tint.
   */
  final void updateAppsCustomizeTabHose() {
    SimpleSpinner menuButton = (SimpleSpinner) findViewById(R.id.menu_button);
    ViewGroup viewgroup = (ViewGroup) findViewById(R.id.tabs_container);
    RippleView view1 = (RippleView) viewgroup.findViewById(R.id.apps_drawer_search_container);
    ImageView imageview = (ImageView)view1.findViewById(R.id.search_button_apps_custom);

   if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
        if (imageview!= null) {
            imageview.setColorFilter(ThemeUtil.getColorPrimary(mContext), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        TextView view2 = (TextView) view1.findViewById(R.id.Search_app_web);

        if (view2 != null) {
             view2.setTextColor(ThemeUtil.getColorPrimary(mContext));
        }
        if (menuButton != null) {
            menuButton.setColorFilter(ThemeUtil.getColorPrimary(mContext), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }
    if ((this.mAppsCustomizeBg == null) && (getParent() != null))
      this.mAppsCustomizeBg = ((ViewGroup)getParent()).findViewById(R.id.apps_customize_bg);
    // Unlike setBackgroundAlpha it rebuilds the drawable each time, so a new stored color always
    // shows up; the blur style blurs again, hides the page backgrounds and returns. Circle mode
    // tints the tab bar and makes the new drawable transparent, as setBackgroundAlpha does.
    if (this.mAppsCustomizeBg != null) {
      if (TextUtils.equals("Blur wallpaper", SettingData.getDrawerBgColorStyle(mContext))) {
        getAndBlurWallpaperBackground();
        mAppsCustomizePane.setPageBackgroundsVisible(false);
        return;
      }
      int i = SettingData.getDrawerBgColor(mContext);
      mAppsCustomizeBgDrawable = new ColorDrawable(i);
      mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
      if ((Launcher.isCircle) && (this.mTabsContainer != null)) {
        GradientDrawable gradientdrawable = (GradientDrawable) mTabsContainer.getBackground();
        gradientdrawable.setColor(i);
      }
      if (Launcher.isCircle) {
        mAppsCustomizeBgDrawable.setAlpha(0);
      }
    }
  }
}
