package com.jallevia.launcher;

import android.animation.ValueAnimator;

/**
 * Hands an animation's progress on as the weights of its start (a) and end (b) values.
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The weights always sum to 1; for example, a fraction of 0.25 gives a = 0.75 and b =
        // 0.25.
        float b = animation.getAnimatedFraction();
        onAnimationUpdate(1f - b, b);
    }

    abstract void onAnimationUpdate(float a, float b);
}
