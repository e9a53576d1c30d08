/*
 * Forwards the click to GAOnPreferenceClick and calls showAppChooserAcivity with the settings
 * activity and the clicked preference itself. Returns false so default click handling continues.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$26 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$26(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showAppChooserAcivity(launcherSetting, preference);
        return false;
    }
}
