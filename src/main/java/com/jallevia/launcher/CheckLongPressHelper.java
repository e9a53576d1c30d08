package com.jallevia.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a view's long click when it stays pressed for the long-press timeout. One runnable is
 * reused, so cancelling removes every pending post.
 */
public class CheckLongPressHelper {
    private final View mView;
    private final Runnable mCheckForLongPress = this::checkForLongPress;
    private boolean mHasPerformedLongPress;

    public CheckLongPressHelper(View v) {
        mView = v;
    }

    private void checkForLongPress() {
        // Skips the click if the view was detached or lost window focus while the timeout ran.
        if (mView.getParent() != null && mView.hasWindowFocus() && !mHasPerformedLongPress) {
            if (mView.performLongClick()) {
                // Clears the pressed look once the long click was handled; the flag is only set
                // when performLongClick returned true.
                mView.setPressed(false);
                mHasPerformedLongPress = true;
            }
        }
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        // Drops any earlier post first so only one check is ever pending.
        mView.removeCallbacks(mCheckForLongPress);
        mView.postDelayed(mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        mView.removeCallbacks(mCheckForLongPress);
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }
}
