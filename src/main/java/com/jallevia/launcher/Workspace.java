package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import com.jallevia.launcher.notificationbadge.badge.PackageKey;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;
import com.jallevia.launcher.widget.QuickAction;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: one CellLayout page per workspace screen, in screen order.
 */
public class Workspace extends PagedView implements DropTarget {
    // Swipe gestures are on; set when a setting turns the swipe-down gesture on.
    public static boolean mSwipeGestureOn;
    // A double tap on the empty desktop runs its gesture action; set from the gesture settings.
    static boolean mDoubleTapGestureOn;
    private final android.view.GestureDetector mGestureDetector;
    final Launcher mLauncher;
    /**
     * Index of the home page. It is read from the preferences and changed by setDefaultPage.
     */
    int mDefaultPage;
    /**
     * Pages by screen id. Kept in step with mScreenOrder, whose index is the page index.
     */
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();
    // Asks the model for the other pages once the first one is drawn.
    private final Runnable mBindPages = new Workspace$1(this);
    // The first cell of the area an added item takes.
    int[] mTargetCell = new int[2];
    // The resize frame waiting for the pages to stop moving.
    Runnable mDelayedResizeRunnable;
    boolean mAnimatingViewIntoPlace;

    enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    private static final String DEFAULT_PAGE_KEY = "pref_default_page";
    /**
     * Pages shrink to 70% in overview.
     */
    private static final float OVERVIEW_SCALE = 0.7f;
    private static final int STATE_CHANGE_DURATION = 250;
    // The enter-overview animation runs.
    static boolean isStartAnimationTOEditMode;
    State mState = State.NORMAL;
    /**
     * Background alpha of each page at the start and end of a state change. Resized to the page
     * count on every change.
     */
    float[] mOldBackgroundAlphas = new float[0];
    float[] mNewBackgroundAlphas = new float[0];
    // The last change between normal and overview.
    private AnimatorSet mStateAnimation;
    DragController mDragController = new DragController();
    // An item is being dragged; the page added at the end for it, -1 when none.
    boolean mIsDragOccuring;
    /**
     * Screen id of the page added for a drag, or -1 when there is none.
     */
    private long mExtraEmptyScreenId = -1;
    private CellLayout mDropLayout;
    // A drop's end waits for the pages to stop moving.
    boolean mDeferDropCompleted;
    /**
     * Delay in ms before a deferred drop is finished while the pages are still moving.
     */
    private static final int DROP_COMPLETE_DELAY = 550;
    // Cleared while the dock shrinks after a remove.
    boolean mReduceInfo = true;
    boolean mIsLandscape;
    HotseatCellLayout mHotseatCellLayout;
    // The touch went down on empty desktop, not on an item.
    boolean mTabEmptySpace;
    private float mDownX;
    private float mDownY;
    /**
     * Fires the desktop long press only if the touch went down on empty desktop and no move, up or
     * cancel removed it first.
     */
    private final Runnable mCheckLongPress = () -> {
        if (mTabEmptySpace) {
            performLongClick();
        }
    };

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        setWillNotDraw(false);
        // The home page survives restarts. It is 0 when it was never set.
        mDefaultPage = mLauncher.mSharedPrefs.getInt(DEFAULT_PAGE_KEY, 0);
        mIsLandscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        mDragController.addDropTarget(this);
        mGestureDetector = new android.view.GestureDetector(context, new Workspace$5(this));
    }

    /**
     * Spring-loaded only while dragging. onDragEnd sets it back to NORMAL.
     */
    void onDragStart() {
        mIsDragOccuring = true;
        mState = State.SPRING_LOADED;
        post(new Workspace$2(this));
    }

    /** The drag ended: the item shows again where it now is; while the pages still move this waits for them. */
    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // While mDeferDropCompleted is set, a call finishes at once even if the pages still move,
        // so a drop is deferred at most once.
        if (isPageMoving() && !mDeferDropCompleted) {
            mDeferDropCompleted = true;
            postDelayed(new Workspace$24(this, target, d, isFlingToDelete, success), DROP_COMPLETE_DELAY);
            return;
        }
        d.originalView.setVisibility(View.VISIBLE);
        onDragEnd();
        if (success) {
            post(new Workspace$20(this));
        }
    }

    void onDragEnd() {
        mIsDragOccuring = false;
        mState = State.NORMAL;
        // Ending a drag removes empty pages, including the one added for that drag.
        stripEmptyScreens();
    }

    /** A blank last page to drop on, unless the last page is blank already. */
    void addExtraEmptyScreenOnDrag() {
        CellLayout last = (CellLayout) getPageAt(getPageCount() - 1);
        // Adds no second extra page, and none when the last page is already empty.
        if (mExtraEmptyScreenId == -1 && last != null && last.getShortcutsAndWidgets().getChildCount() > 0) {
            // The new id is one above the largest id in use, and at least 1, so it never clashes.
            // Example: ids 0, 3, 2 give 4.
            long id = 1;
            for (long screenId : mScreenOrder) {
                id = Math.max(id, screenId + 1);
            }
            mExtraEmptyScreenId = insertNewWorkspaceScreen(id);
        }
    }

    /** The dock or the current page under the point (drag layer coordinates), with the cell there. */
    private CellLayout findDropLayout(int x, int y, int[] cell) {
        int[] root = new int[2];
        mLauncher.getDragLayer().getLocationInWindow(root);
        // The dock is checked first, so it wins where the dock and a page overlap.
        for (CellLayout layout : new CellLayout[] {mLauncher.getHotseat().getCurLayout(), getCurrentDropLayout()}) {
            ShortcutAndWidgetContainer c = layout == null ? null : layout.getShortcutsAndWidgets();
            if (c == null || c.getWidth() == 0 || c.getHeight() == 0) {
                continue;
            }
            int[] pos = new int[2];
            c.getLocationInWindow(pos);
            // The container's offset from the drag layer, in the same coordinates as x and y.
            int left = pos[0] - root[0];
            int top = pos[1] - root[1];
            if (x >= left && x < left + c.getWidth() && y >= top && y < top + c.getHeight()) {
                // Example: 4 columns over 400 px, with x 250 px past the left edge, gives cell
                // 250*4/400 = 2. The right edge is excluded, so the cell stays below the count.
                cell[0] = (x - left) * layout.getCountX() / c.getWidth();
                cell[1] = (y - top) * layout.getCountY() / c.getHeight();
                return layout;
            }
        }
        return null;
    }

    /** Cells no other item covers take the item; so does an app or folder icon, for an app icon (a folder). */
    @Override
    public boolean acceptDrop(DragObject d) {
        ItemInfo info = (ItemInfo) d.dragInfo;
        // Stores the layout and the cell that onDrop and getFolderDropView read. They rely on
        // acceptDrop having run for the same drop.
        mDropLayout = findDropLayout(d.x, d.y, mTargetCell);
        return mDropLayout != null && (CellLayout.isRegionFree(mDropLayout.getOccupiedCells(d.originalView),
                mTargetCell[0], mTargetCell[1], info.spanX, info.spanY) || getFolderDropView(d) != null);
    }

    /** The app icon or folder icon on the drop cell that the dragged app icon joins in a folder; null when none. */
    private View getFolderDropView(DragObject d) {
        // Only the drop cell is checked. A widget never joins a folder, because it is no
        // ShortcutInfo.
        View over = mDropLayout.getChildAt(mTargetCell[0], mTargetCell[1]);
        boolean joins = d.dragInfo instanceof ShortcutInfo && over != null && over != d.originalView
                && (over.getTag() instanceof ShortcutInfo || over instanceof FolderIcon && ((FolderIcon) over).acceptDrop(d));
        return joins ? over : null;
    }

    /** Dropped on an app icon, both apps go into a new folder in its cell; on a folder icon, into that folder. */
    private void dropOnIcon(View over, DragObject d, long container, long screenId) {
        // An app icon under the drop turns into a new folder on its cell holding that app. The
        // dragged app then goes in as for an existing folder.
        if (over.getTag() instanceof ShortcutInfo) {
            FolderInfo folder = new FolderInfo();
            folder.title = getContext().getString(R.string.drawer_folder_name);
            folder.container = container;
            folder.screenId = screenId;
            folder.cellX = mTargetCell[0];
            folder.cellY = mTargetCell[1];
            LauncherModel.addItemToDatabase(mLauncher, folder);
            // The app icon's view leaves the cell so the folder icon can take its place.
            mDropLayout.removeView(over);
            FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, this, folder,
                    LauncherAppState.getInstance().getIconCache());
            addInScreen(icon, container, screenId, folder.cellX, folder.cellY, 1, 1);
            icon.addItem((ShortcutInfo) over.getTag());
            over = icon;
        }
        ((FolderIcon) over).onDrop(d);
        // The folder's badge sums its apps' counts, the new one's too.
        mapOverItems(false, new Workspace$31(this, new HashSet<>(Collections.singleton(((ItemInfo) over.getTag()).id))));
    }

    /** The item moves to the cell it was dropped on, and its new place is stored. */
    @Override
    public void onDrop(DragObject d) {
        ItemInfo info = (ItemInfo) d.dragInfo;
        boolean toDock = mDropLayout instanceof HotseatCellLayout;
        long container = toDock ? LauncherSettings.Favorites.CONTAINER_HOTSEAT : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        long screenId = toDock ? ((HotseatCellLayout) mDropLayout).mHotseatScreenId : getScreenIdForPageIndex(indexOfChild(mDropLayout));
        // The page added for the drag becomes a stored screen once something lands on it.
        if (screenId == mExtraEmptyScreenId) {
            LauncherModel.addScreen(getContext().getContentResolver(), screenId);
            mExtraEmptyScreenId = -1;
        }
        View over = getFolderDropView(d);
        // Taken out of its old layout first, since a view can have only one parent.
        CellLayout from = getParentCellLayoutForView(d.originalView);
        if (from != null) {
            from.removeView(d.originalView);
        }
        // On a folder drop the folder takes the item, so no cell move is stored here.
        if (over != null) {
            dropOnIcon(over, d, container, screenId);
            return;
        }
        addInScreen(d.originalView, container, screenId, mTargetCell[0], mTargetCell[1], info.spanX, info.spanY);
        LauncherModel.moveItemInDatabase(mLauncher, info, container, screenId, mTargetCell[0], mTargetCell[1]);
        // Only desktop widgets get a resize frame. Widgets in the dock do not.
        if (info instanceof LauncherAppWidgetInfo && !toDock) {
            onWidgetDropped(d.originalView);
        }
    }

    CellLayout getCurrentDropLayout() {
        return (CellLayout) getPageAt(getCurrentPage());
    }

    /** Long press on a desktop, dock or drawer item: the menu of what can be done with it. */
    boolean onItemLongClick(View v) {
        // Only item views get the menu, and none is shown in overview.
        if (!(v.getTag() instanceof ItemInfo) || isInOverviewMode()) {
            return false;
        }
        ItemInfo info = (ItemInfo) v.getTag();
        DropTarget.DragObject dragObject = new DropTarget.DragObject();
        dragObject.dragInfo = info;
        QuickAction quickAction = new QuickAction(mLauncher);
        // A drawer app (AppInfo) has app info, uninstall and share; it is not removed, edited or dragged from here.
        boolean inDrawer = info instanceof AppInfo;
        // A shortcut counts as an app only when its intent names an explicit component.
        boolean isApp = inDrawer || info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null
                && ((ShortcutInfo) info).intent.getComponent() != null;
        if (isApp) {
            quickAction.addActionItem(101, R.string.quick_action_app_info);
        }
        // A locked desktop (Lock desktop, not unlocked) keeps its items: no Remove, no drag.
        boolean locked = SettingData.getDesktopLockDesktop(mLauncher)
                && !SettingData.getDesktopUnLockDesktop(mLauncher);
        if (!inDrawer && !locked) {
            quickAction.addActionItem(102, R.string.quick_action_remove);
        }
        if (isApp) {
            quickAction.addActionItem(103, R.string.quick_action_uninstall);
        }
        boolean isWidget = info instanceof LauncherAppWidgetInfo;
        int widgetId = isWidget ? ((LauncherAppWidgetInfo) info).appWidgetId : 0;
        // A widget gets Edit only for appWidgetId 8081. Every other item outside the drawer always
        // gets it.
        if (!inDrawer && (!isWidget || widgetId == 8081)) {
            quickAction.addActionItem(105, R.string.quick_action_edit);
        }
        if (isApp) {
            quickAction.addActionItem(106, R.string.quick_action_share);
        }
        // Only dock items offer gestures.
        if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            quickAction.addActionItem(107, R.string.quick_action_gestures);
        }
        if (info instanceof LauncherAppWidgetInfo) {
            // Widgets can be resized; the free-style widget and the analog clock have their settings.
            quickAction.addActionItem(104, R.string.quick_action_resize);
            int appWidgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            // Only built-in widgets (type 5) with one of these two ids get settings. 8091 maps to
            // action 108 and 8090 to 109.
            if (info.itemType == 5 && (appWidgetId == 8091 || appWidgetId == 8090)) {
                quickAction.addActionItem(appWidgetId == 8091 ? 108 : 109, R.string.quick_action_widget_settings);
            }
        }
        quickAction.setOnActionItemClickListener(new Workspace$27(this, info, v));
        quickAction.show(v, dragObject);
        mLauncher.mQuickAction = quickAction;
        // The drag is armed after the menu shows. There is no drag for drawer apps or on a locked
        // desktop.
        if (!inDrawer && !locked) {
            mDragController.armDrag(mLauncher, v, dragObject);
        }
        return true;
    }

    /** The dock lost an item: one cell fewer, the rest close up around the all-apps button. */
    void removeCellToHotseat() {
        // Children without an ItemInfo tag are taken as the all-apps button. If there are several,
        // the last one wins.
        mHotseatCellLayout = mLauncher.getHotseat().getCurLayout();
        ShortcutAndWidgetContainer c = mHotseatCellLayout.getShortcutsAndWidgets();
        ArrayList<View> items = new ArrayList<>();
        View allApps = null;
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i).getTag() instanceof ItemInfo) {
                items.add(c.getChildAt(i));
            } else {
                allApps = c.getChildAt(i);
            }
        }
        // Sorted by column so the items keep their order as they close up.
        Collections.sort(items, (a, b) -> ((CellLayout.LayoutParams) a.getLayoutParams()).cellX
                - ((CellLayout.LayoutParams) b.getLayoutParams()).cellX);
        // Never fewer than one column.
        int count = Math.max(1, mHotseatCellLayout.getCountX() - 1);
        mHotseatCellLayout.setGridSize(count, 1);
        // The profile lives as long as the process: a Launcher created again lays the dock out with it.
        Launcher.getDeviceProfile().numHotseatIcons = count;
        int cell = 0;
        for (View item : items) {
            // Column count / 2 is kept for all-apps. Example: 5 columns become 4, all-apps sits at
            // 2, and three items go to 0, 1 and 3.
            if (allApps != null && cell == count / 2) {
                cell++;
            }
            ((CellLayout.LayoutParams) item.getLayoutParams()).cellX = cell++;
        }
        if (allApps != null) {
            ((CellLayout.LayoutParams) allApps.getLayoutParams()).cellX = count / 2;
        }
        // Views move only on the next layout. Cells are not stored here;
        // updateDockLocationsInDatabase does that.
        c.requestLayout();
    }

    /** Stores each dock item's cell. */
    void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        // Writes every dock item's current column, so call this after the columns change.
        ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i).getTag() instanceof ItemInfo) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) c.getChildAt(i).getLayoutParams();
                LauncherModel.moveItemInDatabase(mLauncher, (ItemInfo) c.getChildAt(i).getTag(),
                        LauncherSettings.Favorites.CONTAINER_HOTSEAT, layout.mHotseatScreenId, lp.cellX, lp.cellY);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every gesture starts as not on empty desktop. onTouchEvent decides on the down.
            mTabEmptySpace = false;
        }
        // Movement past the touch slop cancels the pending long press, even when the pages take
        // over the gesture.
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
                // A widget lets its touches through: over one, this is no empty desktop.
                mTabEmptySpace = !isOverItem(ev);
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The long press is timed here, not by the view, so it fires only while
                // mTabEmptySpace holds.
                postDelayed(mCheckLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mTabEmptySpace = false;
                    removeCallbacks(mCheckLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A swipe up or down over the empty desktop runs its gesture action.
                float dy = ev.getY() - mDownY;
                // Needs a quarter of the height and must be more than twice as vertical as
                // horizontal. Example: on a 2000 px page, dy 600 is over 500, so dx must stay
                // under 300.
                if (mSwipeGestureOn && !isInOverviewMode() && Math.abs(dy) > getHeight() / 4f
                        && Math.abs(dy) > 2 * Math.abs(ev.getX() - mDownX)) {
                    GestureActionUtil.startGestureAction(dy > 0 ? GestureActionUtil.GESTURE_SWIPE_DOWN
                            : GestureActionUtil.GESTURE_SWIPE_UP, mLauncher);
                }
                removeCallbacks(mCheckLongPress);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mCheckLongPress);
                break;
        }
        // The detector gets every event, including those handled above.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private boolean isOverItem(MotionEvent ev) {
        CellLayout page = getCurrentDropLayout();
        ShortcutAndWidgetContainer c = page == null ? null : page.getShortcutsAndWidgets();
        android.graphics.Rect r = new android.graphics.Rect();
        for (int i = 0; c != null && i < c.getChildCount(); i++) {
            // Both sides are in screen coordinates: the visible rect is global, so the raw event
            // position is used.
            if (c.getChildAt(i).getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    void enterOverviewMode() {
        // Entering overview a second time does nothing.
        if (mState != State.OVERVIEW) {
            changeState(State.OVERVIEW, true);
        }
    }

    /** Leaves overview on snapPage (-1: the current page); without animation when not animated. */
    void exitOverviewMode(int snapPage, boolean animated) {
        if (mState != State.OVERVIEW) {
            return;
        }
        // A negative snapPage keeps the current page.
        if (snapPage >= 0) {
            snapToPage(snapPage);
        }
        changeState(State.NORMAL, animated);
        mLauncher.onOverviewModeExit();
        post(new Workspace$4(this));
    }

    /** Shrinks the pages and shows their backgrounds for overview, or puts them back. */
    private void changeState(State state, boolean animated) {
        boolean overview = state == State.OVERVIEW;
        mState = state;
        // Hardware layers are built before animating. onTransitionEnd removes them again.
        buildPageHardwareLayers();
        int count = getPageCount();
        mOldBackgroundAlphas = new float[count];
        mNewBackgroundAlphas = new float[count];
        float scale = overview ? OVERVIEW_SCALE : 1f;
        // Kept so postAfterStateChange can wait for it to end.
        AnimatorSet anim = mStateAnimation = new AnimatorSet();
        AnimatorSet.Builder builder = anim.play(ObjectAnimator.ofFloat(this, View.SCALE_X, scale));
        builder.with(ObjectAnimator.ofFloat(this, View.SCALE_Y, scale));
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getPageAt(i);
            mOldBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = overview ? 1f : 0f;
            // Each page's background gets its own 0-to-1 driver. Its listener reads the old and
            // new alpha arrays filled above.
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
            // Leaving overview drops the hardware layers at once, not at the end of the animation.
            onTransitionEnd();
        }
        // Without animation, duration 0 and end() jump straight to the final values, so the end
        // listeners run before this returns.
        anim.setDuration(animated ? STATE_CHANGE_DURATION : 0);
        anim.start();
        if (!animated) {
            anim.end();
        }
    }

    /** Posts r once the pages have the size of their state: when a running change of state ends. */
    void postAfterStateChange(Runnable r) {
        // isStarted also covers the start delay. A finished or missing animation posts at once.
        if (mStateAnimation != null && mStateAnimation.isStarted()) {
            mStateAnimation.addListener(new PostAtEnd(r));
        } else {
            post(r);
        }
    }

    /** Posts its task when the animation ends. */
    private final class PostAtEnd extends AnimatorListenerAdapter {
        private final Runnable mTask;

        PostAtEnd(Runnable task) {
            mTask = task;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Posted rather than run inside the animator's end callback.
            post(mTask);
        }
    }

    /** A widget was just dropped on a page: once it is in place its resize frame shows ($17-$19). */
    void onWidgetDropped(View widget) {
        CellLayout cellLayout = getParentCellLayoutForView(widget);
        // Any widget that is not a LauncherAppWidgetHostView is treated as a
        // LauncherKKWidgetHostView.
        Runnable addResizeFrame = widget instanceof LauncherAppWidgetHostView
                ? new Workspace$17(this, (ItemInfo) widget.getTag(), (LauncherAppWidgetHostView) widget, cellLayout)
                : () -> mLauncher.getDragLayer().addResizeFrame((LauncherKKWidgetHostView) widget, cellLayout);
        mAnimatingViewIntoPlace = true;
        post(new Workspace$19(this, new Workspace$18(this, addResizeFrame)));
    }

    @Override
    protected void onPageEndMoving() {
        // A deferred resize frame runs once, when the pages stop moving.
        if (mDelayedResizeRunnable != null) {
            mDelayedResizeRunnable.run();
            mDelayedResizeRunnable = null;
        }
    }

    /** Removes the pages after the first that hold nothing (the page added for a drag among them), from the screen and the database. */
    void stripEmptyScreens() {
        // The drag's extra page is forgotten first; it is removed like any other empty page.
        mExtraEmptyScreenId = -1;
        CellLayout current = (CellLayout) getPageAt(getCurrentPage());
        // Goes from the end down, so a removal does not shift the pages still to be checked. Index
        // 0 is always kept.
        for (int i = getPageCount() - 1; i > 0; i--) {
            CellLayout page = (CellLayout) getPageAt(i);
            // The page on screen stays even when it is empty.
            if (page.getShortcutsAndWidgets().getChildCount() == 0 && page != current) {
                // Boxed as Long so mScreenOrder.remove drops this id, not the element at that
                // index. It is read before removeView, while the index still matches.
                Long screenId = getScreenIdForPageIndex(i);
                removeView(page);
                mWorkspaceScreens.remove(screenId);
                mScreenOrder.remove(screenId);
                getContext().getContentResolver().delete(LauncherSettings.WorkspaceScreens.CONTENT_URI, "_id=?",
                        new String[] {String.valueOf(screenId)});
                // The model's screen list is shared, so it is changed only under the model's lock.
                synchronized (LauncherModel.sBgLock) {
                    LauncherModel.sBgWorkspaceScreens.remove(screenId);
                }
            }
        }
        // The current page is found again by its view, since the pages before it may have gone.
        setCurrentPage(indexOfChild(current));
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
        // apply writes the preference in the background.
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
        // Posted after every draw, not only the first.
        post(mBindPages);
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
    }

    long insertNewWorkspaceScreen(long screenId) {
        // Inflated without attaching, then appended, so the page index equals the position in
        // mScreenOrder.
        CellLayout newScreen = (CellLayout) LayoutInflater.from(getContext())
                .inflate(com.model.x.launcher.R.layout.workspace_screen, this, false);
        DeviceProfile grid = Launcher.getDeviceProfile();
        newScreen.setGridSize((int) grid.numColumns, (int) grid.numRows);
        mWorkspaceScreens.put(screenId, newScreen);
        mScreenOrder.add(screenId);
        addView(newScreen);
        if (isInOverviewMode()) {
            // A page added in overview shows its frame as the others do.
            ValueAnimator bg = ValueAnimator.ofFloat(0f, 1f);
            bg.addUpdateListener(new Workspace$11(this, newScreen, newScreen.getBackgroundAlpha(), 1f));
            bg.setDuration(STATE_CHANGE_DURATION);
            bg.start();
        }
        return screenId;
    }

    CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    long getScreenIdForPageIndex(int index) {
        // An index out of range gives -1.
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    /** Puts an item view on a cell of a desktop page or of the dock. */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            layout = mLauncher.getHotseat().getCurLayout();
        } else {
            layout = getScreenWithId(screenId);
            // A desktop screen id with no page gets a new page, so every item finds a place.
            if (layout == null) {
                layout = getScreenWithId(insertNewWorkspaceScreen(screenId));
            }
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // Existing params are reused so their other fields are kept.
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
        // The item's id, narrowed to int, becomes the view id.
        int childId = (int) info.id;
        layout.addViewToCellLayout(child, -1, childId, lp, true);
        // Widgets handle their own clicks.
        if (!(info instanceof LauncherAppWidgetInfo)) {
            child.setOnClickListener(mLauncher);
        }
        // Every placed item, widgets too, shows the menu on long press.
        child.setOnLongClickListener(this::onItemLongClick);
    }

    /**
     * Puts an item from the widget picker on the first free area of the current page that fits its
     * span ($21 for built-in widgets, $22 for the others); tells the user when none is free.
     */
    boolean addExternalItem(PendingAddItemInfo info) {
        // On success, findFreeArea has set info's container, screen and cell.
        if (!findFreeArea(info)) {
            return false;
        }
        long container = info.container;
        long screenId = info.screenId;
        // Container and screen are captured here, after findFreeArea set them.
        Runnable onComplete = info instanceof PendingAddKKWidgetInfo
                ? new Workspace$21(this, (PendingAddKKWidgetInfo) info, info, container, screenId)
                : new Workspace$22(this, info, info, container, screenId);
        // The item is added only once spring-loaded mode has been left.
        mLauncher.exitSpringLoadedDragModeDelayed(true, false, onComplete);
        return true;
    }

    /** Gives info the first free area of the current page that fits its span; tells the user when none is free. */
    boolean findFreeArea(ItemInfo info) {
        long screenId = getScreenIdForPageIndex(getCurrentPage());
        CellLayout layout = getScreenWithId(screenId);
        // With no current page, the desktop counts as full.
        if (layout == null || !layout.findCellForSpan(mTargetCell, info.spanX, info.spanY)) {
            android.widget.Toast.makeText(getContext(), com.model.x.launcher.R.string.out_of_space,
                    android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
        info.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        info.screenId = screenId;
        info.cellX = mTargetCell[0];
        info.cellY = mTargetCell[1];
        return true;
    }

    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getPageCount(); i++) {
            layouts.add((CellLayout) getPageAt(i));
        }
        // The dock comes last, so walks visit the pages first.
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
        // Not attached to a window, so no layers can be built.
        if (getWindowToken() == null) {
            return;
        }
        for (int i = 0; i < getPageCount(); i++) {
            CellLayout page = (CellLayout) getPageAt(i);
            page.getShortcutsAndWidgets().setLayerType(LAYER_TYPE_HARDWARE, null);
            page.getShortcutsAndWidgets().buildLayer();
        }
    }

    /** Told about each item and its view; true stops the walk. */
    interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    /** Walks the items of the pages and the dock. */
    void mapOverItems(boolean recurse, ItemOperator op) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                View v = c.getChildAt(i);
                // Views without an ItemInfo tag are skipped.
                if (v.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) v.getTag(), v)) {
                    return;
                }
            }
        }
    }

    /** The package's notification count shows on its icons and is summed on the folders holding it. */
    void updateNotificationBadge(String packageName, int count) {
        // One key, reused and refilled for each item by updateFromItemInfo.
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<>();
        if (count > 0) {
            mapOverItems(false, new Workspace$28(this, packageKey, packageName, count, folderIds));
        }
        // The folders holding the app: their sums change too.
        mapOverItems(false, (info, v) -> {
            // Collects the ids of folders holding an app of this package, for both branches below.
            if (info instanceof FolderInfo) {
                for (ShortcutInfo si : ((FolderInfo) info).contents) {
                    if (packageKey.updateFromItemInfo(si) && packageName.equals(packageKey.mPackageName)) {
                        folderIds.add(info.id);
                    }
                }
            }
            return false;
        });
        if (count > 0) {
            mapOverItems(false, new Workspace$29(this, folderIds, packageKey, packageName, count));
            return;
        }
        // No more notifications: the badge goes from the icons and from the folders' sums.
        PackageKey key = new PackageKey(UserHandleCompat.myUserHandle());
        // Badge data is keyed by package and the current user.
        key.mPackageName = packageName;
        mLauncher.getBadgeDataProvider().removeBadgeInfo(key);
        mapOverItems(false, new Workspace$30(this, packageKey, Collections.singleton(key), folderIds));
        mapOverItems(false, new Workspace$31(this, folderIds));
    }

    void removeItemsByPackageName(ArrayList<String> packages, UserHandleCompat user) {
        // The component names of every item from these packages are gathered first, then removed
        // by component.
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
            // Item-to-view map, so folders can be redrawn after their contents change.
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
            // Folder contents are changed in place. The folder's view is only redrawn, not
            // removed.
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo info : folderAppsToRemove.get(folder)) {
                    folder.remove(info);
                }
                children.get(folder).invalidate();
            }
            // Views are removed after filtering, so the child list does not change during the
            // walk.
            for (View child : childrenToRemove) {
                layoutParent.removeView(child);
            }
        }
    }
}
