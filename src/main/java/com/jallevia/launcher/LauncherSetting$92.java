package com.jallevia.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for folder title size that moves the bar to a value from mTitlePart.
 */
final class LauncherSetting$92
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$92(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Returns early when the value already matches, which stops the setProgress call below from
    // looping.
    if (this.launcherSetting.mFolderTitleSize != paramInt)
    {
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.mFolderTitleSize = LauncherSetting.snapProgress(paramSeekBar, localLauncherSetting.mTitlePart);
      // Moves the bar to the adjusted value, which fires this listener once more.
      paramSeekBar.setProgress(this.launcherSetting.mFolderTitleSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
