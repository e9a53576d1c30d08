package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

    enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    State mState = State.NORMAL;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        setWillNotDraw(false);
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
        child.setOnClickListener(mLauncher);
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

    boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }
}
