package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The bar above the desktop pages; it gets out of the way while the drawer is open. */
public class SearchDropTargetBar extends FrameLayout {
    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideSearchBar() {
        // INVISIBLE rather than GONE keeps the bar's space, so the pages below do not shift when
        // it hides.
        setVisibility(View.INVISIBLE);
    }

    public void showSearchBar() {
        setVisibility(View.VISIBLE);
    }
}
