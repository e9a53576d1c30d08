/*
 * Restarts the app from the outer LauncherSetting instance and then kills the current process.
 */
package com.jallevia.launcher;

import android.os.Process;

import com.app.util.AppRestarter;

final class LauncherSetting$OnRestoreDialogListener$1$1
  implements Runnable
{
  final LauncherSetting$OnRestoreDialogListener$1 listener;
  
  LauncherSetting$OnRestoreDialogListener$1$1(LauncherSetting$OnRestoreDialogListener$1 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    AppRestarter.restart(this.listener.this$1.this$0);
    // The kill must come after restart, because nothing in this process runs once it ends.
    Process.killProcess(Process.myPid());
  }
}
