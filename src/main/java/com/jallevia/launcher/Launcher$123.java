/*
 * Animation listener that drops the animated view's hardware layer when the animation ends or is
 * canceled, on API levels above 16 only.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class Launcher$123 extends AnimatorListenerAdapter {
    final Launcher this$0;
    int animCount = 0;
    final View val$view;

    Launcher$123(Launcher launcher, View view) {
        this$0 = launcher;
        val$view = view;
    }

    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            val$view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // A cancel also resets rotation to zero so the view is not left tilted part-way; a normal
        // end keeps the rotation the animation reached.
        val$view.setRotation(0.0f);
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The framework calls this after a cancel as well, so a canceled animation clears the
        // layer twice.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            val$view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
