/*
 * Lays out the dock as one row of cells with the all-apps button in the middle, and turns vertical
 * swipes that start on a dock item into the Launcher's dock gestures. At ACTION_DOWN,
 * onInterceptTouchEvent records the item under the finger and the start height. Once a move
 * travels past a third of the dock's height, the gesture is taken from the item. onTouchEvent then
 * fires the gesture on ACTION_UP. resetLayout relies on mContent, which onFinishInflate finds.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jallevia.launcher.widget.HotseatCellLayout;

/**
 * The dock below the pages, with the all-apps button in its middle cell.
 */
public class Hotseat extends FrameLayout {
    private HotseatCellLayout mContent;
    // The dock item a touch went down on, for its swipe gestures.
    private android.view.View mDownItem;
    private float mDownY;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (HotseatCellLayout) findViewById(com.model.x.launcher.R.id.layout);
    }

    /** A finger going up or down from a dock item is taken from it for the item's dock gesture. */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownItem = null;
            ShortcutAndWidgetContainer c = mContent.getShortcutsAndWidgets();
            for (int i = 0; i < c.getChildCount(); i++) {
                android.view.View v = c.getChildAt(i);
                android.graphics.Rect r = new android.graphics.Rect();
                v.getHitRect(r);
                // The hit rect is in the shortcut container's coordinates. Offsetting it by both
                // parents' left and top moves it into this view's coordinates, which is where the
                // event's x and y are measured.
                r.offset(mContent.getLeft() + c.getLeft(), mContent.getTop() + c.getTop());
                if (v.getTag() instanceof ItemInfo && r.contains((int) ev.getX(), (int) ev.getY())) {
                    mDownItem = v;
                }
            }
        }
        // Taps and short moves are not intercepted, so the item's own click and long-press
        // handlers still get them.
        return mDownItem != null && ev.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && isDockSwipe(ev);
    }

    private boolean isDockSwipe(android.view.MotionEvent ev) {
        // For a dock 300 px high, the finger must travel more than 100 px up or down.
        return Math.abs(ev.getY() - mDownY) > getHeight() / 3f;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        // The direction is chosen by where the finger ends: above the down point means up.
        if (mDownItem != null && ev.getActionMasked() == android.view.MotionEvent.ACTION_UP && isDockSwipe(ev)) {
            ((Launcher) getContext()).startDockGesture((ItemInfo) mDownItem.getTag(), ev.getY() < mDownY);
            mDownItem = null;
            return true;
        }
        return mDownItem != null || super.onTouchEvent(ev);
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }

    void resetLayout(int numIcons) {
        mContent.removeAllViews();
        mContent.setGridSize(numIcons, 1);
        BubbleTextView allAppsButton = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(com.model.x.launcher.R.layout.all_apps_button, mContent, false);
        allAppsButton.setAllAppsShortcut(true, null);
        allAppsButton.setOnClickListener(((Launcher) getContext())::onClickAllAppsButton);
        // With numIcons 5, the button lands in column 5 / 2 = 2. Launcher.isAllAppsShortcutRank
        // tests the same middle cell.
        mContent.addViewToCellLayout(allAppsButton, -1, com.model.x.launcher.R.id.all_apps_button,
                new CellLayout.LayoutParams(numIcons / 2, 0, 1, 1), true);
    }
}
