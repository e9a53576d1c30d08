/*
 * Draws rings that spread from the centre and fade, while an animator loops a shared progress
 * value from 0 to 1. init must run before anything is drawn, because onDraw draws nothing while
 * the paint is still null. showWaveAnimation shows the view and starts the endless loop.
 * stopWaveAnimation cancels the loop, drops the animator and hides the view.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waves that spread from the middle of the screen while the desktop loads.
 */
public class LauncherLoadingRippleBackground extends View {
    private static final int RIPPLE_COUNT = 3;
    private static final long WAVE_DURATION = 1500;

    private Paint mPaint;
    private ValueAnimator mWaveAnimator;
    private float mProgress;

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to screen pixels.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mPaint.setColor(0xFFFFFFFF);
        mProgress = 0;
    }

    void showWaveAnimation() {
        setVisibility(VISIBLE);
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator.setDuration(WAVE_DURATION);
        // Repeats until stopWaveAnimation cancels it; each cycle takes WAVE_DURATION milliseconds.
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.addUpdateListener(animation -> {
            // Stores the progress for onDraw and asks for a redraw on every frame.
            mProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mWaveAnimator.start();
    }

    /** Ends the waves once the desktop is bound. */
    void stopWaveAnimation() {
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
            mWaveAnimator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            return;
        }
        // The largest ring reaches a third of the shorter side of the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ring runs a third of a cycle ahead of the one before and wraps with % 1. At
            // progress 0.8 the three rings sit at 0.8, 0.133 and 0.467, so one is always small,
            // one middle-sized and one large.
            float p = (mProgress + i / (float) RIPPLE_COUNT) % 1f;
            // A ring fades as it grows: at p 0.25 alpha is 191, and near p 1 it is almost clear,
            // so a ring vanishes just before it wraps back to the centre.
            mPaint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, mPaint);
        }
    }
}
