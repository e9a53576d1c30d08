package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the portrait drawer grid dialog: the first picker gives rows and the second
 * gives columns.
 */
final class LauncherSetting$81
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker localNumberPicker1;
  final NumberPicker localNumberPicker2;
  final Activity paramActivity;
  final MaterialDialog dialog;
  
  LauncherSetting$81(LauncherSetting paramLauncherSetting, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, Activity paramActivity, MaterialDialog paramMaterialDialog)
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
    new StringBuilder("numRows=").append(this.localNumberPicker1.getValue()).append("numColumns=").append(this.localNumberPicker2.getValue());
    // Only the portrait fields change here; the landscape grid has its own handler.
    this.launcherSetting.mProfile.allAppsPortraitGridNumRows = this.localNumberPicker1.getValue();
    this.launcherSetting.mProfile.allAppsPortraitGridNumCols = this.localNumberPicker2.getValue();
    // Saves the values so the drawer layout is the same after a restart.
    SettingData.setDrawerGridRow(this.paramActivity, this.localNumberPicker1.getValue());
    SettingData.setDrawerGridColumn(this.paramActivity, this.localNumberPicker2.getValue());
    // Summary is built from the pickers, for example 5 rows and 4 columns shows as "5 x 4".
    this.launcherSetting.pref_drawer_grid_size.setSummary(this.localNumberPicker1.getValue()+" x "+this.localNumberPicker2.getValue());
    this.dialog.dismiss();
  }
}
