/*
 * Opens this app's own store page through AppUtil.gotoGooglePlay, using its package name.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$67 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$67(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.this$0, this.this$0.getPackageName());
        // Unlike most listeners here it returns true, marking the click as handled, so no default
        // click handling follows.
        return true;
    }
}
