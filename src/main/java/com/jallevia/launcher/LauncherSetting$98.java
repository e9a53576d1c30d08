/*
 * Click handler that starts ChooseLockPattern with code 1102 when switchTag is 101 and then
 * dismisses the dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.locker.ChooseLockPattern;

final class LauncherSetting$98
  implements View.OnClickListener
{
  /**
   * Fixed at 101 at declaration, and no constructor argument changes it.
   */
  final int switchTag = 101;
  final Context context;
  final MaterialDialog dialog;
  
  LauncherSetting$98(Context context, MaterialDialog dialog)
  {
    this.context = context;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.switchTag == 101) {
      ChooseLockPattern.startChooseLockActivity(this.context, 1102);
    }
    // The dialog is dismissed after the lock-pattern screen is started.
    this.dialog.dismiss();
  }
}
