/*
 * Saves the folder text size from a seek bar. On click it persists the bar's percentage as a
 * fraction, sets the folder text summary and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$93
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$93(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Multiplying by 0.01 turns the percentage into a fraction, so 90 is stored as about 0.9f.
    SettingData.setFolderTextSize(this.activity, (float)(LauncherSetting.textSizePercent(this.seekBar) * 0.01));
    this.launcherSetting.pref_folder_text_size.setSummary(LauncherSetting.textSizeShownPercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
