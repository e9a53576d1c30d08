/*
 * The centre, radius and paint colour fix the single circle that onDraw paints. setColor and
 * setRadius redraw at once, and getRadius reads back the current size.
 */
package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A coloured circle that grows from a point over the view (the drawer's circle opening). */
public class RevealBackgroundView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setCenter(float x, float y) {
        mCenterX = x;
        // There is no invalidate here, so a new centre shows only at the next redraw; set it
        // before setRadius.
        mCenterY = y;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public float getRadius() {
        return mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing else is drawn here, so outside the radius only the view's own background, if it
        // has one, shows.
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
    }
}
