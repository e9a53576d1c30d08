/*
 * Saves the portrait app-drawer grid size chosen in a dialog. On click it writes the two picker
 * values into the profile and into SettingData, refreshes the drawer-grid summary and dismisses
 * the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$81
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker rowPicker;
  final NumberPicker columnPicker;
  final Activity activity;
  final MaterialDialog dialog;
  
  LauncherSetting$81(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog)
  {
    this.launcherSetting = launcherSetting;
    this.rowPicker = rowPicker;
    this.columnPicker = columnPicker;
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Setting the profile fields first keeps the live profile in step with the values saved below.
    this.launcherSetting.mProfile.allAppsPortraitGridNumRows = this.rowPicker.getValue();
    this.launcherSetting.mProfile.allAppsPortraitGridNumCols = this.columnPicker.getValue();
    SettingData.setDrawerGridRow(this.activity, this.rowPicker.getValue());
    SettingData.setDrawerGridColumn(this.activity, this.columnPicker.getValue());
    // The summary reads the pickers directly, so 5 rows and 4 columns give "5 x 4".
    this.launcherSetting.pref_drawer_grid_size.setSummary(this.rowPicker.getValue()+" x "+this.columnPicker.getValue());
    this.dialog.dismiss();
  }
}
