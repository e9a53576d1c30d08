/*
 * Begins a zoom transition into the apps tab host only while the captured AnimatorSet is still the
 * launcher's current one. It sets the zoom pivots on toView first. It then announces the start to
 * both views with the animated flag and defers the animator until after the next draw.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$70 implements Runnable {
   final Launcher launcher;
   final AnimatorSet stateAnimation;
   final AppsCustomizeTabHost toView;
   final float scale;
   final View fromView;
   final boolean animated;

   Launcher$70(Launcher launcher, AnimatorSet stateAnimation, AppsCustomizeTabHost toView, float scale, View fromView, boolean animated) {
      this.launcher = launcher;
      this.stateAnimation = stateAnimation;
      this.toView = toView;
      this.scale = scale;
      this.fromView = fromView;
      this.animated = animated;
   }

   @Override
   public final void run() {
      if(this.launcher.mStateAnimation != this.stateAnimation) {
         ;
      } else {
         // Pivots are set before the start is announced and before the animator runs, so any
         // scaling uses them from the first frame.
         Launcher.setPivotsForZoom(this.toView);
         this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated);
         this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated);
         LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
      }
   }
}
