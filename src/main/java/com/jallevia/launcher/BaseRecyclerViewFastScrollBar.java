package com.jallevia.launcher;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The fast scroller of the app lists.
 */
public class BaseRecyclerViewFastScrollBar {
    /** Where the thumb is; y > 0 once the list has been scrolled down. */
    public final Point mThumbOffset = new Point();
    /**
     * Holds the thumb's area; isNearPoint tests against it, so a point only counts once these
     * bounds are set.
     */
    private final Rect mThumbBounds = new Rect();

    /** A view that the fast scroller highlights while it scrolls past it. */
    public interface FastScrollFocusableView {
        /**
         * animated false applies the highlight at once.
         */
        void setFastScrollFocused(boolean focused, boolean animated);

        void setFastScrollDimmed(boolean dimmed);
    }

    /** Whether (x, y) is on the thumb. */
    public boolean isNearPoint(int x, int y) {
        return mThumbBounds.contains(x, y);
    }
}
