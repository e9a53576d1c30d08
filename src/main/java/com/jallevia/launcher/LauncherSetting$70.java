/*
 * Reports the click, then either shows the prime_user toast when isCharge is set or opens
 * PrimeFeaturesPrefActivity.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.widget.Toast;

import com.model.x.launcher.R;

final class LauncherSetting$70 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$70(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.this$0.isCharge) {
            // Duration 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(this.this$0, R.string.prime_user, 0).show();
        } else {
            PrimeFeaturesPrefActivity.startActivity(this.this$0);
        }
        return false;
    }
}
