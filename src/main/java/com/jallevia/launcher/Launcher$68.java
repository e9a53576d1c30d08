/*
 * Forwards each frame of a state animation to both views as a progress step. The animated value
 * must be a Float. It is unboxed and passed unchanged to
 * Launcher.dispatchOnLauncherTransitionStep, first for fromView and then for toView.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$68 implements ValueAnimator.AnimatorUpdateListener {
   final Launcher launcher;
   final View fromView;
   final AppsCustomizeTabHost toView;

   Launcher$68(Launcher launcher, View fromView, AppsCustomizeTabHost toView) {
      this.launcher = launcher;
      this.fromView = fromView;
      this.toView = toView;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      // A null animator is rejected with a RuntimeException carrying a clear message.
      if(animation == null) {
         throw new RuntimeException("animation is null");
      } else {
         float progress = ((Float)animation.getAnimatedValue()).floatValue();
         Launcher.dispatchOnLauncherTransitionStep(this.fromView, progress);
         Launcher.dispatchOnLauncherTransitionStep(this.toView, progress);
      }
   }
}
