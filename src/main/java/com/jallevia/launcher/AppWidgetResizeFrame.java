package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jallevia.launcher.widget.PendingAddWidgetInfo;

/**
 * A frame over a widget on the desktop: dragging one of its edges makes the widget take more or
 * fewer cells, never under its minimum span, off the grid or over other items. When the edge is let
 * go the new cells are stored.
 */
public class AppWidgetResizeFrame extends FrameLayout implements View.OnLayoutChangeListener {
    static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;
    final View mWidget;
    final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final int mMinSpanX;
    private final int mMinSpanY;
    private final int mTouchSlop;
    private int mEdge = -1;
    private float mDownX;
    private float mDownY;
    private int mStartX, mStartY, mStartSpanX, mStartSpanY;

    public AppWidgetResizeFrame(Launcher launcher, View widget, CellLayout cellLayout, DragLayer dragLayer) {
        super(launcher);
        mWidget = widget;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;
        Point min = getMinSpan((LauncherAppWidgetInfo) widget.getTag(), widget);
        mMinSpanX = min.x;
        mMinSpanY = min.y;
        // Each edge band is 24 dp deep; at density 2 that is 48 px in from each side.
        mTouchSlop = (int) (24 * getResources().getDisplayMetrics().density);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) (2 * getResources().getDisplayMetrics().density), 0xFF33B5E5);
        setBackground(border);
        widget.addOnLayoutChangeListener(this);
    }

    /** The frame follows the widget as it is laid out again, in a layout pass of its own. */
    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        // Posted, so that setLayoutParams in snapToWidget runs after the widget's layout pass and
        // not during it.
        post(this::snapToWidget);
    }

    /** Built-in widgets have their fixed minimum; app widgets the cells their provider's resize minimum needs. */
    static Point getMinSpan(LauncherAppWidgetInfo info, View widget) {
        // Items of type 5 take their minimum from LauncherKKWidgetHost, not from a provider.
        if (info.itemType == 5) {
            return LauncherKKWidgetHost.getKKWidgetMinSpan(info.appWidgetId);
        }
        AppWidgetProviderInfo provider = ((AppWidgetHostView) widget).getAppWidgetInfo();
        // Without provider info the current span is the minimum: the widget can grow but never
        // shrink.
        if (provider == null) {
            return new Point(info.spanX, info.spanY);
        }
        float density = widget.getResources().getDisplayMetrics().density;
        // A resize minimum of 0 means unset, so the provider's minimum size is used; dividing px
        // by density gives dp.
        int w = provider.minResizeWidth > 0 ? provider.minResizeWidth : provider.minWidth;
        int h = provider.minResizeHeight > 0 ? provider.minResizeHeight : provider.minHeight;
        // Capped at the current span, so that resize's clamp (span - min) is never negative.
        return new Point(Math.min(info.spanX, PendingAddWidgetInfo.spanFor(w / density)),
                Math.min(info.spanY, PendingAddWidgetInfo.spanFor(h / density)));
    }

    /** Lays the frame over the widget, in the drag layer's coordinates. */
    void snapToWidget() {
        int[] widgetPos = new int[2];
        int[] layerPos = new int[2];
        mWidget.getLocationInWindow(widgetPos);
        mDragLayer.getLocationInWindow(layerPos);
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = mWidget.getWidth();
        lp.height = mWidget.getHeight();
        lp.leftMargin = widgetPos[0] - layerPos[0];
        lp.topMargin = widgetPos[1] - layerPos[1];
        setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                float y = ev.getY();
                // Left is tested before top and right, so a touch in a corner (or across a frame
                // under two bands wide) takes the left edge.
                mEdge = x < mTouchSlop ? LEFT : y < mTouchSlop ? TOP : x > getWidth() - mTouchSlop ? RIGHT
                        : y > getHeight() - mTouchSlop ? BOTTOM : -1;
                // Every later move is measured from these start cells, not from the last move.
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
                mStartX = lp.cellX;
                mStartY = lp.cellY;
                mStartSpanX = lp.cellHSpan;
                mStartSpanY = lp.cellVSpan;
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // A touch off every edge returns false, so the frame gets no MOVE or UP for that
                // gesture.
                return mEdge != -1;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the frame itself moves while the widget
                // resizes. A drag of 1.6 cells rounds to 2.
                float delta = mEdge == LEFT || mEdge == RIGHT ? (ev.getRawX() - mDownX) / mCellLayout.getCellWidth()
                        : (ev.getRawY() - mDownY) / mCellLayout.getCellHeight();
                resize(mEdge, Math.round(delta));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                commit();
                return true;
        }
        return false;
    }

    /**
     * Moves one edge by delta cells from where the drag began; a place that is not allowed leaves the
     * widget where it is. Returns whether the widget took the new place.
     */
    boolean resize(int edge, int delta) {
        // Shrinking from the left: span 4, min 2, delta 3 is clamped to 2, giving x + 2 and span
        // 2. A negative delta grows the widget unclamped, and the free-region check decides.
        int x = mStartX, y = mStartY, spanX = mStartSpanX, spanY = mStartSpanY;
        if (edge == LEFT) {
            delta = Math.min(delta, spanX - mMinSpanX);
            x += delta;
            spanX -= delta;
        } else if (edge == TOP) {
            delta = Math.min(delta, spanY - mMinSpanY);
            y += delta;
            spanY -= delta;
        } else if (edge == RIGHT) {
            // The right and bottom edges keep x and y and only floor the span at the minimum.
            spanX = Math.max(mMinSpanX, spanX + delta);
        } else {
            // Any edge value other than LEFT, TOP and RIGHT is handled as BOTTOM.
            spanY = Math.max(mMinSpanY, spanY + delta);
        }
        if (!CellLayout.isRegionFree(mCellLayout.getOccupiedCells(mWidget), x, y, spanX, spanY)) {
            return false;
        }
        // Only the layout params change while dragging; commit writes the item and the database.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        lp.cellX = x;
        lp.cellY = y;
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        mWidget.requestLayout();
        return true;
    }

    /** The frame goes away; the widget keeps the cells it has. */
    void dismiss() {
        // The listener goes first, so the frame no longer follows the widget once it is dismissed.
        mWidget.removeOnLayoutChangeListener(this);
        commit();
    }

    /** Stores the cells the widget now takes. */
    void commit() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        ItemInfo info = (ItemInfo) mWidget.getTag();
        // With the cells unchanged there is no database write and no size update.
        if (info.cellX == lp.cellX && info.cellY == lp.cellY && info.spanX == lp.cellHSpan && info.spanY == lp.cellVSpan) {
            return;
        }
        info.cellX = lp.cellX;
        info.cellY = lp.cellY;
        info.spanX = lp.cellHSpan;
        info.spanY = lp.cellVSpan;
        ContentValues values = new ContentValues();
        values.put(LauncherSettings.Favorites.CELLX, info.cellX);
        values.put(LauncherSettings.Favorites.CELLY, info.cellY);
        values.put(LauncherSettings.Favorites.SPANX, info.spanX);
        values.put(LauncherSettings.Favorites.SPANY, info.spanY);
        LauncherModel.updateItemInDatabase(getContext(), info, values);
        if (mWidget instanceof AppWidgetHostView) {
            // The app widget is told its new size (dp) and draws itself for it.
            float density = getResources().getDisplayMetrics().density;
            // For example, 2 cells of 200 px at density 2 give 200 dp; the same size is passed as
            // minimum and maximum.
            int width = (int) (info.spanX * mCellLayout.getCellWidth() / density);
            int height = (int) (info.spanY * mCellLayout.getCellHeight() / density);
            ((AppWidgetHostView) mWidget).updateAppWidgetSize(null, width, height, width, height);
        }
    }
}
