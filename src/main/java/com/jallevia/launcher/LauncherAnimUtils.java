package com.jallevia.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

/** Animation helpers of the Launcher. */
public final class LauncherAnimUtils {
    // About two frames: when the view has not been drawn by then, the animation starts anyway.
    private static final long DRAW_WAIT = 32;

    private LauncherAnimUtils() {
    }

    /**
     * Starts the animation once the view has drawn its first frame, so it starts from a laid out
     * view. A window with no surface draws nothing; there it starts a little later without the draw.
     */
    public static void startAnimationAfterNextDraw(Animator animator, View view) {
        // A one-element array, so the lambda below can read and clear a listener that is only
        // assigned after it.
        ViewTreeObserver.OnDrawListener[] listener = new ViewTreeObserver.OnDrawListener[1];
        Runnable start = () -> {
            // Runs after the first draw or after DRAW_WAIT, whichever comes first; clearing the
            // listener makes the later run do nothing.
            if (listener[0] != null) {
                view.getViewTreeObserver().removeOnDrawListener(listener[0]);
                listener[0] = null;
                animator.start();
            }
        };
        // Posts instead of removing here, because the observer rejects removing a draw listener
        // while it dispatches onDraw.
        listener[0] = () -> view.post(start);
        view.getViewTreeObserver().addOnDrawListener(listener[0]);
        view.postDelayed(start, DRAW_WAIT);
        // Asks for a draw, so that the listener fires.
        view.invalidate();
    }
}
