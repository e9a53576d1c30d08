/*
 * Snaps the desktop icon-size seek bar to steps set by mIconPart and stores the result in
 * LauncherSetting.mDesktopIconSize.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$88
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$88(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Re-entry from setProgress finds progress equal to the stored size and does nothing more.
    if (this.launcherSetting.mDesktopIconSize != progress)
    {
      this.launcherSetting.mDesktopIconSize = LauncherSetting.snapProgress(seekBar, this.launcherSetting.mIconPart);
      seekBar.setProgress(this.launcherSetting.mDesktopIconSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
