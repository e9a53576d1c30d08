/*
 * Preference change listener that passes the preference to LauncherSetting.GAOnPreferenceClick and
 * then decides whether the new value is kept, based on prime status.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$99
  implements Preference.OnPreferenceChangeListener
{
  final Context context;
  
  LauncherSetting$99(Context paramContext)
  {
    this.context = paramContext;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // Returning true lets Android save the new value straight away for prime users.
    if (AppUtil.isPrimeUser(this.context)) {
      return true;
    }
    // Otherwise the change is kept only when BillingUtil.checkPrime returns false; a false result
    // here keeps the old value.
    return !BillingUtil.checkPrime((Activity)this.context);
  }
}
