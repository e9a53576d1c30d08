package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.sub.HomeReset;

/**
 * Brings up the home app chooser by enabling HomeReset for a short time.
 */
final class LauncherSetting$94
  implements View.OnClickListener
{
  final MaterialDialog dialog;
  final Context c;
  
  LauncherSetting$94(MaterialDialog paramMaterialDialog, Context paramContext)
  {
    this.dialog = paramMaterialDialog;
    this.c = paramContext;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The dialog is closed first, so it is gone whatever happens below.
    this.dialog.dismiss();
    ComponentName localComponentName = new ComponentName(this.c, HomeReset.class);
    PackageManager localPackageManager = this.c.getPackageManager();
    // Enables HomeReset (state 1) with flag 1, which keeps the app from being killed.
    localPackageManager.setComponentEnabledSetting(localComponentName, 1, 1);
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.addCategory("android.intent.category.HOME");
    if (LauncherSetting.isExistComponent(this.c)) {
      // When isExistComponent is true, the intent targets the system resolver so the chooser is
      // shown.
      localIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
    }
    // FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
    localIntent.addFlags(268435456);
    try
    {
      this.c.startActivity(localIntent);
      // HomeReset is disabled again after the start.
      localPackageManager.setComponentEnabledSetting(localComponentName, 2, 1);
      return;
    }
    catch (Exception localException)
    {
      // It is also disabled when the start fails, so it never stays enabled.
      localPackageManager.setComponentEnabledSetting(localComponentName, 2, 1);
    }
  }
}
