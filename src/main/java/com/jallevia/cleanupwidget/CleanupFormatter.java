package com.jallevia.cleanupwidget;

import java.util.Locale;

/** Texts of the clean-up widget. */
public final class CleanupFormatter {

    /** A memory share as a whole percentage, e.g. 0.634 gives "63%". */
    public static String format(float state) {
        // Locale.US keeps ASCII digits; 0.634 × 100 = 63.4 rounds to 63.
        return String.format(Locale.US, "%d%%", Math.round(state * 100));
    }
}
