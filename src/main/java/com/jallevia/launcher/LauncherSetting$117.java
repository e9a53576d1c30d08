/*
 * Handles a click on a prime icon view. Prime users, flagged by isCharge, get a short toast, and
 * others are sent to PrimeFeaturesPrefActivity.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jallevia.analytics.EventLogger;

final class LauncherSetting$117 implements View.OnClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$117(LauncherSetting paramLauncherSetting) {
        super();
        launcherSetting = paramLauncherSetting;
    }

    @Override
    public final void onClick(View paramView) {
        if (launcherSetting.isCharge) {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(launcherSetting, com.model.x.launcher.R.string.prime_user, 0).show();
        } else {
            launcherSetting.startActivity(new Intent(launcherSetting, PrimeFeaturesPrefActivity.class));
        }

        Context localContext;
        String s;
        // isCharge is read again to pick the event label, so both prime and non-prime clicks are
        // logged under the Prime category with the application context.
        if (launcherSetting.isCharge) {
            localContext = launcherSetting.getApplicationContext();
            s = "primeUser_clickSettingTopRightPrimeIcon";
        } else {
            localContext = launcherSetting.getApplicationContext();
            s = "notPrimeUser_clickSettingTopRightPrimeIcon";
        }
        EventLogger.logEvent(localContext, "Prime", s);
    }
}
