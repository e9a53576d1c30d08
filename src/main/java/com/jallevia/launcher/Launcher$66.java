/*
 * Begins a transition into the apps tab host only if the captured animation is still the
 * launcher's current one. It announces the start to both views with the captured animated flag,
 * then defers the animator's start.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$66 implements Runnable {
   final Launcher launcher;
   final AnimatorSet stateAnimation;
   final View fromView;
   final boolean animated;
   final AppsCustomizeTabHost toView;

   Launcher$66(Launcher launcher, AnimatorSet stateAnimation, View fromView, boolean animated, AppsCustomizeTabHost toView) {
      this.launcher = launcher;
      this.stateAnimation = stateAnimation;
      this.fromView = fromView;
      this.animated = animated;
      this.toView = toView;
   }

   @Override
   public final void run() {
      if(this.launcher.mStateAnimation == this.stateAnimation) {
         this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated);
         this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated);
         // The guard above has shown mStateAnimation to be the captured stateAnimation;
         // LauncherAnimUtils.startAnimationAfterNextDraw is given it along with toView.
         LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
      }

   }
}
