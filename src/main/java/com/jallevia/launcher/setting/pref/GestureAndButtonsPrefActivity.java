package com.jallevia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.launcher.hide.ChoseNotificationAppActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

/**
 * The desktop gesture settings: the action of a double tap and of a swipe down or up.
 */
public class GestureAndButtonsPrefActivity extends BaseSettingActivity {
    public static void startPrefActivity(Context context) {
        // NEW_TASK lets a context that is not an Activity start this screen.
        context.startActivity(new Intent(context, GestureAndButtonsPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_settings_gestures);
        // Choosing the app is a prime feature, as in the launcher settings.
        findPreference("pref_guesture_desktop_double_tap_string").setOnPreferenceClickListener(p -> {
            if (!BillingUtil.isPrimeFeatureLocked(this)) {
                // The preference's key is both where the current choice is read from and where the
                // picked app is stored.
                ChoseNotificationAppActivity.startActivity(this, SettingData.getNotificationAppsPkg(this, p.getKey()), p.getKey());
            }
            // Returns true even when locked, so the click is consumed and nothing else opens.
            return true;
        });
    }
}
