package com.jallevia.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener whose callbacks are all empty, so bar moves change nothing here.
 */
final class LauncherSetting$90
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$90(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {}
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
