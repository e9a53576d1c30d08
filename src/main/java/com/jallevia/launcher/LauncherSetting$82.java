/*
 * Landscape version of the drawer-grid save. On click it copies the row and column pickers into
 * the profile's landscape drawer fields and persists them through SettingData. It then updates the
 * landscape summary and closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$82
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker rowPicker;
  final NumberPicker columnPicker;
  final Activity activity;
  final MaterialDialog dialog;
  
  LauncherSetting$82(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog)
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
    // Only the landscape fields change here; the portrait drawer grid is left as it was.
    this.launcherSetting.mProfile.allAppsLandscapeGridNumRows = this.rowPicker.getValue();
    this.launcherSetting.mProfile.allAppsLandscapeGridNumCols = this.columnPicker.getValue();
    SettingData.setDrawerLandscapeGridRow(this.activity, this.rowPicker.getValue());
    SettingData.setDrawerLandscapeGridColumn(this.activity, this.columnPicker.getValue());
    // The summary shows picker values as "rows x columns", for example "6 x 5".
    this.launcherSetting.pref_drawer_landscape_grid_size.setSummary(this.rowPicker.getValue()+" x "+this.columnPicker.getValue());
    this.dialog.dismiss();
  }
}
