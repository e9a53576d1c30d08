package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jallevia.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: one CellLayout page per workspace screen, in screen order.
 */
public class Workspace extends PagedView {
    // Swipe gestures are on; set when a setting turns the swipe-down gesture on.
    public static boolean mSwipeGestureOn;
    final Launcher mLauncher;
    int mDefaultPage;
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();
    // Asks the model for the other pages once the first one is drawn.
    private final Runnable mBindPages = new Workspace$1(this);
    // The first cell of the area an added item takes.
    int[] mTargetCell = new int[2];

    enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    private static final String DEFAULT_PAGE_KEY = "pref_default_page";
    private static final float OVERVIEW_SCALE = 0.7f;
    private static final int STATE_CHANGE_DURATION = 250;
    // The enter-overview animation runs.
    static boolean isStartAnimationTOEditMode;
    State mState = State.NORMAL;
    float[] mOldBackgroundAlphas = new float[0];
    float[] mNewBackgroundAlphas = new float[0];
    // The touch went down on empty desktop, not on an item.
    boolean mTabEmptySpace;
    private float mDownX;
    private float mDownY;
    private final Runnable mCheckLongPress = () -> {
        if (mTabEmptySpace) {
            performLongClick();
        }
    };

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        setWillNotDraw(false);
        mDefaultPage = mLauncher.mSharedPrefs.getInt(DEFAULT_PAGE_KEY, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTabEmptySpace = false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            removeCallbacks(mCheckLongPress);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Only touches no item took reach here: a long press on them shows the desktop options. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTabEmptySpace = true;
                mDownX = ev.getX();
                mDownY = ev.getY();
                postDelayed(mCheckLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mTabEmptySpace = false;
                    removeCallbacks(mCheckLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mCheckLongPress);
                break;
        }
        return super.onTouchEvent(ev);
    }

    boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    void enterOverviewMode() {
        if (mState != State.OVERVIEW) {
            changeState(State.OVERVIEW, true);
        }
    }

    /** Leaves overview on snapPage (-1: the current page); without animation when not animated. */
    void exitOverviewMode(int snapPage, boolean animated) {
        if (mState != State.OVERVIEW) {
            return;
        }
        if (snapPage >= 0) {
            snapToPage(snapPage);
        }
        changeState(State.NORMAL, animated);
        mLauncher.onOverviewModeExit();
    }

