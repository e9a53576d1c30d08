package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Confirm handler for desktop text size that saves the bar value as a fraction.
 */
final class LauncherSetting$85
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity paramActivity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$85(LauncherSetting paramLauncherSetting, Activity paramActivity, SeekBar paramSeekBar, MaterialDialog paramMaterialDialog)
  {
    this.launcherSetting = paramLauncherSetting;
    this.paramActivity = paramActivity;
    this.seekBar = paramSeekBar;
    this.dialog = paramMaterialDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The percent value is divided by 100, so 120 is stored as 1.2.
    SettingData.setDesktopTextSize(this.paramActivity, (float)(LauncherSetting.textSizePercent(this.seekBar) / 100.0));
    // Summary shows the percent, for example "120%".
    this.launcherSetting.pref_desktop_text_size.setSummary(LauncherSetting.textSizeShownPercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
