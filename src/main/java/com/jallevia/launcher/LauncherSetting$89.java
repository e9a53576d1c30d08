/*
 * Saves one of three icon scales from a shared seek-bar dialog. The preference passed in picks the
 * SettingData setter: desktop, drawer or folder icon scale. The chosen preference then gets a
 * percentage summary, and the dialog is dismissed.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$89
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  /**
   * The Preference that opened the dialog, compared by reference with the screen's own preference
   * fields.
   */
  final Preference pref_key;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;
  
  LauncherSetting$89(LauncherSetting launcherSetting, Preference preference, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.pref_key = preference;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Matching is by identity, so it must be the same Preference object held by LauncherSetting.
    if (this.pref_key == this.launcherSetting.pref_desktop_icon_scale) {
      SettingData.setDesktopIconScale(this.activity, (float)(LauncherSetting.iconSizePercent(this.seekBar) / 100.0));
    } else if (this.pref_key == this.launcherSetting.pref_drawer_icon_scale) {
      SettingData.setDrawerIconScale(this.activity, (float)(LauncherSetting.iconSizePercent(this.seekBar) / 100.0));
    } else if (this.pref_key == this.launcherSetting.pref_folder_icon_scale) {
      SettingData.setFolderIconScale(this.activity, (float)(LauncherSetting.iconSizePercent(this.seekBar) / 100.0));
    }
    // The summary goes on whichever preference opened the dialog; for example 110 shows "110%".
    this.pref_key.setSummary(LauncherSetting.iconSizePercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
