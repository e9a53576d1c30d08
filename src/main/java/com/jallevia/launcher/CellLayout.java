/*
 * One page of the home grid, holding a single ShortcutAndWidgetContainer child that every item
 * view is added to and removed from. In onMeasure the padded inner size is split into equal cells,
 * and the cell size is handed to the container before it is measured. LayoutParams keep an item's
 * first cell and spans, and setup turns them into a pixel box from that cell size. Each occupancy
 * query (getOccupiedCells, getChildAt, findCellForSpan) rescans the container's children rather
 * than keeping a cached map. onDraw paints the overview frame tint and the folder leave-behind
 * circle over the page.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the grid: item views sit on cells of a countX by countY grid.
 */
public class CellLayout extends ViewGroup {
    /**
     * Both counts must stay positive, because onMeasure divides the inner size by them.
     */
    private int mCountX = 4;
    private int mCountY = 4;
    /**
     * Set only in onMeasure, so these are 0 before the first measure pass, and the getters and the
     * leave-behind circle see 0 until then.
     */
    private int mCellWidth;
    private int mCellHeight;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    /**
     * {-1, -1} means there is no leave-behind mark; onDraw tests only the x entry.
     */
    private final int[] mFolderLeaveBehindCell = {-1, -1};
    private final Paint mLeaveBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The page's frame in overview: 0 hidden, 1 shown; the home page's frame has its own colour.
    private float mBackgroundAlpha;
    private boolean mIsDefaultPage;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the frame and the leave-behind
        // circle would never be painted.
        setWillNotDraw(false);
        mLeaveBehindPaint.setColor(0x40FFFFFF);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // The container is the page's only direct child; the removeView overrides below act on it,
        // so the container itself is never removed through them.
        addView(mShortcutsAndWidgets);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // Forces a new onMeasure, so the cell sizes are recomputed for the new counts.
        requestLayout();
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * Returns false and adds nothing when the first cell lies off the grid; a childId of -1 leaves
     * the view's id as it is.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // The first cell must lie on the grid; spans may reach past its edge.
        if (params.cellX >= 0 && params.cellX < mCountX && params.cellY >= 0 && params.cellY < mCountY) {
            if (childId != -1) {
                child.setId(childId);
            }
            mShortcutsAndWidgets.addView(child, index, params);
            return true;
        }
        return false;
    }

    @Override
    public void removeView(View view) {
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeAllViews() {
        mShortcutsAndWidgets.removeAllViews();
    }

    /** Which cells the items other than ignore cover. */
    boolean[][] getOccupiedCells(View ignore) {
        // Indexed [x][y], column first; isRegionFree depends on length being the column count.
        boolean[][] occupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            if (child == ignore) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Spans are clamped to the grid. For example, on 4 columns an item at cellX 3 with
            // span 2 marks only x = 3, and a negative cellX starts marking at 0.
            for (int x = Math.max(0, lp.cellX); x < Math.min(mCountX, lp.cellX + lp.cellHSpan); x++) {
                for (int y = Math.max(0, lp.cellY); y < Math.min(mCountY, lp.cellY + lp.cellVSpan); y++) {
                    occupied[x][y] = true;
                }
            }
        }
        return occupied;
    }

    /** The item covering the cell, or null. */
    public View getChildAt(int x, int y) {
        // If items overlap, the first one in child order is returned.
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** Puts into cell the first free place for a spanX by spanY item; false when there is none. */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        // Scans rows top to bottom and cells left to right, so the top-left free spot wins. On a
        // 4x4 grid with only (0,0) taken, a 2x1 item fails at x = 0 and gets (1,0). A span wider
        // or taller than the grid skips both loops and returns false, leaving cell unchanged.
        boolean[][] occupied = getOccupiedCells(null);
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionFree(occupied, x, y, spanX, spanY)) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isRegionFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        // Regions that reach outside the array are rejected before they are indexed; occupied[0]
        // requires at least one column.
        if (cellX < 0 || cellY < 0 || cellX + spanX > occupied.length || cellY + spanY > occupied[0].length) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        mFolderLeaveBehindCell[0] = -1;
        mFolderLeaveBehindCell[1] = -1;
        invalidate();
    }

    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        invalidate();
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public void setDefaultBg() {
        mIsDefaultPage = true;
        invalidate();
    }

    public void clearDefaultBg() {
        mIsDefaultPage = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0) {
            // setColor also sets the alpha to the colour's own 0xFF, so setAlpha has to come after
            // it.
            mBackgroundPaint.setColor(mIsDefaultPage ? 0xFF4FC3F7 : 0xFFFFFFFF);
            // Maps 0..1 onto 0..0x50; for example, alpha 0.5 gives 40 out of 255.
            mBackgroundPaint.setAlpha((int) (mBackgroundAlpha * 0x50));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroundPaint);
        }
        // While a folder is open, a soft circle marks the cell its icon left.
        if (mFolderLeaveBehindCell[0] >= 0) {
            // Centre of the cell. With a left padding of 10, cellWidth 100 and cell x 1, this
            // gives 10 + 1.5 * 100 = 160; the radius is a third of the cell's shorter side.
            float cx = getPaddingLeft() + (mFolderLeaveBehindCell[0] + 0.5f) * mCellWidth;
            float cy = getPaddingTop() + (mFolderLeaveBehindCell[1] + 0.5f) * mCellHeight;
            canvas.drawCircle(cx, cy, Math.min(mCellWidth, mCellHeight) / 3f, mLeaveBehindPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division below drops the remainder: an inner width of 1003 on 4 columns gives
        // cells of 250, and 3 px stay unused at the far edge.
        int innerW = width - getPaddingLeft() - getPaddingRight();
        int innerH = height - getPaddingTop() - getPaddingBottom();
        mCellWidth = innerW / mCountX;
        mCellHeight = innerH / mCountY;
        // Given before measure so the container can size its items with the new cells.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        // Takes the spec sizes whatever their mode, so the page always fills what its parent
        // offers.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container covers exactly the padded area, so the cell offsets computed in setup
        // start at the padding.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /** Where an item sits: its first cell and how many cells it spans. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /**
         * Pixel origin of the item inside the container, filled in by setup.
         */
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT is only a placeholder until setup replaces width and height.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        void setup(int cellWidth, int cellHeight) {
            // Margins shrink the box inside its cells. Span 2, cellWidth 100 and margins of 5 each
            // give width 190 and x = cellX * 100 + 5.
            width = cellHSpan * cellWidth - leftMargin - rightMargin;
            height = cellVSpan * cellHeight - topMargin - bottomMargin;
            x = cellX * cellWidth + leftMargin;
            y = cellY * cellHeight + topMargin;
        }
    }
}
