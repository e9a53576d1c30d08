/*
 * Exit action from settings. It forwards the click, broadcasts the exit-launcher action, and calls
 * makeDefaultLauncherPre only when isDefaultLauncher reports true. It then finishes the settings
 * activity.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$17 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$17(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        // The broadcast goes out before the default-launcher step and before finish.
        launcherSetting.sendBroadcast(new Intent("com.model.x.launcher.broadcast.action_exit_launcher"));
        if (LauncherSetting.isDefaultLauncher(launcherSetting)) {
            LauncherSetting.makeDefaultLauncherPre(launcherSetting);
        }
        launcherSetting.finish();
        return false;
    }
}
