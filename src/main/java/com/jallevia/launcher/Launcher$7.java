/*
 * Click handler for a dialog link button that dismisses the captured dialog in every case.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.AppUtil;

final class Launcher$7 implements View.OnClickListener {
   final Launcher launcher;
   final int linkType;
   final String link;
   final MaterialDialog dialog;

   Launcher$7(Launcher launcher, int linkType, String link, MaterialDialog dialog) {
      this.launcher = launcher;
      this.linkType = linkType;
      this.link = link;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Only linkType 1 passes the link to AppUtil.gotoGooglePlayByUrl; any other value, including
      // 0, just closes the dialog.
      if(this.linkType == 1) {
         AppUtil.gotoGooglePlayByUrl(this.launcher, this.link);
      }

      this.dialog.dismiss();
   }
}
