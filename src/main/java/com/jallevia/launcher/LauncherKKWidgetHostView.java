/*
 * Base frame for the launcher's own widgets that turns a held press into a long press while taps
 * still reach its children. A long-press check is posted on each down. It is cancelled on up, on
 * cancel, or when the drag layer reports the touch finished. Once the long press has fired, the
 * next intercepted event is consumed.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class LauncherKKWidgetHostView extends FrameLayout implements DragLayer.TouchCompleteListener {
    private CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);
    /**
     * Null when the context is not a Launcher, in which case no touch-complete callback is
     * registered.
     */
    private DragLayer mDragLayer;

    public LauncherKKWidgetHostView(Context context) {
        this(context, null);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            mDragLayer=((Launcher) context).getDragLayer();
        }
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        if (context instanceof Launcher) {
            mDragLayer=((Launcher) context).getDragLayer();
        }
    }

    public static Rect getDefaultPaddingForWidget() {
        return new Rect(0, 0, 0, 0);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }
    
    @Override
    public int getDescendantFocusability() {
        // Children never take focus; the widget is focused as a whole.
        return FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Consume any touch events for ourselves after longpress is triggered
        if (mLongPressHelper.hasPerformedLongPress()) {
            mLongPressHelper.cancelLongPress();
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Registering with the drag layer lets onTouchComplete cancel the check even when
                // the gesture ends where this view no longer receives it.
                mLongPressHelper.postCheckForLongPress();
                if (mDragLayer != null) {
                    mDragLayer.setTouchCompleteListener(this);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLongPressHelper.cancelLongPress();
                break;
        }

        // Returning false leaves ordinary events to child views until a long press fires.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLongPressHelper.cancelLongPress();
                break;
        }
        // Never consumes events itself; it only cancels a pending check when the gesture ends.
        return false;
    }
    
    @Override
    public final void onTouchComplete() {
        mLongPressHelper.cancelLongPress();
    }
}
