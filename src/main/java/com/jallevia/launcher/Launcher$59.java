/*
 * When a state animation ends, hides the dock divider and reports the end of the transition to
 * both the outgoing and incoming views.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$59 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final View fromView;
   final View toView;

   Launcher$59(Launcher launcher, View fromView, View toView) {
      this.launcher = launcher;
      this.fromView = fromView;
      this.toView = toView;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.launcher.hideDockDivider();
      // Both views get the same flags, true then false, and fromView is notified before toView.
      this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
      this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
   }
}
