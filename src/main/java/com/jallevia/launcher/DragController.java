/*
 * Drags an item in two stages. armDrag records the long-pressed view and its drag object; then
 * onInterceptTouchEvent starts the drag once the finger passes the touch slop from its down point.
 * startDrag draws the view into a bitmap shown in the drag layer at the view's place, hides the
 * original and tells the workspace. After that, onTouchEvent moves the image and drops it. Arming
 * must happen after the gesture's ACTION_DOWN, since a down clears any armed view.
 */
package com.jallevia.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Moves a long-pressed item with the finger: once the finger moves the item is picked up, its
 * image follows the finger over the drag layer, and on lifting it is dropped on the drop target
 * under the finger, or goes back where it was.
 */
public class DragController {
    /**
     * Minimum gap, in milliseconds, between two edge page switches.
     */
    private static final int PAGE_SWITCH_DELAY = 600;
    /**
     * Registration order is priority: drop offers the item to the targets in this order.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private Launcher mLauncher;
    // The long-pressed item, picked up when the finger moves.
    private View mArmedView;
    /**
     * mDragObject being non-null is what isDragging reports.
     */
    private DropTarget.DragObject mArmedObject;
    private DropTarget.DragObject mDragObject;
    private float mDownX;
    private float mDownY;
    private long mLastPageSwitch;

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    boolean isDragging() {
        return mDragObject != null;
    }

    /** The item may be picked up by the touch that long-pressed it. */
    void armDrag(Launcher launcher, View v, DropTarget.DragObject d) {
        mLauncher = launcher;
        mArmedView = v;
        mArmedObject = d;
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // A new gesture discards any earlier arming.
                mArmedView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Straight-line distance from the down point; with a slop of 8, a move of (6, 6)
                // is about 8.49 and starts the drag.
                if (mArmedView != null && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY)
                        > ViewConfiguration.get(mArmedView.getContext()).getScaledTouchSlop()) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mArmedView = null;
                break;
        }
        // True once dragging, so the rest of the gesture is intercepted and goes to onTouchEvent.
        return isDragging();
    }

    private void startDrag(MotionEvent ev) {
        View v = mArmedView;
        // Cleared so that later moves do not start the drag a second time.
        mArmedView = null;
        mDragObject = mArmedObject;
        if (mLauncher.mQuickAction != null) {
            mLauncher.mQuickAction.dismiss();
        }
        DragLayer dragLayer = mLauncher.getDragLayer();
        // At least 1 px each way, since createBitmap throws on a zero size.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        ImageView dragView = new ImageView(mLauncher);
        dragView.setImageBitmap(b);
        int[] pos = new int[2];
        int[] root = new int[2];
        v.getLocationInWindow(pos);
        dragLayer.getLocationInWindow(root);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());
        // The difference of the window positions places the image over the view inside the drag
        // layer.
        lp.leftMargin = pos[0] - root[0];
        lp.topMargin = pos[1] - root[1];
        dragLayer.addView(dragView, lp);
        mDragObject.dragView = dragView;
        mDragObject.originalView = v;
        // Hidden rather than removed; the workspace gets it back through originalView when the
        // drop completes.
        v.setVisibility(View.INVISIBLE);
        mLauncher.mWorkspace.onDragStart();
        onMove(ev.getX(), ev.getY());
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onMove(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                onMove(ev.getX(), ev.getY());
                drop(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(false);
                break;
        }
        return true;
    }

    /** The image follows the finger; held at a side of the desktop, the next page comes. */
    private void onMove(float x, float y) {
        mDragObject.x = (int) x;
        mDragObject.y = (int) y;
        // Measured from the down point, because the image starts over the view while the finger is
        // at that point.
        mDragObject.dragView.setTranslationX(x - mDownX);
        mDragObject.dragView.setTranslationY(y - mDownY);
        Workspace ws = mLauncher.mWorkspace;
        // A tenth of the width; on a 1080 px workspace the edge zones are 108 px wide.
        int edge = ws.getWidth() / 10;
        long now = SystemClock.uptimeMillis();
        // Switches at most once per delay, and only while the finger is above the workspace's
        // bottom edge.
        if (now - mLastPageSwitch > PAGE_SWITCH_DELAY && y < ws.getBottom()) {
            if (x < edge && ws.getCurrentPage() > 0) {
                mLastPageSwitch = now;
                ws.snapToPage(ws.getCurrentPage() - 1);
            } else if (x > ws.getWidth() - edge && ws.getCurrentPage() < ws.getPageCount() - 1) {
                mLastPageSwitch = now;
                ws.snapToPage(ws.getCurrentPage() + 1);
            }
        }
    }

    private void drop(boolean dropped) {
        DropTarget.DragObject d = mDragObject;
        // Cleared first, so isDragging is already false while the targets handle the drop.
        mDragObject = null;
        DropTarget accepted = null;
        if (dropped) {
            for (DropTarget target : mDropTargets) {
                // The first target that accepts takes the item; a cancelled drag offers it to no
                // target.
                if (target.acceptDrop(d)) {
                    target.onDrop(d);
                    accepted = target;
                    break;
                }
            }
        }
        mLauncher.getDragLayer().removeView(d.dragView);
        // A target is passed only if it is a View; success is whether any target accepted, so a
        // cancel reports null and false.
        mLauncher.mWorkspace.onDropCompleted(accepted instanceof View ? (View) accepted : null, d, false, accepted != null);
    }
}
