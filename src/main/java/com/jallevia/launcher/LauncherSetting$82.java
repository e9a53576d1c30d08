package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the landscape drawer grid dialog: the first picker gives rows and the second
 * gives columns.
 */
final class LauncherSetting$82
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker localNumberPicker1;
  final NumberPicker localNumberPicker2;
  final Activity paramActivity;
  final MaterialDialog dialog;
  
  LauncherSetting$82(LauncherSetting paramLauncherSetting, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, Activity paramActivity, MaterialDialog paramMaterialDialog)
  {
    this.launcherSetting = paramLauncherSetting;
    this.localNumberPicker1 = paramNumberPicker1;
    this.localNumberPicker2 = paramNumberPicker2;
    this.paramActivity = paramActivity;
    this.dialog = paramMaterialDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    new StringBuilder("numLandscapeRows=").append(this.localNumberPicker1.getValue()).append("numLandscapeColumns=").append(this.localNumberPicker2.getValue());
    // Writes only the landscape fields, so the portrait drawer grid stays as it was.
    this.launcherSetting.mProfile.allAppsLandscapeGridNumRows = this.localNumberPicker1.getValue();
    this.launcherSetting.mProfile.allAppsLandscapeGridNumCols = this.localNumberPicker2.getValue();
    // Saves the values under the landscape drawer keys.
    SettingData.setDrawerLandscapeGridRow(this.paramActivity, this.localNumberPicker1.getValue());
    SettingData.setDrawerLandscapeGridColumn(this.paramActivity, this.localNumberPicker2.getValue());
    // Summary shows rows then columns, for example 3 and 7 shows as "3 x 7".
    this.launcherSetting.pref_drawer_landscape_grid_size.setSummary(this.localNumberPicker1.getValue()+" x "+this.localNumberPicker2.getValue());
    this.dialog.dismiss();
  }
}
