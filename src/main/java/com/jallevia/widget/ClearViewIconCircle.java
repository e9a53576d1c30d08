/*
 * Draws a ring whose arc stands for the share of memory in use, with that share as text in its
 * centre and, when one is bound, in a separate message view. Every change goes through setAngle,
 * which stores the angle, updates the message view and redraws; resetCircle jumps straight to the
 * current share, while animateTo runs through several angles. A tap lands on a full-size child and
 * calls boost, which frees memory through CleanerWidget.clean and animates from the current arc
 * down to empty and up to the new share. While attached, the ACTION_REFRESH broadcast resets the
 * arc.
 */
package com.jallevia.widget;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jallevia.cleanupwidget.CleanupFormatter;
import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.launcher.LauncherKKWidgetHostView;

/**
 * The booster: a ring whose arc is the share of memory in use, with the percentage in the middle.
 * A tap frees memory; the arc runs down and back up to the new share.
 */
public class ClearViewIconCircle extends LauncherKKWidgetHostView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Sweep of the arc in degrees, the share times 360: 0.5 in use gives 180.
     */
    float mAngle;
    private TextView mMessageView;
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetCircle();
        }
    };

    public ClearViewIconCircle(Context context) {
        this(context, null);
    }

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // An empty text view filling the widget takes the taps.
        TextView tapArea = new TextView(context);
        tapArea.setOnClickListener(v -> boost());
        addView(tapArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resetCircle();
    }

    /** A text view below the ring that shows the percentage too. */
    public void bindMessageView(TextView view) {
        mMessageView = view;
        resetCircle();
    }

    /** Sets the arc to the memory in use now. */
    public void resetCircle() {
        // The helper's share is a fraction, e.g. 0.6 gives 216 degrees.
        setAngle(CleanupWidgetHelper.getCurrentState() * 360f);
    }

    /** Runs the arc from empty up to the memory in use. */
    public void prepareAnimation() {
        animateTo(0f, CleanupWidgetHelper.getCurrentState() * 360f);
    }

    void boost() {
        CleanerWidget.clean(getContext());
        // The target share is read after cleaning, so the arc ends at the value left after memory
        // was freed.
        animateTo(mAngle, 0f, CleanupWidgetHelper.getCurrentState() * 360f);
    }

    private void animateTo(float... angles) {
        // With three values the animator passes through each in turn within the one 600 ms
        // duration.
        ValueAnimator anim = ValueAnimator.ofFloat(angles);
        anim.setDuration(600);
        anim.addUpdateListener(a -> setAngle((Float) a.getAnimatedValue()));
        anim.start();
    }

    void setAngle(float angle) {
        mAngle = angle;
        if (mMessageView != null) {
            // The text follows each animated angle, so it counts down and up with the arc.
            mMessageView.setText(CleanupFormatter.format(angle / 360f));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side: a 200 by 300 view gives 20.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        // Insetting by the stroke keeps the thick line inside the view.
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float side = Math.min(mOval.width(), mOval.height());
        // Centres a square in the oval so the ring is round: 160 by 260 becomes 160 by 160, inset
        // 50 at top and bottom.
        mOval.inset((mOval.width() - side) / 2, (mOval.height() - side) / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x55FFFFFF);
        // A faint full ring as the track the arc runs on.
        canvas.drawOval(mOval, mPaint);
        // Green while under 75% in use, orange above.
        mPaint.setColor(mAngle < 270f ? 0xFF4CAF50 : 0xFFFF9800);
        // -90 degrees is twelve o'clock, and a positive sweep runs clockwise from there.
        canvas.drawArc(mOval, -90f, mAngle, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(side / 4);
        // The baseline is lowered by a twelfth of the side so the digits sit near the ring's
        // middle rather than above it.
        canvas.drawText(CleanupFormatter.format(mAngle / 360f), mOval.centerX(), mOval.centerY() + side / 12, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(mRefreshReceiver, new IntentFilter(CleanupWidgetHelper.ACTION_REFRESH),
                Context.RECEIVER_NOT_EXPORTED);
        resetCircle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mRefreshReceiver);
    }
}
