/*
 * Finishes an animated transition by hiding the source view, reporting the end to both views and
 * running the optional completion callback. It then restores the dock divider and refreshes the
 * apps content page scroll. onAnimationStart only calls through to the adapter.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$61 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final View fromView;
   final View toView;
   final Runnable onCompleteRunnable;

   Launcher$61(Launcher launcher, View fromView, View toView, Runnable onCompleteRunnable) {
      this.launcher = launcher;
      this.fromView = fromView;
      this.toView = toView;
      this.onCompleteRunnable = onCompleteRunnable;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // fromView is set GONE before the end callbacks run, so they see it already hidden.
      this.fromView.setVisibility(View.GONE);
      this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
      this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
      if(this.onCompleteRunnable != null) {
         this.onCompleteRunnable.run();
      }

      this.launcher.showDockDivider();
      this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      super.onAnimationStart(animator);
   }
}
