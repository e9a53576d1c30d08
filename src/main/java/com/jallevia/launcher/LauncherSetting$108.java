/*
 * Launches DisplayPreActivity for a result under request code 1112, the same code the drawer
 * settings launch uses, so LauncherSetting gets both results under one code. Returns false so
 * default handling continues.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.jallevia.launcher.setting.pref.DisplayPreActivity;

final class LauncherSetting$108 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$108(LauncherSetting launcherSetting) {
        super();
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        launcherSetting.startActivityForResult(new Intent(launcherSetting, DisplayPreActivity.class), 1112);
        return false;
    }
}
