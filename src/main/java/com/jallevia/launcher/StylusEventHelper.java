/*
 * Tracks whether the stylus primary button is held across down and move events and fires the
 * view's long click on the event where it becomes held.
 */
package com.jallevia.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * A press with the stylus button held performs the view's long click at once.
 */
public class StylusEventHelper {
    private final View mView;
    private boolean mIsButtonPressed;

    public StylusEventHelper(View view) {
        mView = view;
    }

    public boolean checkAndPerformStylusEvent(MotionEvent event) {
        boolean stylusButton = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                && (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Fires only on the change to pressed, and clicks only if the view is
                // long-clickable; any other action, up and cancel included, clears the flag.
                if (stylusButton && !mIsButtonPressed) {
                    mIsButtonPressed = true;
                    return mView.isLongClickable() && mView.performLongClick();
                }
                mIsButtonPressed = stylusButton;
                return false;
            default:
                mIsButtonPressed = false;
                return false;
        }
    }

    public boolean inStylusButtonPressed() {
        return mIsButtonPressed;
    }
}
