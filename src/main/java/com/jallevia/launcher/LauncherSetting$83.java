/*
 * Saves the desktop grid size picked in a dialog. On click it stores the row and column picker
 * values in the profile and in SettingData, shows them in the desktop-grid summary and dismisses
 * the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$83
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker rowPicker;
  final NumberPicker columnPicker;
  final Activity activity;
  final MaterialDialog materialDialog;
  
  LauncherSetting$83(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog materialDialog)
  {
    this.launcherSetting = launcherSetting;
    this.rowPicker = rowPicker;
    this.columnPicker = columnPicker;
    this.activity = activity;
    this.materialDialog = materialDialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.launcherSetting.mProfile.numRows = this.rowPicker.getValue();
    this.launcherSetting.mProfile.numColumns = this.columnPicker.getValue();
    SettingData.setDesktopGridRow(this.activity, this.rowPicker.getValue());
    SettingData.setDesktopGridColumn(this.activity, this.columnPicker.getValue());
    // The (int) casts drop any fractional part of the profile fields, so 5 rows and 4 columns read
    // "5 x 4".
    this.launcherSetting.pref_desktop_grid_size.setSummary((int)this.launcherSetting.mProfile.numRows+" x "+(int)this.launcherSetting.mProfile.numColumns);
    this.materialDialog.dismiss();
  }
}
