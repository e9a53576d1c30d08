/*
 * Shows a launcher item as a TextView whose icon is a compound drawable above the label, or at the
 * start side in horizontal layout. The applyFrom* methods take an AppInfo, ShortcutInfo or
 * PackageItemInfo and set the icon, text and tag, then call verifyHighRes. verifyHighRes asks the
 * icon cache for a background reload when the item holds a low-res icon, and the cache later calls
 * reapplyItemInfo to rebuild the view. draw() paints the background, a two-pass text shadow, a
 * corner bitmap and the notification badge, whose scale applyBadgeState animates. Touch, key and
 * pressed-state callbacks keep the pressed look and the all-apps button drawable in step.
 */
package com.jallevia.launcher;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Property;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.jallevia.launcher.graphics.IconPalette;
import com.jallevia.launcher.mode.PackageItemInfo;
import com.jallevia.launcher.notificationbadge.badge.BadgeInfo;
import com.jallevia.launcher.notificationbadge.badge.BadgeRenderer;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.FileUtil;

/**
 * TextView showing an item icon above its label, with optional text shadow,
 * notification badge and corner marker.
 */
public class BubbleTextView extends TextView
        implements BaseRecyclerViewFastScrollBar.FastScrollFocusableView, IconCache.ReapplyItemInfo {

  public static final String TAG = "BubbleTextView";
  /**
   * ObjectAnimator drives this property in applyBadgeState; set() invalidates the view so each
   * animation frame redraws the badge at its new scale.
   */
  private static final Property<BubbleTextView, Float> BADGE_SCALE_PROPERTY
          = new Property<BubbleTextView, Float>(Float.TYPE, "badgeScale") {
    @Override
    public Float get(BubbleTextView object) {
      return object.mBadgeScale;
    }

    @Override
    public void set(BubbleTextView object, Float value) {
      object.mBadgeScale = value;
      object.invalidate();
    }
  };
  /**
   * Captured in the constructor; setTextVisibility reads the transparent color from it.
   */
  Resources res;
  private final int mFastScrollMode;
  /**
   * Read from the layoutHorizontal styleable attribute; setIcon uses it to put the icon at the
   * start side instead of on top of the label.
   */
  private final boolean mLayoutHorizontal;
  private final StylusEventHelper mStylusEventHelper;
  /////
  private boolean mShadowsEnabled = true;
  /////
  private boolean mIsTextVisible;
  /**
   * Last color given to setTextColor. setTextVisibility(true) restores the label to this color,
   * because hiding the label goes through super.setTextColor and leaves this field untouched.
   */
  private int mTextColor;
  private CheckLongPressHelper mLongPressHelper;
  /**
   * Drawable last passed to setIcon. applyBadgeState falls back to the top compound drawable when
   * this is null, and both badge palette lookup and updateIconState need it to be a
   * FastBitmapDrawable.
   */
  private Drawable mIcon;
  /**
   * Background captured at construction. The shadow path of draw() paints it itself with the
   * scroll offset, and resizes it when mBackgroundSizeChanged is set.
   */
  private Drawable mBackground;
  private IconPalette mBadgePalette;
  // BubbleTextView Fast scroll
  private float mFastScrollFocusFraction;
  private boolean mFastScrollFocused;
  /**
   * Kept so that a new focus change can cancel a running focus animation before starting its own.
   */
  private ObjectAnimator mFastScrollFocusAnimator;
  /**
   * Pending background load of a high-res icon. verifyHighRes cancels it before starting a new
   * one, and reapplyItemInfo clears it once the load has delivered.
   */
  private IconCache.IconLoadRequest mIconLoadRequest;
  /**
   * True while fast-scroll dimmed; setFastScrollDimmed only saves the default text color while
   * this is false.
   */
  private boolean mDimmed;
  /**
   * Keeps the pressed look after the touch ends: drawableStateChanged leaves
   * mPressedOrFocusedBackground alone while this is set, and updateIconState ORs it with
   * isPressed().
   */
  private boolean mStayPressed;
  /**
   * Set only for the duration of super.onKeyUp, so the setPressed call caused by releasing a key
   * does not update the icon state.
   */
  private boolean mIgnorePressedStateChange;
  /**
   * Records that ACTION_DOWN already handled the pressed state, so drawableStateChanged does not
   * repeat that work.
   */
  private boolean mDidInvalidateForPressedState;
  /**
   * Pressed or focused outline bitmap; it is cleared on release, on key up and on focus loss, and
   * handed to a BubbleTextShadowHandler by setStayPressed.
   */
  private Bitmap mPressedOrFocusedBackground;
  private int mFocusedGlowColor;
  private int mFocusedOutlineColor;
  private int mPressedGlowColor;
  private int mPressedOutlineColor;
  private int mDefaultTextColor;

  // Last alpha passed to onSetAlpha(), used to skip repeated calls with the same value.
  private int mPrevAlpha = -1;
  private final Canvas mTempCanvas = new Canvas();
  private final Rect mTempRect = new Rect();
  private Launcher mLauncher;
  /**
   * Set by setFrame when the frame moves or resizes, and consumed (reset) by draw after it
   * re-bounds the background.
   */
  private boolean mBackgroundSizeChanged;
  private HolographicOutlineHelper mOutlineHelper;
  /**
   * Normal all-apps button drawable, either given by setAllAppsShortcut or picked lazily and
   * cached by drawableStateChanged.
   */
  private Drawable mAllAppsDrawable;
  /**
   * Pressed all-apps drawable, cached the same way; setAllAppsShortcut makes it the same object as
   * mAllAppsDrawable.
   */
  private Drawable mAllAppsDrawablePressed;
  private boolean isAllAppsShortcut;
  ///////////////////////////////////////////////////////////////////////////////////////////
  private BadgeRenderer mBadgeRenderer;
  /**
   * Badge of the item, or null if it has none.
   */
  private BadgeInfo mBadgeInfo;
  /**
   * Current badge scale, animated between 0 and 1.
   */
  float mBadgeScale;
  /**
   * Starts from grid.iconSize in onFinishInflate and is overwritten by getIconBounds for items
   * tagged with an ItemInfo. It is used for the badge offset and, doubled, as the package item
   * icon size.
   */
  private int mIconSize;
  /**
   * Reused by drawBadgeIfNecessary on every frame instead of allocating a new object.
   */
  private Point mTempSpaceForBadgeOffset;
  private Rect mTempIconBounds;
  /**
   * True only while reapplyItemInfo re-runs an apply method.
   */
  private boolean mDisableRelayout;

  // 勾叉：是否显示为广告标记
  private Bitmap mTopLeftCornerBitmap;
  /**
   * Chooses the vertical placement of the corner bitmap in onDrawCorner.
   */
  private boolean isAd;
  ///////////////////////////////////////////////////////////////////////////////////////////

  public BubbleTextView(Context context) {
    this(context, null, 0);
  }

  public BubbleTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The hosting Launcher is resolved only when the context is one; applyBadgeState calls
   * mLauncher, so badges need a Launcher context.
   */
  public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    ///////////////////////////////////////////////////////////////////////////////////////////
    mFastScrollMode = FAST_SCROLL_MODE_COLOR_CHANGE;
    mTempSpaceForBadgeOffset = new Point();
    mTempIconBounds = new Rect();
    mDisableRelayout = false;
    ///////////////////////////////////////////////////////////////////////////////////////////

    res = getResources();
    mDimmed = false;
    if (context instanceof Launcher) {
      mLauncher = (Launcher) context;
    }

    mStylusEventHelper = new StylusEventHelper(this);

    // Reads the layoutHorizontal attribute, which defaults to false; recycle() returns the
    // TypedArray to the framework.
    TypedArray a = context.obtainStyledAttributes(attrs, com.model.x.launcher.R.styleable.BubbleTextView, defStyle, 0);
    mLayoutHorizontal = a.getBoolean(com.model.x.launcher.R.styleable.BubbleTextView_layoutHorizontal, false);
    a.recycle();

    mLongPressHelper = new CheckLongPressHelper(this);
    // Captures the background from XML/style attributes, which draw and drawableStateChanged then
    // manage by hand.
    mBackground = getBackground();

    mOutlineHelper = HolographicOutlineHelper.obtain(getContext());

    // All four glow and outline colors end up as the same resource color.
    mPressedGlowColor = getContext().getResources().getColor(com.model.x.launcher.R.color.outline_color);
    mPressedOutlineColor = mPressedGlowColor;
    mFocusedGlowColor = mPressedOutlineColor;
    mFocusedOutlineColor = mFocusedGlowColor;

    // Initial label shadow; the shadow branch of draw() sets the shadow layer again on every
    // frame.
    setShadowLayer(4, 0, 2, 0xaa000000);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  private static final int FAST_SCROLL_MODE_COLOR_CHANGE = 1;

  /**
   * Draws while a badge exists or while its scale is still above zero, so a removed badge can
   * animate out. The offset centers the icon horizontally: a width of 200 and an icon size of 120
   * give x = 40 and y = paddingTop. The canvas is shifted by the scroll amount and shifted back so
   * the badge follows scrolled content.
   */
  private void drawBadgeIfNecessary(Canvas canvas) {
    if (hasBadge() || mBadgeScale > 0) {
      getIconBounds(mTempIconBounds);
      mTempSpaceForBadgeOffset.set((getWidth() - mIconSize) / 2, getPaddingTop());
      int scrollX = getScrollX();
      int scrollY = getScrollY();
      canvas.translate(scrollX, scrollY);
      mBadgeRenderer.draw(
              canvas, mBadgePalette, mBadgeInfo, mTempIconBounds, mBadgeScale, mTempSpaceForBadgeOffset);
      canvas.translate(-scrollX, -scrollY);
    }
  }

  /**
   * Builds the grid from the default display of the view's context. Callers use the result
   * directly, so a failure to build it is thrown on; null only when the context has no window
   * manager.
   */
  private DeviceProfile getDeviceProfile(LauncherAppState app) {
    try {
      Display display;
      Point smallestSize = new Point();
      Point largestSize = new Point();

      // The smallest and largest sizes are fixed at 1x1 and 1000x1000, so initDynamicGrid always
      // receives 1 and 1000 as those minima; only the real size and metrics come from the display.
      smallestSize.x = 1;
      smallestSize.y = 1;

      largestSize.x = 1000;
      largestSize.y = 1000;
      Point realSize = new Point();
      WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
      if (windowManager != null) {
        display = windowManager.getDefaultDisplay();
        try {
          // getRealSize may not be implemented by every Display instance
          if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
          } else {
            display.getSize(realSize);
          }
        } catch (Error error) {
          // well if that is not the case, we will use the deprecated
          // version of getSize
          display.getSize(realSize);
        }
        // The metrics supply the usable width and height, as opposed to the real size of the whole
        // display.
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        DeviceProfile grid = app.initDynamicGrid(getContext(),
                Math.min(smallestSize.x, smallestSize.y),
                Math.min(largestSize.x, largestSize.y),
                realSize.x, realSize.y,
                dm.widthPixels, dm.heightPixels);
        // After the grid is built, drawer and folder row and column counts are overwritten from
        // the user settings.
        grid.allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(getContext());
        grid.allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(getContext());
        grid.allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(getContext());
        grid.allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(getContext());
        // Landscape counts apply only when the device is landscape and the profile transposes its
        // layout with orientation; e.g. landscape without transposing still uses the portrait
        // counts.
        if (!grid.isLandscape || !grid.transposeLayoutWithOrientation) {
          grid.allAppsNumRows = grid.allAppsPortraitGridNumRows;
          grid.allAppsNumCols = grid.allAppsPortraitGridNumCols;
        } else {
          grid.allAppsNumRows = grid.allAppsLandscapeGridNumRows;
          grid.allAppsNumCols = grid.allAppsLandscapeGridNumCols;
        }
        grid.folderNumRows = SettingData.getMaxFolderGridRow(getContext());
        grid.folderNumColumns = SettingData.getMaxFolderGridColumn(getContext());
        return grid;
      }
    } catch (Exception e) {
      // Any Exception while building is wrapped and rethrown; an Error from getRealSize is handled
      // inside by falling back to getSize.
      throw new IllegalStateException("No device profile for the icon", e);
    }
    return null;
  }

  /**
   * Writes the icon rectangle, relative to the view, into outBounds and updates mIconSize as a
   * side effect. For an ItemInfo tag the size comes from getIconSize: type 4 for a desktop folder,
   * 1 for other desktop items, 2 for other containers. The box is centered horizontally at
   * paddingTop, e.g. width 180 and size 120 give left 30 and right 150.
   */
  private void getIconBounds(Rect outBounds) {
    int top = getPaddingTop();
    int left = 0;
    int right = 0;
    int bottom = 0;

    if (getTag() != null && getTag() instanceof ItemInfo) {
      long container = ((ItemInfo) getTag()).container;
      int itemType = ((ItemInfo) getTag()).itemType;
      if (container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
        int ui_type;
        if (itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER) {
          ui_type = 4;
        } else {
          ui_type = 1;
        }
        mIconSize = Utilities.getIconSize(getContext(), ui_type);
      } else if (container != LauncherSettings.Favorites.CONTAINER_DESKTOP) {
        mIconSize = Utilities.getIconSize(getContext(), 2);
      } else {
        int ui_type = 3;
        mIconSize = Utilities.getIconSize(getContext(), ui_type);
      }
      left = ((getWidth() - mIconSize) / 2);
      right = (left + mIconSize);
      bottom = (top + mIconSize);
    } else {
      // Without an ItemInfo tag the box is twice mIconSize: mIconSize 60 and width 180 give left
      // 30, right 150 and bottom = top + 120.
      left = (getWidth() - 2 * mIconSize) / 2;
      right = 2 * mIconSize + left;
      bottom = top + 2 * mIconSize;
    }
    outBounds.set(left, top, right, bottom);
  }

  private boolean hasBadge() {
    return mBadgeInfo != null;
  }
  ///////////////////////////////////////////////////////////////////////////////////////////

  public final void applyBadgeState(ItemInfo itemInfo, boolean animate) {
    if (mIcon == null) {
      mIcon = getCompoundDrawables()[1];
    }
    if (!(mIcon instanceof FastBitmapDrawable)) {
      // There is no icon yet, so do not try to apply a state.
      return;
    }

    boolean wasBadged = mBadgeInfo != null;
    mBadgeInfo = mLauncher.getBadgeDataProvider().getBadgeInfoForItem(itemInfo);
    boolean hasBadge = mBadgeInfo != null;
    float newBadgeScale = hasBadge ? 1f : 0;
    mBadgeRenderer = Launcher.getDeviceProfile().mBadgeRenderer;

    if (!wasBadged && !hasBadge) {
      // We didn't have a badge before, and we don't have one.
      return;
    }

    // Use the resource badge palette, falling back to the icon's palette.
    mBadgePalette = IconPalette.getBadgePalette(getResources());
    if (mBadgePalette == null) {
      mBadgePalette = ((FastBitmapDrawable) mIcon).getIconPalette();
    }

    // Animate the transition.
    if (animate && hasBadge ^ wasBadged && isShown()) {
      ObjectAnimator.ofFloat(this, BADGE_SCALE_PROPERTY, newBadgeScale).start();
    } else {
      mBadgeScale = newBadgeScale;
      invalidate();
    }
  }

  /**
   * Uses icon type 2. The label gap is half the difference between the folder icon size and the
   * icon size, e.g. 80 and 60 give 10. Unlike applyFromApplicationInfo, it does not apply badge
   * state.
   */
  public final void applyFromAppInfo(AppInfo info) {
    Bitmap b = info.iconBitmap;
    DeviceProfile grid =
            LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    setIcon(Utilities.createIconDrawable(getContext(), b, 2),
            Utilities.getIconSize(getContext(), 2));
    setCompoundDrawablePadding((int) ((grid.folderIconSizePx - grid.iconSizePx) / 2f));
    setText(info.title);
    setTag(info);
    verifyHighRes();
  }

  public final void applyFromApplicationInfo(AppInfo info) {
    Bitmap b = info.iconBitmap;
    // An app with no intent but a non-empty title gets its bitmap run through createIconBitmap
    // before the drawable is built.
    if (info.intent == null && !TextUtils.isEmpty(info.title)) {
      b = Utilities.createIconBitmap(new BitmapDrawable(b), getContext());
    }
    setIcon(
            Utilities.createIconDrawable(getContext(), b, 2),
            Utilities.getIconSize(getContext(), 2));
    setText(info.title);
    // super.setTag skips the checkItemInfo call in this class's setTag override.
    super.setTag(info);
    verifyHighRes();
    applyBadgeState(info, false);
  }

  /**
   * Sizes the icon at twice mIconSize, so mIconSize must already be set by onFinishInflate or
   * getIconBounds; the content description is replaced only when the info supplies one.
   */
  public final void applyFromPackageItemInfo(PackageItemInfo info) {
    Bitmap b = info.iconBitmap;
    setIcon(Utilities.createIconDrawable(b), mIconSize * 2);
    setText(info.title);
    setTextColor(getResources()
            .getColor(com.model.x.launcher.R.color.widgets_view_section_text_color));
    if (info.contentDescription != null) {
      setContentDescription(info.contentDescription);
    }
    super.setTag(info);
    verifyHighRes();
  }

  /**
   * Falls back to building a device profile when no dynamic grid exists yet. Hotseat items use
   * icon type 3 and every other container uses 1.
   */
  public final void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
    Bitmap b = info.getIcon(iconCache);
    final LauncherAppState app = LauncherAppState.getInstance();
    final DeviceProfile grid = app.getDynamicGrid() != null ? app.getDynamicGrid().getDeviceProfile() : null;
    DeviceProfile d = grid != null ? grid : getDeviceProfile(app);

    setIcon(Utilities.createIconDrawable(getContext(), b, 1),
            Utilities.getIconSize(getContext(),
                    info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                            ? 3
                            : 1));
    setDrawablePadding(d);
    setText(info.title);
    setTag(info);
    verifyHighRes();
    applyBadgeState(info, false);
  }

  /**
   * Reuses the bitmap already shown when the top drawable is a FastBitmapDrawable, and loads from
   * the icon cache only otherwise; the caller picks the icon type, and badge state is not applied.
   */
  public final void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache, int ui_type) {
    Bitmap b = null;
    Drawable[] drawables = getCompoundDrawables();
    if (drawables[1] != null && drawables[1] instanceof FastBitmapDrawable) {
      b = ((FastBitmapDrawable) drawables[1]).getBitmap();
    }
    b = b == null ? info.getIcon(iconCache) : b;
    final LauncherAppState app = LauncherAppState.getInstance();
    final DeviceProfile grid = app.getDynamicGrid() != null ? app.getDynamicGrid().getDeviceProfile() : null;
    DeviceProfile d = grid != null ? grid : getDeviceProfile(app);
    setIcon(Utilities.createIconDrawable(getContext(), b, ui_type),
            Utilities.getIconSize(getContext(), ui_type));
    setDrawablePadding(d);
    setText(info.title);
    setTag(info);
    verifyHighRes();
  }

  @Override
  public void cancelLongPress() {
    super.cancelLongPress();
    mLongPressHelper.cancelLongPress();
  }

  final void clearPressedOrFocusedBackground() {
    mPressedOrFocusedBackground = null;
    setCellLayoutPressedOrFocusedIcon();
  }

  /**
   * With shadows off, the view draws normally and then adds the corner bitmap. The badge is drawn
   * only when there is no corner bitmap, because the two would share the icon's top-right area.
   */
  @Override
  public void draw(Canvas canvas) {
    if (!mShadowsEnabled) {
      super.draw(canvas);
      onDrawCorner(canvas);
      if (mTopLeftCornerBitmap == null) {
        drawBadgeIfNecessary(canvas);
      }
      return;
    }
    final Drawable background = mBackground;
    if (background != null) {
      final int scrollX = getScrollX();
      final int scrollY = getScrollY();

      if (mBackgroundSizeChanged) {
        background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
        mBackgroundSizeChanged = false;
      }

      // Translation is needed only when the view is scrolled; the background is then shifted so it
      // stays fixed to the view.
      if ((scrollX | scrollY) == 0) {
        background.draw(canvas);
      } else {
        canvas.translate(scrollX, scrollY);
        background.draw(canvas);
        canvas.translate(-scrollX, -scrollY);
      }
    }

    int current_text_color = getCurrentTextColor();
    int transparent_color = getResources().getColor(android.R.color.transparent);
    // This branch is reached when setTextVisibility(false) has made the label transparent. The
    // shadow is cleared so the hidden label casts none, the view is drawn once and the badge is
    // always drawn; no corner bitmap is drawn here.
    if (current_text_color == transparent_color) {
      // 文本完全透明的时候，就直接绘制意图，不用draw了
      getPaint().clearShadowLayer();
      super.draw(canvas);
      drawBadgeIfNecessary(canvas);
    } else {
      // Two passes: the first draws everything with a wider offset shadow. The second clips out
      // the extended top padding, which holds the top icon, so it repaints only the label with a
      // tight shadow and the two shadows layer on the text.
      getPaint().setShadowLayer(4, 0, 2, 0xaa000000);
      super.draw(canvas);

      canvas.save();
      int extendtop = 0;
      // A failure reading the extended padding leaves it at 0, so the clip then covers the whole
      // view.
      try {
        extendtop = getExtendedPaddingTop();
      } catch (Exception e) {
      }
      canvas.clipRect(getScrollX(), getScrollY() + extendtop, getScrollX() + getWidth(), getScrollY()
              + getHeight(), Region.Op.INTERSECT);
      getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xcc000000);
      super.draw(canvas);
      canvas.restore();
      onDrawCorner(canvas);
      if (mTopLeftCornerBitmap == null) {
        drawBadgeIfNecessary(canvas);
      }
    }
  }

  /**
   * Mirrors the pressed and not-pressed state into the pressed outline and, for the all-apps
   * button, swaps between the pressed and normal drawables. Each drawable is resolved once and
   * cached.
   */
  @Override
  protected void drawableStateChanged() {
    if (isPressed()) {
      // In this case, we have already created the pressed outline on
      // ACTION_DOWN,
      // so we just need to transition to the pressed state immediately if
      // necessary
      if (!mDidInvalidateForPressedState) {
        setCellLayoutPressedOrFocusedIcon();
      }
      // A drawable passed in to setAllAppsShortcut is also the pressed one. Otherwise the pressed
      // drawable is chosen once and cached in mAllAppsDrawablePressed.
      if (isAllAppsShortcut()) {
        Drawable d = mAllAppsDrawablePressed;
        if (d == null) {
          // does the theme define an allapps drawable at all?
          String themePackageName = SettingData.getThemePackageName(getContext());
          String themeFileName = SettingData.getThemeFileName(getContext());
          // A theme file is used only when the theme package is not installed and a theme file
          // name is set; otherwise d stays null and the dark or built-in drawable below applies.
          if (!AppUtil.isInstalledPackage(getContext(), themePackageName)
                  && !TextUtils.isEmpty(themeFileName)) {
            String IconPath = FileUtil.THEME_FILE_PATH + themeFileName + "/allapps_pressed.png";
            if (FileUtil.isExistsFile(IconPath)) {
              Resources res = getContext().getResources();
              // loading the theme background as a drawable
              d = new BitmapDrawable(res, IconPath);
              // fixing the loaded drawable (resize and normalization)
              Bitmap bitmap = Utilities.createIconBitmap(d, getContext());
              d = new BitmapDrawable(res, bitmap);
              Utilities.resizeIconDrawable(getContext(), d, 3);
            } else {
              d = mAllAppsDrawable;
            }
          }

          // Dark mode overrides any themed choice with the dark all-apps drawable.
          if (Utilities.getDarkMode(getContext())) {
            d = getContext().getResources().getDrawable(com.model.x.launcher.R.drawable.l_dark_allapps);
            Utilities.resizeIconDrawable(getContext(), d, 3);
          }
          if (d == null) {
            d = getContext().getResources().getDrawable(com.model.x.launcher.R.drawable.ic_allapps_pressed);
            Utilities.resizeIconDrawable(getContext(), d, 3);
          }
          mAllAppsDrawablePressed = d;
        }
        setCompoundDrawables(null, d, null, null);
      }
    } else {
      // Remembers whether an outline existed so the change can be reported only on a transition to
      // null.
      boolean pressedOrFocusedBackgroundWasNull = (mPressedOrFocusedBackground == null);
      if (!mStayPressed) {
        mPressedOrFocusedBackground = null;
      }

      if (isFocused()) {
        if (getLayout() == null) {
          // In some cases, we reset the TextView even while its focused, by
          // clearing its layout
          // (specifically in removeAllViewsInLayout()). In this case, we
          // need to just reset
          // the press/focus state on the TextView.
          mPressedOrFocusedBackground = null;
        }
        // If the textView is focused, clear the pressed state (if it is
        // set)
        mStayPressed = false;
        setCellLayoutPressedOrFocusedIcon();
      }

      final boolean pressedOrFocusBackgroundIsNull = (mPressedOrFocusedBackground == null);
      if (!pressedOrFocusedBackgroundWasNull && pressedOrFocusBackgroundIsNull) {
        setCellLayoutPressedOrFocusedIcon();
      }
      // Normal all-apps drawable: the theme's allapps.png under the same conditions as the pressed
      // case. Otherwise two specific theme package names get their own resource and everything
      // else gets the default one. In dark mode the launcher model setting picks a dark variant,
      // and unlisted models keep the light resource.
      if (isAllAppsShortcut()) {
        Drawable d = mAllAppsDrawable;
        if (d == null) {
          // does the theme override the allapps icon ?
          String themePackageName = SettingData.getThemePackageName(getContext());
          String themeFileName = SettingData.getThemeFileName(getContext());
          String IconPath;
          if (!AppUtil.isInstalledPackage(getContext(), themePackageName)
                  && !TextUtils.isEmpty(themeFileName)
                  && FileUtil.isExistsFile(IconPath = FileUtil.THEME_FILE_PATH
                  + themeFileName + "/allapps.png")) {
            Resources res = getContext().getResources();
            d = new BitmapDrawable(res, IconPath);
            Bitmap bitmap = Utilities.createIconBitmap(d, getContext());
            d = new BitmapDrawable(res, bitmap);
            Utilities.resizeIconDrawable(getContext(), d, 3);
          }

          if (d == null) {
            if (TextUtils.equals("com.model.x.launcher.s8", SettingData.getThemePackageName(getContext()))
                    || TextUtils.equals("com.model.x.launcher.s8.unity", SettingData.getThemePackageName(getContext()))) {
              d = getContext().getResources().getDrawable(com.model.x.launcher.R.drawable.s8_theme_ic_allapps);
            } else {
              d = getContext().getResources().getDrawable(com.model.x.launcher.R.drawable.l_allapps);
            }
            if (Utilities.getDarkMode(getContext())) {
              switch (SettingData.getLauncherModel(getContext())) {
                case "launcher_model_s10":
                  d = getContext().getResources().getDrawable(com.model.x.launcher.R.drawable.l_dark_allapps_s8);
                  break;
                case "launcher_model_normal":
                case "launcher_model_ios":
                  d = getContext().getResources().getDrawable(com.model.x.launcher.R.drawable.l_dark_allapps);
                  break;
                default:
                  break;
              }
            }
            Utilities.resizeIconDrawable(getContext(), d, 3);
          }
          mAllAppsDrawable = d;
        }
        setCompoundDrawables(null, d, null, null);
      }
    }

    // A stateful background follows the view's drawable state, since it is drawn by hand in
    // draw().
    Drawable bg = mBackground;
    if (bg != null) {
      if (bg.isStateful()) {
        bg.setState(getDrawableState());
      }
    }

    super.drawableStateChanged();
  }

  public float getFastScrollFocus() {
    return this.mFastScrollFocusFraction;
  }

  public final Drawable getIcon() {
    return this.mIcon;
  }

  final Bitmap getPressedOrFocusedBackground() {
    return this.mPressedOrFocusedBackground;
  }

  /**
   * Half of the outline helper's maximum outer blur radius.
   */
  final int getPressedOrFocusedBackgroundPadding() {
    return this.mOutlineHelper.mMaxOuterBlurRadius / 2;
  }

  public final boolean isAllAppsShortcut() {
    return this.isAllAppsShortcut;
  }

  /**
   * Registering the callback lets an animated or stateful background invalidate this view while
   * attached; verifyDrawable accepts it, and onDetachedFromWindow removes the callback.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (this.mBackground != null) {
      this.mBackground.setCallback(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.mBackground != null) {
      this.mBackground.setCallback(null);
    }
  }

  /**
   * Applies desktop label settings from the device profile only when the dynamic grid exists. The
   * label is hidden when the text size is 0, when labels are turned off or when the icon scale is
   * 1.3 or more (e.g. 1.3 hides it and 1.25 keeps it).
   */
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    ///////////////////////////////////////////////////////////////////////////////////////////
    LauncherAppState app = LauncherAppState.getInstance();
    if (app.getDynamicGrid() != null) {
      DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();

      // Hide the label when no text size is set, labels are turned off or icons are scaled up
      if (grid.desktopTextSize == 0 || SettingData.getDesktopHideIconLabel(getContext())
              || SettingData.getDesktopIconScale(getContext()) >= 1.3f) {
        setTextVisibility(false);
      } else {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
        setTextColor(SettingData.getDesktopIconLabelColor(getContext()));
        setShadowsEnabled(Launcher.isFontShadows);
        if (grid.typeface != null) {
          setTypeface(grid.typeface, grid.typefaceStyle);
        }
        setGravity(Gravity.CENTER);
      }
      // mIconSize is set even when the label is hidden, because badge offsets and package icons
      // rely on it.
      mIconSize = (int) grid.iconSize;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The flag stops setPressed, fired by the key release inside super.onKeyUp, from updating the
    // icon; the outline is dropped afterwards.
    mIgnorePressedStateChange = true;
    boolean result = super.onKeyUp(keyCode, event);

    mPressedOrFocusedBackground = null;
    mIgnorePressedStateChange = false;
    return result;
  }

  /**
   * Returns true for every value, so the framework treats alpha as handled by this view; super is
   * called only when the alpha differs from the last one seen.
   */
  @Override
  protected boolean onSetAlpha(int alpha) {
    if (mPrevAlpha != alpha) {
      mPrevAlpha = alpha;
      super.onSetAlpha(alpha);
    }
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);
    // A stylus button gesture cancels the pending long press and marks the event as consumed.
    if (mStylusEventHelper.checkAndPerformStylusEvent(event)) {
      mLongPressHelper.cancelLongPress();
      result = true;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (!mStylusEventHelper.inStylusButtonPressed()) {
          // A long-press check is posted on down unless the stylus button is held, since that case
          // goes through the stylus helper.
          mLongPressHelper.postCheckForLongPress();
        }
        if (isPressed()) {
          // Invalidate immediately for the case where we remove
          // this view (i.e.
          // on long press), which will invoke drawableStateChanged()
          // with the content
          // pressed state (where we will remove the pressed outline)
          mDidInvalidateForPressedState = true;
          setCellLayoutPressedOrFocusedIcon();
        } else {
          mDidInvalidateForPressedState = false;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // On up or cancel the outline is dropped unless the view is still pressed, and the long
        // press is always cancelled.
        if (!isPressed()) {
          mPressedOrFocusedBackground = null;
        }
        mLongPressHelper.cancelLongPress();
        break;
    }
    return result;
  }

  /**
   * Called back by the icon cache once a high-res icon is ready. It does nothing if the view has
   * since been bound to a different object, since tags are compared by identity. mIconLoadRequest
   * is cleared first so that verifyHighRes inside the apply call does not cancel the request that
   * just delivered.
   */
  @Override
  public final void reapplyItemInfo(ItemInfo info) {
    if (getTag() == info) {
      mIconLoadRequest = null;
      mDisableRelayout = true;
      if (info instanceof AppInfo) {
        applyFromApplicationInfo((AppInfo) info);
      } else if (info instanceof ShortcutInfo) {
        applyFromShortcutInfo((ShortcutInfo) info, LauncherAppState
                .getInstance().getIconCache());
      } else if (info instanceof PackageItemInfo) {
        applyFromPackageItemInfo((PackageItemInfo) info);
      }
      mDisableRelayout = false;
    }
  }

  /**
   * The tag must be a ShortcutInfo. A null bitmap keeps the current icon and changes only the
   * title; otherwise the bitmap is shown using the hotseat or desktop icon type and stored back
   * into the info.
   */
  public final void resetShortcutIconAndName(Bitmap b, String title) {
    ShortcutInfo info = (ShortcutInfo) getTag();
    if (info == null) {
      // 可能并没有往桌面上绑定，所以清空了，但是回调有异步的
      return;
    }
    if (b != null) {
      DeviceProfile deviceProfile = LauncherAppState.getInstance()
              .getDynamicGrid().getDeviceProfile();
      setIcon(Utilities.createIconDrawable(getContext(), b,
              1), Utilities.getIconSize(
              getContext(),
              info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT ? 3
                      : 1));
      setDrawablePadding(deviceProfile);
      info.setIcon(b);
    }
    setText(title);
  }

  /**
   * The given drawable is normalized and resized to type 3, then used for both states. Passing
   * null leaves both caches null, so drawableStateChanged resolves them lazily.
   */
  public final void setAllAppsShortcut(boolean isAllAppsShortcut, Drawable allAppsDrawable) {
    this.isAllAppsShortcut = isAllAppsShortcut;
    mAllAppsDrawable = allAppsDrawable;
    if (mAllAppsDrawable != null) {
      // fixing the loaded drawable (resizing and normalization)
      mAllAppsDrawable = new BitmapDrawable(Utilities.createIconBitmap(mAllAppsDrawable, getContext()));
      Utilities.resizeIconDrawable(getContext(), mAllAppsDrawable, 3);
    }
    mAllAppsDrawablePressed = mAllAppsDrawable;
  }

  /**
   * Does not invalidate, so the marker appears on the next draw.
   */
  public final void setCornerBitmap(Bitmap bt, boolean isAd) {
    this.mTopLeftCornerBitmap = bt;
    this.isAd = isAd;
  }

  @Override
  public final void setFastScrollDimmed(boolean isDimmed) {
    // The color is saved only when not already dimmed; otherwise a second dim call would save the
    // dim color as the default.
    if (!this.mDimmed) {
      this.mDefaultTextColor = this.getCurrentTextColor();
    }
    this.mDimmed = isDimmed;
    this.setTextColor(isDimmed ? -8928196 : this.mDefaultTextColor);
  }

  /**
   * Scales linearly from 1.0 at focus 0 to 1.15 at focus 1, e.g. 0.5 gives 1.075. ObjectAnimator
   * reaches this setter through the "fastScrollFocus" property name.
   */
  public void setFastScrollFocus(float focus) {
    this.mFastScrollFocusFraction = focus;
    float s = 1.0f + (1.15f - 1.0f) * this.mFastScrollFocusFraction;
    this.setScaleX(s);
    this.setScaleY(s);
  }

  @Override
  public final void setFastScrollFocused(boolean focused, boolean animated) {
    // Repeated calls with the same state return early. Focusing animates over 175 ms with
    // deceleration and unfocusing over 125 ms with acceleration; non-animated calls jump straight
    // to 0 or 1.
    if (this.mFastScrollFocused == focused) {
      return;
    }
    this.mFastScrollFocused = focused;
    if (animated) {
      if (this.mFastScrollFocusAnimator != null) {
        this.mFastScrollFocusAnimator.cancel();
      }
      this.mFastScrollFocusAnimator = ObjectAnimator.ofFloat(this, "fastScrollFocus",
              new float[]{(!focused ? 0 : 1)});
      if (focused) {
        this.mFastScrollFocusAnimator.setInterpolator(new DecelerateInterpolator());
        this.mFastScrollFocusAnimator.setDuration(175);
      } else {
        this.mFastScrollFocusAnimator.setInterpolator(new AccelerateInterpolator());
        this.mFastScrollFocusAnimator.setDuration(125);
      }
      this.mFastScrollFocusAnimator.start();
    } else {
      setFastScrollFocus(!focused ? 0 : 1);
    }
  }

  /**
   * Any change of position or size flags the background for re-bounding in the next draw.
   */
  @Override
  protected boolean setFrame(int left, int top, int right, int bottom) {
    if (getLeft() != left || getRight() != right || getTop() != top
            || getBottom() != bottom) {
      mBackgroundSizeChanged = true;
    }
    return super.setFrame(left, top, right, bottom);
  }

  /**
   * A size of -1 keeps the drawable's current bounds; any other size makes it a square. Horizontal
   * layout uses the relative start slot on API 17 and up, and the vertical layout puts the icon on
   * top. Returns the drawable passed in.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public final Drawable setIcon(Drawable icon, int size) {
    mIcon = icon;
    if (size != -1) {
      mIcon.setBounds(0, 0, size, size);
    }
    if (this.mLayoutHorizontal) {
      if (Utilities.ATLEAST_JB_MR1) {
        setCompoundDrawablesRelative(mIcon, null, null, null);
      } else {
        setCompoundDrawables(mIcon, null, null, null);
      }
    } else {
      setCompoundDrawables(null, mIcon, null, null);
    }
    return icon;
  }

  /**
   * A transparent drawable keeps the label's position while hiding the icon; its side is the
   * texture width times the factor, e.g. 100 × 0.5 = 50.
   */
  public final void setIconInvisible(float scaleChroma) {
    setIcon(new ColorDrawable(Color.TRANSPARENT),
            (int) (Utilities.sIconTextureWidth * scaleChroma));
    setDrawablePadding(Launcher.getDeviceProfile());
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (!mIgnorePressedStateChange) {
      updateIconState();
    }
  }

  /**
   * Clears the current shadow; when shadows are enabled, draw sets the shadow layers again on each
   * frame.
   */
  public final void setShadowsEnabled(boolean pEnabled) {
    this.mShadowsEnabled = pEnabled;
    this.getPaint().clearShadowLayer();
    this.invalidate();
  }

  /**
   * Reads the container from the given view's tag but sets the icon on this view. Desktop
   * shortcuts use icon type 1; any other container uses 4, and a tag that is not a ShortcutInfo
   * leaves the container at 0. One launcher model value selects its own pair of lock/unlock
   * resources. Both bitmaps are built on every call and only one is shown.
   */
  public final void setStateChange(BubbleTextView bubbleTextView, boolean locked, Context context) {
    long container = 0;
    if (bubbleTextView.getTag() instanceof ShortcutInfo) {
      container = ((ShortcutInfo) bubbleTextView.getTag()).container;
    }
    int ui_type;
    if (container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
      ui_type = 1;
    } else {
      ui_type = 4;
    }
    int size = Utilities.getIconSize(getContext(), ui_type);
    Drawable d;
    Drawable du;
    if (SettingData.getLauncherModel(context).equals("launcher_model_ios")) {
      d = getResources().getDrawable(
              com.model.x.launcher.R.drawable.ios_desktop_locked);
      du = getResources().getDrawable(
              com.model.x.launcher.R.drawable.ios_desktop_unlock);
    } else {
      d = getResources().getDrawable(
              com.model.x.launcher.R.drawable.desktop_locked);
      du = getResources()
              .getDrawable(com.model.x.launcher.R.drawable.desktop_unlock);
    }
    Bitmap bitmap = Utilities.createIconBitmap(LauncherAppState.getInstance().getIconCache()
            .attachBelowUponBitmapDrawable(d, "desktop_lock"), context);
    Bitmap bitmapun = Utilities.createIconBitmap(LauncherAppState.getInstance().getIconCache()
            .attachBelowUponBitmapDrawable(du, "desktop_unlock"), context);
    Drawable icon;
    if (locked) {
      icon = new BitmapDrawable(bitmap);
    } else {
      icon = new BitmapDrawable(bitmapun);
    }
    this.setIcon(icon, size);
    invalidate();
  }

  /**
   * Releasing clears the outline. The result goes to the grandparent when it implements
   * BubbleTextShadowHandler, and then the icon's pressed state is refreshed.
   */
  final void setStayPressed(boolean stayPressed) {
    mStayPressed = stayPressed;
    if (!stayPressed) {
      mPressedOrFocusedBackground = null;
    }
    ViewParent p;
    if ((p = getParent()) != null && p.getParent() instanceof BubbleTextShadowHandler) {
      ((BubbleTextShadowHandler) p.getParent()).setPressedIcon(this, mPressedOrFocusedBackground);
    }
    setCellLayoutPressedOrFocusedIcon();
    updateIconState();
  }

  /**
   * A non-null tag must be an ItemInfo, since the cast throws otherwise, and it is passed to
   * checkItemInfo before being stored.
   */
  @Override
  public void setTag(Object tag) {
    if (tag != null) {
      LauncherModel.checkItemInfo((ItemInfo) tag);
    }
    super.setTag(tag);
  }

  /**
   * Records the requested color so setTextVisibility can restore it.
   */
  @Override
  public void setTextColor(int color) {
    mTextColor = color;
    super.setTextColor(color);
  }

  /**
   * Hides the label by painting it transparent rather than changing visibility, so layout and icon
   * position stay the same; draw() checks for this transparent color.
   */
  public final void setTextVisibility(boolean visible) {
    super.setTextColor(visible ? mTextColor : res.getColor(android.R.color.transparent));
    mIsTextVisible = visible;
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    return who == mBackground || super.verifyDrawable(who);
  }

  /**
   * Any earlier request is cancelled first, so at most one load is pending. A new load starts only
   * for an AppInfo, ShortcutInfo or PackageItemInfo tag that still uses a low-res icon.
   */
  public final void verifyHighRes() {
    if (mIconLoadRequest != null) {
      mIconLoadRequest.cancel();
      mIconLoadRequest = null;
    }
    if (getTag() instanceof AppInfo) {
      AppInfo app = (AppInfo) getTag();
      if (app.usingLowResIcon) {
        mIconLoadRequest = LauncherAppState.getInstance().getIconCache()
                .updateIconInBackground(this, app);
      }
    } else if (getTag() instanceof ShortcutInfo) {
      ShortcutInfo app = (ShortcutInfo) getTag();
      if (app.usingLowResIcon) {
        mIconLoadRequest = LauncherAppState.getInstance().getIconCache()
                .updateIconInBackground(this, app);
      }
    } else if (getTag() instanceof PackageItemInfo) {
      PackageItemInfo app = (PackageItemInfo) getTag();
      if (app.usingLowResIcon) {
        mIconLoadRequest = LauncherAppState.getInstance().getIconCache()
                .updateIconInBackground(this, app);
      }
    }
  }

  /**
   * Aligns the bitmap's right edge with the icon's right edge: a width of 200, an icon 120 wide
   * and a bitmap 30 wide give left = 100 + 60 − 30 = 130 plus scrollX. Because compound padding
   * top equals paddingTop + icon height + drawable padding, an ad marker's bottom lines up with
   * the icon bottom, and any other marker's top lines up with the icon top.
   */
  private void onDrawCorner(Canvas canvas) {
    if (mTopLeftCornerBitmap != null) {
      Drawable[] drawables = getCompoundDrawables();
      if (drawables[1] == null) return;
      canvas.save();
      int iconWidth = drawables[1].getBounds().width();
      int iconHeight = drawables[1].getBounds().height();
      int parentWidth = getWidth();
      if (this.isAd) {
        int left = getScrollX() + parentWidth / 2 + iconWidth / 2 - mTopLeftCornerBitmap.getWidth();
        int top = getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding() - mTopLeftCornerBitmap.getHeight();
        canvas.drawBitmap(mTopLeftCornerBitmap, left, top, null);
      } else {
        int left = getScrollX() + parentWidth / 2 + iconWidth / 2 - mTopLeftCornerBitmap.getWidth();
        int top = getScrollY() + getCompoundPaddingTop() - getCompoundDrawablePadding() - iconHeight;
        canvas.drawBitmap(mTopLeftCornerBitmap, left, top, null);
      }
      canvas.restore();
    }
  }

  private void setCellLayoutPressedOrFocusedIcon() {
    if (getParent() instanceof ShortcutAndWidgetContainer) {
      ShortcutAndWidgetContainer parent = (ShortcutAndWidgetContainer) getParent();
      if (parent != null) {
        parent.getParent();
      }
    }
  }

  /**
   * Landscape gets no gap; portrait gets half the difference between the folder and icon sizes.
   */
  private void setDrawablePadding(DeviceProfile grid) {
    int padding = grid.isLandscape ? 0 : (int) ((grid.folderIconSizePx - grid.iconSizePx) / 2f);
    setCompoundDrawablePadding(padding);
  }

  private void updateIconState() {
    // Keep the icon's pressed state in sync with this view.
    if (mIcon instanceof FastBitmapDrawable) {
      ((FastBitmapDrawable) mIcon).setPressed(isPressed() || mStayPressed);
    }
  }
  ///////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Receives the pressed or focused background of a child BubbleTextView.
   */
  public interface BubbleTextShadowHandler {
    /**
     * Called by setStayPressed with the current outline, which is null once the view is released.
     */
    public abstract void setPressedIcon(BubbleTextView textView, Bitmap background);
  }
}
