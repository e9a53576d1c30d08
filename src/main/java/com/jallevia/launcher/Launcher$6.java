/*
 * Click handler for a dialog button that opens the launcher settings through LauncherSetting and
 * then dismisses the captured dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$6 implements View.OnClickListener {
   final Launcher launcher;
   final MaterialDialog dialog;

   Launcher$6(Launcher launcher, MaterialDialog dialog) {
      this.launcher = launcher;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      LauncherSetting.startLauncherSetting(this.launcher);
      // The dialog is dismissed after the settings start call returns.
      this.dialog.dismiss();
   }
}
