/*
 * Snaps the folder title-size seek bar to steps set by mTitlePart and records the result in
 * LauncherSetting.mFolderTitleSize.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$92
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$92(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The second callback from setProgress sees matching values and returns without snapping
    // again.
    if (this.launcherSetting.mFolderTitleSize != progress)
    {
      this.launcherSetting.mFolderTitleSize = LauncherSetting.snapProgress(seekBar, this.launcherSetting.mTitlePart);
      seekBar.setProgress(this.launcherSetting.mFolderTitleSize);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
