package com.jallevia.launcher;

/**
 * The fast scroller of the app lists.
 */
public class BaseRecyclerViewFastScrollBar {
    /** A view that the fast scroller highlights while it scrolls past it. */
    public interface FastScrollFocusableView {
        void setFastScrollFocused(boolean focused, boolean animated);

        void setFastScrollDimmed(boolean dimmed);
    }
}
