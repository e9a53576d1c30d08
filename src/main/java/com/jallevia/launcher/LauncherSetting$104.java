/*
 * Opens DrawerPrefActivity for a result under request code 1112 when its preference is clicked.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$104 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$104(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any exception from the launch is printed and swallowed, so the click still returns true
        // as handled.
        try {
            Intent intent = new Intent(launcherSetting, DrawerPrefActivity.class);
            launcherSetting.startActivityForResult(intent, 1112);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
