/*
 * Runs a circular reveal of the list. changingRadius animates a clip radius from 0 to the view's
 * diagonal over 300 ms. On each frame, draw clips to a circle centred at the x given to
 * setCenterLocation, on the bottom edge. A negative radius means no reveal is running, and the
 * list draws unclipped.
 */
package com.jallevia.launcher.allapps;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.BaseRecyclerViewFastScrollBar;

/** The N-style drawer list; a colour filter change is shown by a circle growing from a point. */
public class AllAppsRecyclerView extends RecyclerView {
    public int ScrollBarPadding;
    private final BaseRecyclerViewFastScrollBar mScrollbar = new BaseRecyclerViewFastScrollBar();
    private int mCenterX;
    /**
     * -1 marks that no reveal is in progress; draw only clips for values >= 0.
     */
    private float mRadius = -1;
    private final Path mClip = new Path();

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerViewFastScrollBar getmScrollbar() {
        return mScrollbar;
    }

    public void setCenterLocation(int x) {
        mCenterX = x;
    }

    /** Reveals the list again from the centre set before, at the bottom edge. */
    public void changingRadius() {
        // No point of the view is farther than the diagonal from a centre on the bottom edge, so
        // the final circle covers everything. For example, 1080x1920 ends at about 2203.
        ValueAnimator anim = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        anim.setDuration(300);
        anim.addUpdateListener(a -> {
            mRadius = (Float) a.getAnimatedValue();
            invalidate();
        });
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Going back to -1 after the last frame lets draw drop the clip instead of keeping
                // the final circle.
                mRadius = -1;
                invalidate();
            }
        });
        anim.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRadius >= 0) {
            mClip.reset();
            mClip.addCircle(mCenterX, getHeight(), mRadius, Path.Direction.CW);
            // save/restore keeps the clip from affecting anything drawn on the same canvas after
            // the list.
            canvas.save();
            canvas.clipPath(mClip);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
