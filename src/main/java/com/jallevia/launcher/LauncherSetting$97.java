/*
 * Hands the clicked preference to LauncherSetting.GAOnPreferenceClick and returns false, so the
 * default click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Preference click that records the click.
 */
final class LauncherSetting$97
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$97(LauncherSetting launcherSetting)
  {
    this.launcherSetting = launcherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    return false;
  }
}
