/*
 * Animator listener that resets its view's X and Y scale to 1.0 when the animation is cancelled.
 * This stops an interrupted scale animation from leaving the view at an in-between size.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherSetting$118 extends AnimatorListenerAdapter {
    final View view;
    final LauncherSetting launcherSetting;

    LauncherSetting$118(LauncherSetting launcherSetting, View view) {
        super();
        this.launcherSetting = launcherSetting;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
    }
}
