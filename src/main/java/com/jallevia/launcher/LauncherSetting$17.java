package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

/**
 * Exit entry that broadcasts an exit to the launcher and resets the default-launcher choice if
 * this app is the default, then closes settings.
 */
final class LauncherSetting$17 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$17(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        launcherSetting.GAOnPreferenceClick(paramPreference);
        launcherSetting.sendBroadcast(new Intent("com.model.x.launcher.broadcast.action_exit_launcher"));
        if (LauncherSetting.isDefaultLauncher(launcherSetting)) {
            LauncherSetting.makeDefaultLauncherPre(launcherSetting);
        }
        launcherSetting.finish();
        return false;
    }
}
