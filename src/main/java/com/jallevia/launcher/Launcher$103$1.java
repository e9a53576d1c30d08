/*
 * Thread started by the cling-dismiss runnable: it re-enables sliding on the launcher's sliding
 * menu when one exists, then stores true under that runnable's flag key in shared preferences.
 */
package com.jallevia.launcher;

import android.content.SharedPreferences;

final class Launcher$103$1 extends Thread {
    final Launcher$103 this$1;

    Launcher$103$1(Launcher$103 outer, String name) {
        super(name);
        this$1 = outer;
    }

    public final void run() {
        if (this$1.this$0.getSlidingMenu() != null) {
            this$1.this$0.getSlidingMenu().setSlidingEnabled(true);
        }
        SharedPreferences.Editor edit = this$1.this$0.mSharedPrefs.edit();
        edit.putBoolean(this$1.val$flag, true);
        // commit writes synchronously and blocks until done, which this separate thread keeps off
        // its caller.
        edit.commit();
    }
}
