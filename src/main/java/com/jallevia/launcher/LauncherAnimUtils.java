package com.jallevia.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

/** Animation helpers of the Launcher. */
public final class LauncherAnimUtils {
    private LauncherAnimUtils() {
    }

    /** Starts the animation once the view has drawn its first frame, so it starts from a laid out view. */
    public static void startAnimationAfterNextDraw(Animator animator, View view) {
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            private boolean mStarted;

            @Override
            public void onDraw() {
                if (mStarted) {
                    return;
                }
                mStarted = true;
                view.post(() -> {
                    animator.start();
                    view.getViewTreeObserver().removeOnDrawListener(this);
                });
            }
        });
        view.invalidate();
    }
}
