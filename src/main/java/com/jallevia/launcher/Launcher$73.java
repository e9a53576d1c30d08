/*
 * Starts the launcher's current state animation only if it is still the same AnimatorSet captured
 * at construction and is not null.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;

final class Launcher$73 implements Runnable {
   final Launcher launcher;
   final AnimatorSet stateAnimation;

   Launcher$73(Launcher launcher, AnimatorSet stateAnimation) {
      this.launcher = launcher;
      this.stateAnimation = stateAnimation;
   }

   @Override
   public final void run() {
      // The empty branch leaves a replaced animation unstarted.
      if(this.launcher.mStateAnimation != this.stateAnimation) {
         ;
      } else if(this.launcher.mStateAnimation != null) {
         this.launcher.mStateAnimation.start();
      }

   }
}
