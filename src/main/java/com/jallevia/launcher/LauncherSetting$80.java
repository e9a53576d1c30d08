/*
 * Saves the folder grid size chosen in a dialog. On click it copies the row and column picker
 * values into the settings screen's profile and persists them through SettingData, using the
 * activity as context. It then updates the folder-grid preference summary and closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$80
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final NumberPicker rowPicker;
  final NumberPicker columnPicker;
  final Activity activity;
  final MaterialDialog dialog;
  
  LauncherSetting$80(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog)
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
    this.launcherSetting.mProfile.folderNumRows = this.rowPicker.getValue();
    this.launcherSetting.mProfile.folderNumColumns = this.columnPicker.getValue();
    SettingData.setMaxFolderGridRow(this.activity, this.rowPicker.getValue());
    SettingData.setMaxFolderGridColumn(this.activity, this.columnPicker.getValue());
    // The summary is built from the profile fields set just above, so 3 rows and 4 columns show "3
    // x 4".
    this.launcherSetting.pref_max_folder_grid_size.setSummary(this.launcherSetting.mProfile.folderNumRows+" x "+this.launcherSetting.mProfile.folderNumColumns);
    this.dialog.dismiss();
  }
}
