package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the folder grid dialog: the first picker gives rows and the second gives
 * columns.
 */
final class LauncherSetting$80
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker localNumberPicker1;
  final NumberPicker localNumberPicker2;
  final Activity paramActivity;
  final MaterialDialog dialog;
  
  LauncherSetting$80(LauncherSetting paramLauncherSetting, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, Activity paramActivity, MaterialDialog paramMaterialDialog)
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
    new StringBuilder("folderNumRows=").append(this.localNumberPicker1.getValue()).append("folderNumColumns=").append(this.localNumberPicker2.getValue());
    // Updates the in-memory profile first, so the summary below reads the values just chosen.
    this.launcherSetting.mProfile.folderNumRows = this.localNumberPicker1.getValue();
    this.launcherSetting.mProfile.folderNumColumns = this.localNumberPicker2.getValue();
    // Saves the same picker values so they are still there after a restart.
    SettingData.setMaxFolderGridRow(this.paramActivity, this.localNumberPicker1.getValue());
    SettingData.setMaxFolderGridColumn(this.paramActivity, this.localNumberPicker2.getValue());
    // Summary shows rows then columns, for example 4 and 5 shows as "4 x 5".
    this.launcherSetting.pref_max_folder_grid_size.setSummary(this.launcherSetting.mProfile.folderNumRows+" x "+this.launcherSetting.mProfile.folderNumColumns);
    // Closes the dialog only after every value is stored.
    this.dialog.dismiss();
  }
}
