/*
 * Forwards the click to GAOnPreferenceClick and opens DefaultBadgeAppsActivity through its static
 * startActivity helper. Returns false so the framework continues its default click handling for
 * this preference.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.notificationbadge.DefaultBadgeAppsActivity;

final class LauncherSetting$111 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$111(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        DefaultBadgeAppsActivity.startActivity(launcherSetting);
        return false;
    }
}
