/*
 * Starts a deferred state animation only if it is still the launcher's current one. Before it
 * starts, the transition start is announced to both views and focus moves to the destination view.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$60 implements Runnable {
   final Launcher launcher;
   final AnimatorSet stateAnimation;
   final View fromView;
   final View toView;

   Launcher$60(Launcher launcher, AnimatorSet stateAnimation, View fromView, View toView) {
      this.launcher = launcher;
      this.stateAnimation = stateAnimation;
      this.fromView = fromView;
      this.toView = toView;
   }

   @Override
   public final void run() {
      // mStateAnimation may have been replaced since this Runnable was created; an outdated
      // animation is then neither announced nor started.
      if(this.launcher.mStateAnimation == this.stateAnimation) {
         this.launcher.dispatchOnLauncherTransitionStart(this.fromView, true);
         this.launcher.dispatchOnLauncherTransitionStart(this.toView, true);
         this.toView.requestFocus();
         this.stateAnimation.start();
      }

   }
}
