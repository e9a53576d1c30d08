/*
 * Snaps the dock icon-size seek bar to steps set by mIconPart and records the result in
 * LauncherSetting.mDockIconSize.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$86
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$86(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The snapped setProgress call comes back here with progress equal to the stored size, which
    // stops repeated snapping.
    if (this.launcherSetting.mDockIconSize != progress)
    {
      this.launcherSetting.mDockIconSize = LauncherSetting.snapProgress(seekBar, this.launcherSetting.mIconPart);
      seekBar.setProgress(this.launcherSetting.mDockIconSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
