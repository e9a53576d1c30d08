/*
 * Opens the system home-screen chooser. The dialog closes first; then the HomeReset component is
 * enabled and a HOME intent is sent. HomeReset is disabled again whether the launch succeeds or
 * fails.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.sub.HomeReset;

final class LauncherSetting$94
  implements View.OnClickListener
{
  final MaterialDialog dialog;
  final Context context;
  
  LauncherSetting$94(MaterialDialog dialog, Context context)
  {
    this.dialog = dialog;
    this.context = context;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    ComponentName homeReset = new ComponentName(this.context, HomeReset.class);
    PackageManager packageManager = this.context.getPackageManager();
    // Enables HomeReset without killing the app.
    packageManager.setComponentEnabledSetting(homeReset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    // A MAIN intent with the HOME category is what the system matches against installed home apps.
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.HOME");
    // When isExistComponent returns true, the intent goes straight to the platform's
    // ResolverActivity instead of being resolved normally.
    if (LauncherSetting.isExistComponent(this.context)) {
      intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
    }
    // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      this.context.startActivity(intent);
      // HomeReset stays enabled only while startActivity runs and is switched off right after.
      packageManager.setComponentEnabledSetting(homeReset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
      return;
    }
    catch (Exception e)
    {
      // A failed launch also disables HomeReset, so it is never left enabled by this handler.
      packageManager.setComponentEnabledSetting(homeReset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
  }
}
