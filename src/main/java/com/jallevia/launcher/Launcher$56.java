/*
 * Runnable that, when run, asks CleanupWidgetHelper to refresh using the captured launcher.
 */
package com.jallevia.launcher;

import com.jallevia.cleanupwidget.CleanupWidgetHelper;

final class Launcher$56 implements Runnable {
   final Launcher launcher;

   Launcher$56(Launcher launcher) {
      this.launcher = launcher;
   }

   @Override
   public final void run() {
      CleanupWidgetHelper.refresh(this.launcher);
   }
}
