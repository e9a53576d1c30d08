package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the desktop grid dialog: the first picker gives rows and the second gives
 * columns.
 */
final class LauncherSetting$83
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker localNumberPicker1;
  final NumberPicker localNumberPicker2;
  final Activity paramActivity;
  final MaterialDialog materialDialog;
  
  LauncherSetting$83(LauncherSetting paramLauncherSetting, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, Activity paramActivity, MaterialDialog paramMaterialDialog)
  {
    this.launcherSetting = paramLauncherSetting;
    this.localNumberPicker1 = paramNumberPicker1;
    this.localNumberPicker2 = paramNumberPicker2;
    this.paramActivity = paramActivity;
    this.materialDialog = paramMaterialDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    new StringBuilder("numRows=").append(this.localNumberPicker1.getValue()).append("numColumns=").append(this.localNumberPicker2.getValue());
    // The profile is updated before the summary is built, because the summary reads it.
    this.launcherSetting.mProfile.numRows = this.localNumberPicker1.getValue();
    this.launcherSetting.mProfile.numColumns = this.localNumberPicker2.getValue();
    SettingData.setDesktopGridRow(this.paramActivity, this.localNumberPicker1.getValue());
    SettingData.setDesktopGridColumn(this.paramActivity, this.localNumberPicker2.getValue());
    // The casts to int keep the summary whole, for example "5 x 4" and not a decimal form.
    this.launcherSetting.pref_desktop_grid_size.setSummary((int)this.launcherSetting.mProfile.numRows+" x "+(int)this.launcherSetting.mProfile.numColumns);
    this.materialDialog.dismiss();
  }
}
