/*
 * Turns the charging screen feature on or off when its switch changes. The enabled flag is written
 * through ChargingScreenState, and the shared ChargingController, obtained with the application
 * context, is started or stopped to match.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.charging.control.ChargingController;
import com.charging.model.ChargingScreenState;

final class LauncherSetting$11 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$11(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The flag is saved before start or stop runs. Both branches return true, so the switch
        // keeps the new value either way.
        if (((Boolean) newValue).booleanValue()) {
            ChargingScreenState.setEnabled(launcherSetting, true);
            ChargingController.getInstance(launcherSetting.getApplicationContext()).start();
            return true;
        }
        ChargingScreenState.setEnabled(launcherSetting, false);
        ChargingController.getInstance(launcherSetting.getApplicationContext()).stop();
        return true;
    }
}
