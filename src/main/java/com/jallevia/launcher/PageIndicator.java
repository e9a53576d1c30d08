/*
 * Draws a centred row of dots from a page count and an active index that its owner sets; each
 * setter stores the value and calls invalidate so the row is redrawn.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the current page's dot is filled.
 */
public class PageIndicator extends View {
    public static final int TYPE_NORMAL = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPageCount;
    private int mActivePage;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int count) {
        mPageCount = count;
        invalidate();
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setActivePage(int page) {
        mActivePage = page;
        invalidate();
    }

    public int getActivePage() {
        return mActivePage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageCount < 2) {
            return;
        }
        // Size and spacing come from the view's height: at height 60 and width 300 with 3 pages,
        // radius is 10, gap 40 and startX (300 − 80) / 2 = 110, so the dots sit at x 110, 150 and
        // 190.
        float radius = getHeight() / 6f;
        float gap = radius * 4;
        float startX = (getWidth() - gap * (mPageCount - 1)) / 2f;
        for (int i = 0; i < mPageCount; i++) {
            // The active dot is opaque white and the others half-transparent white; an active
            // index out of range leaves every dot dim.
            mPaint.setColor(i == mActivePage ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(startX + i * gap, getHeight() / 2f, radius, mPaint);
        }
    }
}
