/*
 * Snaps the desktop title-size seek bar to steps set by mTitlePart and keeps the snapped value in
 * LauncherSetting.mDesktopTitleSize.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$84
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$84(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // setProgress fires this callback again with the stored size, so the check ends the loop
    // there.
    if (this.launcherSetting.mDesktopTitleSize != progress)
    {
      this.launcherSetting.mDesktopTitleSize = LauncherSetting.snapProgress(seekBar, this.launcherSetting.mTitlePart);
      seekBar.setProgress(this.launcherSetting.mDesktopTitleSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
