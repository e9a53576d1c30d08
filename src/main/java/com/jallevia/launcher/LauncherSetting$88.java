package com.jallevia.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for desktop icon size that moves the bar to a value from mIconPart.
 */
final class LauncherSetting$88
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$88(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // The equality check ends the chain started by setProgress below.
    if (this.launcherSetting.mDesktopIconSize != paramInt)
    {
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.mDesktopIconSize = LauncherSetting.snapProgress(paramSeekBar, localLauncherSetting.mIconPart);
      // Moves the bar to the adjusted value, which fires this listener once more.
      paramSeekBar.setProgress(this.launcherSetting.mDesktopIconSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