    /** Shrinks the pages and shows their backgrounds for overview, or puts them back. */
    private void changeState(State state, boolean animated) {
        boolean overview = state == State.OVERVIEW;
        mState = state;
        buildPageHardwareLayers();
        int count = getPageCount();
        mOldBackgroundAlphas = new float[count];
        mNewBackgroundAlphas = new float[count];
        float scale = overview ? OVERVIEW_SCALE : 1f;
        AnimatorSet anim = new AnimatorSet();
        AnimatorSet.Builder builder = anim.play(ObjectAnimator.ofFloat(this, View.SCALE_X, scale));
        builder.with(ObjectAnimator.ofFloat(this, View.SCALE_Y, scale));
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getPageAt(i);
            mOldBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = overview ? 1f : 0f;
            ValueAnimator bg = ValueAnimator.ofFloat(0f, 1f);
            bg.addUpdateListener(overview ? new Workspace$15(this, i, cl) : new Workspace$16(this, i, cl));
            builder.with(bg);
        }
        if (overview) {
            isStartAnimationTOEditMode = true;
            anim.addListener(new Workspace$14(this));
            CellLayout home = (CellLayout) getPageAt(mDefaultPage);
            if (home != null) {
                home.setDefaultBg();
            }
        } else {
            onTransitionEnd();
        }
        anim.setDuration(animated ? STATE_CHANGE_DURATION : 0);
        anim.start();
        if (!animated) {
            anim.end();
        }
    }

    /** The pages drop the hardware layers they were drawn with while changing state. */
    void onTransitionEnd() {
        for (int i = 0; i < getPageCount(); i++) {
            ((CellLayout) getPageAt(i)).getShortcutsAndWidgets().setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /** The current page becomes the home page, also after a restart. */
    void setDefaultPage() {
        mDefaultPage = getCurrentPage();
        mLauncher.mSharedPrefs.edit().putInt(DEFAULT_PAGE_KEY, mDefaultPage).apply();
    }

    @Override
    protected void notifyPageSwitch() {
        super.notifyPageSwitch();
        if (isInOverviewMode()) {
            mLauncher.updateHomeButton();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        post(mBindPages);
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
    }

    long insertNewWorkspaceScreen(long screenId) {
        CellLayout newScreen = (CellLayout) LayoutInflater.from(getContext())
                .inflate(com.model.x.launcher.R.layout.workspace_screen, this, false);
        DeviceProfile grid = Launcher.getDeviceProfile();
        newScreen.setGridSize((int) grid.numColumns, (int) grid.numRows);
        mWorkspaceScreens.put(screenId, newScreen);
        mScreenOrder.add(screenId);
        addView(newScreen);
        return screenId;
    }

    CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    /** Puts an item view on a cell of a desktop page or of the dock. */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            layout = mLauncher.getHotseat().getCurLayout();
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                layout = getScreenWithId(insertNewWorkspaceScreen(screenId));
            }
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        if (genericLp instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        ItemInfo info = (ItemInfo) child.getTag();
        int childId = (int) info.id;
        layout.addViewToCellLayout(child, -1, childId, lp, true);
        if (!(info instanceof LauncherAppWidgetInfo)) {
            child.setOnClickListener(mLauncher);
        }
    }

    /**
     * Puts an item from the widget picker on the first free area of the current page that fits its
     * span ($21 for built-in widgets, $22 for the others); tells the user when none is free.
     */
    boolean addExternalItem(PendingAddItemInfo info) {
        long screenId = getScreenIdForPageIndex(getCurrentPage());
        CellLayout layout = getScreenWithId(screenId);
        if (layout == null || !layout.findCellForSpan(mTargetCell, info.spanX, info.spanY)) {
            android.widget.Toast.makeText(getContext(), com.model.x.launcher.R.string.out_of_space,
                    android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
        long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        info.container = container;
        info.screenId = screenId;
        info.cellX = mTargetCell[0];
        info.cellY = mTargetCell[1];
        Runnable onComplete = info instanceof PendingAddKKWidgetInfo
                ? new Workspace$21(this, (PendingAddKKWidgetInfo) info, info, container, screenId)
                : new Workspace$22(this, info, info, container, screenId);
        mLauncher.exitSpringLoadedDragModeDelayed(true, false, onComplete);
        return true;
    }

    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getPageCount(); i++) {
            layouts.add((CellLayout) getPageAt(i));
        }
        if (mLauncher.getHotseat() != null) {
            layouts.add(mLauncher.getHotseat().getCurLayout());
        }
        return layouts;
    }

    CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    void buildPageHardwareLayers() {
        if (getWindowToken() == null) {
            return;
        }
        for (int i = 0; i < getPageCount(); i++) {
            CellLayout page = (CellLayout) getPageAt(i);
            page.getShortcutsAndWidgets().setLayerType(LAYER_TYPE_HARDWARE, null);
            page.getShortcutsAndWidgets().buildLayer();
        }
    }

    void removeItemsByPackageName(ArrayList<String> packages, UserHandleCompat user) {
        HashSet<String> packageNames = new HashSet<>(packages);
        HashSet<ItemInfo> infos = new HashSet<>();
        HashSet<ComponentName> cns = new HashSet<>();
        for (CellLayout layoutParent : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup layout = layoutParent.getShortcutsAndWidgets();
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getTag() instanceof ItemInfo) {
                    infos.add((ItemInfo) layout.getChildAt(i).getTag());
                }
            }
        }
        LauncherModel.filterItemInfos(infos, new Workspace$25(this, packageNames, cns));
        removeItemsByComponentName(cns, user);
    }

    void removeItemsByComponentName(HashSet<ComponentName> componentNames, UserHandleCompat user) {
        for (CellLayout layoutParent : getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup layout = layoutParent.getShortcutsAndWidgets();
            HashMap<ItemInfo, View> children = new HashMap<>();
            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                if (view.getTag() instanceof ItemInfo) {
                    children.put((ItemInfo) view.getTag(), view);
                }
            }
            ArrayList<View> childrenToRemove = new ArrayList<>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<>();
            LauncherModel.filterItemInfos(children.keySet(),
                    new Workspace$26(this, componentNames, folderAppsToRemove, childrenToRemove, children));
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo info : folderAppsToRemove.get(folder)) {
                    folder.remove(info);
                }
                children.get(folder).invalidate();
            }
            for (View child : childrenToRemove) {
                layoutParent.removeView(child);
            }
        }
    }
}
