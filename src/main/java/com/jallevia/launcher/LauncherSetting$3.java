/*
 * Forwards the click to GAOnPreferenceClick and calls helpIntent with the settings activity as
 * context. Returns false so the framework's default click handling still runs.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$3 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$3(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        launcherSetting.helpIntent(launcherSetting);
        return false;
    }
}
