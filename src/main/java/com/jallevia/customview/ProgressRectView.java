/*
 * Draws a row of equal bars, one per page: bars before mCurrentPage are white and the rest
 * translucent white. The setters only store values, so the bars change at the next draw.
 */
package com.jallevia.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of page bars: those up to the current page are filled, the rest dim. Page 0 fills none. */
public class ProgressRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTotalPage = 1;
    private int mCurrentPage;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = Math.max(1, totalPage);
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getHeight();
        // The gap between bars equals the view's height. A view 100 wide and 4 high with 5 pages
        // gives bars (100 - 4*4) / 5 = 16.8 wide.
        float width = (getWidth() - gap * (mTotalPage - 1)) / mTotalPage;
        for (int i = 0; i < mTotalPage; i++) {
            // Page 2 fills bars 0 and 1.
            mPaint.setColor(i < mCurrentPage ? Color.WHITE : 0x66FFFFFF);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), mPaint);
        }
    }
}
