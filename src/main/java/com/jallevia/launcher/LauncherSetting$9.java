/*
 * Preference click handler that passes the click to LauncherSetting.GAOnPreferenceClick. It then
 * calls ThemeApplier with a fixed package name and the screen's primary color.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.example.theme.ThemeApplier;
import com.jallevia.launcher.theme.ThemeUtil;

final class LauncherSetting$9
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$9(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    ThemeApplier.applyTheme(this.launcherSetting, "com.model.x.launcher", ThemeUtil.getColorPrimary(this.launcherSetting));
    // Returning false reports the click as unhandled, so the preference's default click handling
    // still runs.
    return false;
  }
}
