package com.jallevia.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for desktop title size that moves the bar to a value from mTitlePart.
 */
final class LauncherSetting$84
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$84(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Skips the work when the stored size already equals the progress, so the setProgress call
    // below does not loop again.
    if (this.launcherSetting.mDesktopTitleSize != paramInt)
    {
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.mDesktopTitleSize = LauncherSetting.snapProgress(paramSeekBar, localLauncherSetting.mTitlePart);
      // Moves the bar to the adjusted value, which fires this listener once more with a matching
      // value.
      paramSeekBar.setProgress(this.launcherSetting.mDesktopTitleSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
