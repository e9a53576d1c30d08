/*
 * Global layout listener that runs the captured start Runnable on a layout pass of the apps tab
 * host and then unregisters itself from toView's tree observer.
 */
package com.jallevia.launcher;

import android.view.ViewTreeObserver;

final class Launcher$71 implements ViewTreeObserver.OnGlobalLayoutListener {
   final Launcher launcher;
   final Runnable startAnimRunnable;
   final AppsCustomizeTabHost toView;

   Launcher$71(Launcher launcher, Runnable startAnimRunnable, AppsCustomizeTabHost toView) {
      this.launcher = launcher;
      this.startAnimRunnable = startAnimRunnable;
      this.toView = toView;
   }

   @Override
   public final void onGlobalLayout() {
      try {
         this.startAnimRunnable.run();
         // Removal follows the run; if run throws, the exception is caught and the listener stays
         // registered for the next layout pass.
         this.toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } catch (Exception e) {
      }
   }
}
