/*
 * Runnable that builds the blurred wallpaper through WallpaperUtils with the application context.
 * An exception from that step is caught and passed to AppRestarter.reportError as its stack trace
 * prefixed with ljh_, so it does not propagate out of run.
 */
package com.jallevia.launcher;

import android.util.Log;

import com.app.util.AppRestarter;
import com.jallevia.launcher.util.WallpaperUtils;

final class Launcher$3
    implements Runnable
{

    final Launcher this$0;

    Launcher$3(Launcher launcher)
    {
        this$0 = launcher;
    }

    @Override
    public final void run()
    {
        try
        {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        }
        catch(Exception exception)
        {
            AppRestarter.reportError(LauncherApplication.getContext(), (new StringBuilder("ljh_")).append(Log.getStackTraceString(exception)).toString());
        }
    }
}
