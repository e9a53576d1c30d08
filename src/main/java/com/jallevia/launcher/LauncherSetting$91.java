/*
 * Saves the app-drawer text size from a seek bar. On click it stores the raw progress as a
 * fraction, shows it as a percentage summary and closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$91
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$91(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Raw progress is used here with no helper mapping, so progress 85 is saved as 0.85f and the
    // summary below reads "85%".
    SettingData.setDrawerTextSize(this.activity, (float)(this.seekBar.getProgress() / 100.0));
    this.launcherSetting.pref_drawer_text_size.setSummary(this.seekBar.getProgress() + "%");
    this.dialog.dismiss();
  }
}
