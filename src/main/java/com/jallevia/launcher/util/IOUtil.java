package com.jallevia.launcher.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IOUtil {
    private IOUtil() {
    }

    /** Closes c, ignoring null and errors. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                // A failed close is dropped, so do not use this where that could lose written
                // data.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
