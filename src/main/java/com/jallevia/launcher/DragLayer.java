/*
 * Hosts the launcher's top-level views and routes each touch in a set order. A waiting
 * touch-complete listener is told when a gesture ends, and a press outside any widget resize frame
 * removes the frames. The drag controller of the Launcher passed to setup then gets a chance to
 * take the touch, and a press outside an open folder closes the folder and consumes the press. It
 * also draws a filled circle over all children, placed by setCircleCenter and sized by
 * setCircleRadius.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root view. It draws the circle that grows from a tapped icon while its app opens, and a
 * touch outside an open folder closes the folder.
 */
public class DragLayer extends FrameLayout {
    private Launcher mLauncher;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleRadius;
    private float mCircleX;
    private float mCircleY;
    private final Rect mHitRect = new Rect();
    /**
     * One-shot: it is cleared right after it is called, so each setTouchCompleteListener call
     * yields at most one callback.
     */
    private TouchCompleteListener mTouchCompleteListener;

    /** Told when the touch that began over a widget ends, wherever it ends. */
    public interface TouchCompleteListener {
        void onTouchComplete();
    }

    public void setTouchCompleteListener(TouchCompleteListener listener) {
        mTouchCompleteListener = listener;
    }

    /** Shows the resize frame over a widget; a touch anywhere else takes it away. */
    public void addResizeFrame(View widget, CellLayout cellLayout) {
        // Any earlier frame goes first, so at most one resize frame is shown at a time.
        clearAllResizeFrames();
        AppWidgetResizeFrame frame = new AppWidgetResizeFrame(mLauncher, widget, cellLayout, this);
        // Added with zero size; snapToWidget is then called to place it over the widget.
        addView(frame, new LayoutParams(0, 0));
        frame.snapToWidget();
    }

    void clearAllResizeFrames() {
        // Walks backwards so that removing a child doesn't shift the indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof AppWidgetResizeFrame) {
                AppWidgetResizeFrame frame = (AppWidgetResizeFrame) getChildAt(i);
                removeViewAt(i);
                frame.dismiss();
            }
        }
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the flag that lets a FrameLayout skip its own drawing.
        setWillNotDraw(false);
        mCirclePaint.setColor(0xFFFFFFFF);
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Doesn't redraw; call it before setCircleRadius, which invalidates.
     */
    public void setCircleCenter(float x, float y) {
        mCircleX = x;
        mCircleY = y;
    }

    public void setCircleRadius(int radius) {
        mCircleRadius = radius;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Checked on every intercepted event, before any branch below can return.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchCompleteListener != null) {
            mTouchCompleteListener.onTouchComplete();
            mTouchCompleteListener = null;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AppWidgetResizeFrame) {
                    child.getHitRect(mHitRect);
                    // Frames are added as direct children, so the hit rect is in this layer's
                    // coordinates and compares directly with the event's position.
                    if (!mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
                        clearAllResizeFrames();
                    }
                }
            }
        }
        // The drag controller goes before the folder check; when it takes the event, this press
        // doesn't close an open folder.
        if (mLauncher != null && mLauncher.mWorkspace.mDragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        Folder folder = mLauncher == null ? null : mLauncher.getOpenFolder();
        if (folder != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            folder.getHitRect(mHitRect);
            if (!mHitRect.contains((int) ev.getX(), (int) ev.getY())) {
                mLauncher.closeFolder();
                // Returning true keeps the press from reaching the views beneath the folder.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLauncher != null && mLauncher.mWorkspace.mDragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the circle covers them; a radius of 0 or less draws
        // nothing.
        if (mCircleRadius > 0) {
            canvas.drawCircle(mCircleX, mCircleY, mCircleRadius, mCirclePaint);
        }
    }

    /** Whether the touch falls on the view (a descendant of this layer). */
    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Moves the rect from the view's own coordinates into this layer's; the view must be a
        // descendant, or the framework throws IllegalArgumentException.
        offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }
}
