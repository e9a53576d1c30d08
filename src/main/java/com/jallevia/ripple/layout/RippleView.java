/*
 * Turns a tap anywhere in the container into a translucent circle that grows from the touch point,
 * then calls the registered listener. onTouchEvent records where the finger went down before
 * FrameLayout turns the tap into a click. The click listener set in the constructor starts
 * ripple(), whose animator feeds mRadius, and dispatchDraw paints the circle over the children
 * while mRadius is above zero. The listener is called only when the animation ends.
 */
package com.jallevia.ripple.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A container that answers a tap with a growing circle, then tells its listener. */
public class RippleView extends FrameLayout {
    /**
     * Length of one ripple, in milliseconds.
     */
    private static final int DURATION = 200;

    public interface OnRippleCompleteListener {
        void onComplete();
    }

    private OnRippleCompleteListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private float mRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        // Black at an alpha of 0x33 out of 0xFF, about 20%, so the children stay visible under the
        // circle.
        mPaint.setColor(0x33000000);
        setOnClickListener(v -> ripple());
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole container is the button: its children take no taps.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down position is kept, so the circle starts where the finger first touched even
        // if it moves before lifting.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        // Passing the event on lets FrameLayout turn the tap into a click, which calls ripple().
        return super.onTouchEvent(event);
    }

    private void ripple() {
        // The end radius is the view's diagonal, e.g. 300 by 400 gives 500, so the circle reaches
        // every corner from any start point.
        ValueAnimator anim = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        anim.setDuration(DURATION);
        anim.addUpdateListener(a -> {
            mRadius = (Float) a.getAnimatedValue();
            invalidate();
        });
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Back to zero hides the circle, since dispatchDraw draws only for a positive
                // radius.
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        anim.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the circle lies on top of them.
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
