package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A tutorial overlay over the home screen; it takes all touches until it is dismissed. */
public class Cling extends FrameLayout {

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes it consume touches, so nothing under the overlay receives them.
        setClickable(true);
    }

    /** Drops the dimmed background once the overlay has faded out. */
    void cleanup() {
        setBackground(null);
    }
}
