/*
 * Opens SearchStyleActivity for a result when the preference is clicked.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$57 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$57(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        // The result comes back to LauncherSetting tagged with request code 1111.
        this.this$0.startActivityForResult(new Intent(this.this$0, SearchStyleActivity.class), 1111);
        return false;
    }
}
