/*
 * Click handler that logs a debug line, calls LauncherSetting.makeDefaultLauncherPre and, if that
 * returns normally, clears the summary-refresh flag and closes the dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.Slog;

final class LauncherSetting$96
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Context context;
  final MaterialDialog dialog;
  
  LauncherSetting$96(LauncherSetting launcherSetting, Context context, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.context = context;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    Slog.logdebug("default_launcher", "default_launcher1");
    try
    {
      LauncherSetting.makeDefaultLauncherPre(this.context);
      // Clearing the flag before dismiss makes LauncherSetting$95 skip its summary refresh on this
      // dismissal.
      this.launcherSetting.isUpdataDefaultLauncherSummarry = false;
      this.dialog.dismiss();
      // If makeDefaultLauncherPre throws, the exception is dropped, the flag keeps its value and
      // the dialog stays open.
      return;
    }
    catch (Exception e) {}
  }
}
