package com.jallevia.launcher;

import android.widget.FrameLayout;

final class Launcher$58 implements Runnable {
   final Launcher launcher;

   Launcher$58(Launcher launcher) {
      this.launcher = launcher;
   }

   @Override
   public final void run() {
      // Ends a vertical move of the launcher view by clearing mLauncherViewMoving and committing
      // the offset moveY into the view's margins.
      this.launcher.mLauncherViewMoving = false;
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.launcher.mLauncherView.getLayoutParams();
      layoutParams.topMargin = this.launcher.moveY;
      // The margins get opposite signs, so top plus bottom stays zero; for example moveY 120 gives
      // topMargin 120 and bottomMargin -120.
      layoutParams.bottomMargin = -this.launcher.moveY;
      this.launcher.mLauncherView.setLayoutParams(layoutParams);
      // The animation is cleared only after the new layout params are set.
      this.launcher.mLauncherView.clearAnimation();
   }
}
