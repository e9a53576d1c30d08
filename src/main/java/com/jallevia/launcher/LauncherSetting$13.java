/*
 * Restarts the app from settings. It forwards the click, logs a restart event, calls
 * AppRestarter.restart with the application context, and then kills the current process.
 */
package com.jallevia.launcher;

import android.os.Process;
import android.preference.Preference;

import com.app.util.AppRestarter;
import com.jallevia.analytics.EventLogger;

final class LauncherSetting$13 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$13(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        EventLogger.logEvent(launcherSetting.getApplicationContext(), "launcher_restart_from_setting");
        AppRestarter.restart(launcherSetting.getApplicationContext());
        // The restart call must come before killProcess, since killing this process ends it and
        // the return below is not expected to run.
        Process.killProcess(Process.myPid());
        return false;
    }
}
