/*
 * Listener for a transition into the apps tab host. When the animation starts, it resets the
 * destination's translation to zero, makes it visible and brings it to the front. When it ends, it
 * reports the end to both views with the captured animated flag, then hides the search bar if
 * present and hides the dock divider.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$65 extends AnimatorListenerAdapter {
   long startTime;
   final Launcher launcher;
   final AppsCustomizeTabHost toView;
   final View fromView;
   final boolean animated;

   Launcher$65(Launcher launcher, AppsCustomizeTabHost toView, View fromView, boolean animated) {
      this.launcher = launcher;
      this.toView = toView;
      this.fromView = fromView;
      this.animated = animated;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
      this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
      if(this.launcher.mSearchDropTargetBar != null) {
         this.launcher.mSearchDropTargetBar.hideSearchBar();
      }

      this.launcher.hideDockDivider();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      // The start time is kept in wall-clock milliseconds.
      this.startTime = System.currentTimeMillis();
      // Translation is reset at start so the tab host appears at its laid-out position from the
      // first frame.
      this.toView.setTranslationX(0.0F);
      this.toView.setTranslationY(0.0F);
      this.toView.setVisibility(View.VISIBLE);
      this.toView.bringToFront();
   }
}
