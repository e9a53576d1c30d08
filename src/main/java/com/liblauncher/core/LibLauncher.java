package com.liblauncher.core;

/** The launcher library's entry point; init marks it ready for this process. */
public final class LibLauncher {
    private static boolean sInitialized;

    /**
     * Only sets the flag; calling it again changes nothing.
     */
    public static void init() {
        sInitialized = true;
    }
}
