/*
 * Saves the dock icon size from a seek bar. On click it persists the bar's percentage as a
 * fraction, sets the dock icon summary and closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$87
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$87(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The stored value and the summary both come from iconSizePercent, so 90 is saved as 0.9f and
    // shown as "90%".
    SettingData.setDockIconSize(this.activity, (float)(LauncherSetting.iconSizePercent(this.seekBar) / 100.0));
    this.launcherSetting.pref_dock_icon_size.setSummary(LauncherSetting.iconSizePercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
