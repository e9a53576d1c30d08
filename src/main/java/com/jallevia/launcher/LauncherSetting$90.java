/*
 * Seek-bar listener whose three callbacks all do nothing. A bar using it changes progress without
 * any effect on the settings screen.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$90
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$90(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
