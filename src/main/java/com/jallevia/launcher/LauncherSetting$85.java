/*
 * Saves the desktop text size chosen on a seek bar. On click it persists the bar's percentage as a
 * fraction, shows a percentage summary and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$85
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$85(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The percentage becomes a fraction, so a textSizePercent of 120 is stored as 1.2f.
    SettingData.setDesktopTextSize(this.activity, (float)(LauncherSetting.textSizePercent(this.seekBar) / 100.0));
    // The summary uses textSizeShownPercent, not the value stored above.
    this.launcherSetting.pref_desktop_text_size.setSummary(LauncherSetting.textSizeShownPercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
