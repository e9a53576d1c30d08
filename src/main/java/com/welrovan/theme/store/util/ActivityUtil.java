package com.welrovan.theme.store.util;

/** Work the theme screens do before they are created. */
public final class ActivityUtil {
    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ActivityUtil() {
    }

    /** Nothing has to be prepared before a theme screen is created in this app. */
    public static void beforeCreate() {
    }
}
