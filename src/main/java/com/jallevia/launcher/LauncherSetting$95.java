/*
 * Dismiss listener that refreshes the default-launcher summary unless the
 * isUpdataDefaultLauncherSummarry flag was cleared. It always sets the flag back to true.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

final class LauncherSetting$95
  implements DialogInterface.OnDismissListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$95(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    if (this.launcherSetting.isUpdataDefaultLauncherSummarry) {
      this.launcherSetting.setDefaultLauncherSummary();
    }
    // Resetting the flag means a skip lasts for one dismissal only.
    this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
  }
}
