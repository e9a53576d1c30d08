/*
 * Double-tap listener for the workspace, which acts only when mTabEmptySpace is true. If the
 * shared double-tap gesture flag is on, gesture action 7 runs; otherwise the gesture and buttons
 * preferences screen opens. Either way it returns the superclass result.
 */
package com.jallevia.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.jallevia.launcher.util.GestureActionUtil;

final class Workspace$5 extends GestureDetector.SimpleOnGestureListener {
    final Workspace this$0;

    Workspace$5(Workspace this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (this.this$0.mTabEmptySpace) {
            if (Workspace.mDoubleTapGestureOn) {
                GestureActionUtil.startGestureAction(7, this.this$0.mLauncher);
            } else {
                GestureAndButtonsPrefActivity.startPrefActivity(this.this$0.mLauncher);
            }
        }
        return super.onDoubleTap(e);
    }
}
