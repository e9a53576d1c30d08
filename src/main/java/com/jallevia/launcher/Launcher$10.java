/*
 * Named background thread that holds one locale configuration and, once started, passes it with
 * the launcher to the static locale routine, so that work runs off the thread that started it.
 */
package com.jallevia.launcher;

final class Launcher$10 extends Thread {
    final Launcher this$0;
    final Launcher.LocaleConfiguration val$localeConfiguration;

    Launcher$10(final Launcher launcher, final String threadName, final Launcher.LocaleConfiguration localeConfiguration) {
        super(threadName);
        this.this$0 = launcher;
        this.val$localeConfiguration = localeConfiguration;
    }

    public final void run() {
        Launcher.runLocaleConfiguration(this.this$0, this.val$localeConfiguration);
    }
}
