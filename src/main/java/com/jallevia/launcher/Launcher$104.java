/*
 * Runnable that removes the captured cling view from the captured parent group when run; both are
 * fixed at construction, so the removal can be queued for later.
 */
package com.jallevia.launcher;

import android.view.View;
import android.view.ViewGroup;

final class Launcher$104 implements Runnable {
    final Launcher this$0;
    final ViewGroup val$parent;
    final View val$cling;

    Launcher$104(Launcher launcher, ViewGroup viewGroup, View view) {
        this$0 = launcher;
        val$parent = viewGroup;
        val$cling = view;
    }

    @Override
    public final void run() {
        val$parent.removeView(val$cling);
    }
}
