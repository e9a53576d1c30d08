package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Confirm handler for drawer text size that reads the bar progress with no adjustment.
 */
final class LauncherSetting$91
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity paramActivity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$91(LauncherSetting paramLauncherSetting, Activity paramActivity, SeekBar paramSeekBar, MaterialDialog paramMaterialDialog)
  {
    this.launcherSetting = paramLauncherSetting;
    this.paramActivity = paramActivity;
    this.seekBar = paramSeekBar;
    this.dialog = paramMaterialDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Progress is treated as a percent, so 80 is stored as 0.8.
    SettingData.setDrawerTextSize(this.paramActivity, (float)(this.seekBar.getProgress() / 100.0));
    // Summary uses the same raw progress as the stored value, so the two match.
    this.launcherSetting.pref_drawer_text_size.setSummary(this.seekBar.getProgress() + "%");
    this.dialog.dismiss();
  }
}
