package com.jallevia.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for dock icon size that moves the bar to a value from mIconPart.
 */
final class LauncherSetting$86
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$86(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Returns early when the value already matches, which stops the setProgress call below from
    // looping.
    if (this.launcherSetting.mDockIconSize != paramInt)
    {
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.mDockIconSize = LauncherSetting.snapProgress(paramSeekBar, localLauncherSetting.mIconPart);
      // Moves the bar to the adjusted value, which fires this listener again once.
      paramSeekBar.setProgress(this.launcherSetting.mDockIconSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
