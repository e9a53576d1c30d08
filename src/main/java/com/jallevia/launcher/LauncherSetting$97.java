package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Preference click that records the click; the getKey result is not used.
 */
final class LauncherSetting$97
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  LauncherSetting$97(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    try
    {
      paramPreference.getKey();
    }
    catch (Exception localException) {}
    // Returning false lets the default click handling run as well.
    return false;
  }
}
