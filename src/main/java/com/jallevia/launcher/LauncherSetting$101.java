/*
 * Opens PrimeFeaturesPrefActivity when its preference is clicked, and returns true so the
 * framework treats the click as fully handled and does nothing more.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$101 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$101(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.startActivity(new Intent(launcherSetting, PrimeFeaturesPrefActivity.class));
        return true;
    }
}
