/*
 * Click listener that closes the launcher's permission-request view on any click, whichever view
 * was tapped.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$105 implements View.OnClickListener {
    final Launcher this$0;

    Launcher$105(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void onClick(View view) {
        this$0.dismissRequestPermissionView();
    }
}
