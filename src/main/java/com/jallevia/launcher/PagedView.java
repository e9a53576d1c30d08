/*
 * Lays each child out as a full-size page side by side and moves between pages by scrolling the
 * whole group horizontally. setCurrentPage jumps at once, while snapToPage animates through the
 * Scroller, which computeScroll steps each frame until it ends and calls onPageEndMoving. Once a
 * horizontal move passes the paging slop, touches are taken from the children; the finger scrolls
 * the pages, and on release the distance and fling speed pick the page to snap to. A
 * PageIndicator, if set, follows the page count and current page.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each; a swipe or fling moves to the next page.
 */
public abstract class PagedView extends ViewGroup {
    private static final int PAGE_SNAP_DURATION = 550;
    private static final int MIN_FLING_VELOCITY = 500;

    /**
     * The page shown or, during a snap, the page being moved to; snapToPage sets it before the
     * scroll starts.
     */
    protected int mCurrentPage;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;
    protected PageIndicator mPageIndicator;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setPageIndicator(PageIndicator indicator) {
        mPageIndicator = indicator;
        onPageCountChanged();
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        // Stopping a running snap first keeps computeScroll from scrolling away from the page set
        // here.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Clamped into range: with 4 pages a request for 7 becomes 3, and at width 1080 the scroll
        // goes to 3240.
        mCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
        notifyPageSwitch();
    }

    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        // Measured from the current offset, so a snap from a half-dragged position moves only the
        // rest: scrollX 1500 to page 1 at width 1080 gives delta −420.
        int delta = page * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, PAGE_SNAP_DURATION);
        mCurrentPage = page;
        notifyPageSwitch();
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
            // The step that ends the scroll calls onPageEndMoving once; after abortAnimation,
            // computeScrollOffset returns false, so an aborted scroll never calls it.
            if (mScroller.isFinished()) {
                onPageEndMoving();
            }
        }
    }

    public boolean isPageMoving() {
        return !mScroller.isFinished();
    }

    protected void onPageEndMoving() {
    }

    protected void onPageCountChanged() {
        if (mPageIndicator != null) {
            mPageIndicator.setPageCount(getPageCount());
            mPageIndicator.setActivePage(mCurrentPage);
        }
    }

    protected void notifyPageSwitch() {
        if (mPageIndicator != null) {
            mPageIndicator.setActivePage(mCurrentPage);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        onPageCountChanged();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removing the current page when it is the last one moves the current page to the new last
        // one, or 0 when none remain.
        if (mCurrentPage >= getChildCount()) {
            mCurrentPage = Math.max(0, getChildCount() - 1);
        }
        onPageCountChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // A size change re-aligns the scroll to the current page unless a snap is still running.
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A touch during a running snap is taken at once so the user can catch the moving
                // pages.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only after the move passes the slop does the group take the gesture from its
                // children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // When dragging starts here, mLastX is still the down point, so the first scroll
                // covers the whole move since the down.
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    scrollBy((int) (mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // At width 1080 a third is 360, so a release 400 px left of the down point, or
                    // a leftward fling faster than 500 px per second, goes to the next page;
                    // snapToPage clamps at the ends.
                    float moved = ev.getX() - mDownX;
                    // A swipe past a third of the page, or a fling, turns the page.
                    int page = mCurrentPage;
                    if (moved < -getWidth() / 3f || velocity < -MIN_FLING_VELOCITY) {
                        page++;
                    } else if (moved > getWidth() / 3f || velocity > MIN_FLING_VELOCITY) {
                        page--;
                    }
                    snapToPage(page);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // After an up this test fails, so a release only resets; a cancel while dragging
                // snaps back to the current page.
                if (mIsBeingDragged && ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    snapToPage(mCurrentPage);
                }
                mIsBeingDragged = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Always true so the rest of the gesture keeps coming here; a gesture that never passed
        // the slop ends without changing page.
        return true;
    }
}
