/*
 * Facebook native-ad click callback: each click logs a "click" value for the booster action event,
 * matching the "show" value logged when the ad appears.
 */
package com.jallevia.ad;

import android.content.Context;

import com.jallevia.analytics.EventLogger;

final class FbAdClickCallback implements FbNativeAdListener.Callback {

    FbAdClickCallback(PopupAdDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    private final PopupAdDialog dialog;
    private final Context context;

    @Override
    public void onAdClicked() {
        EventLogger.logEvent(context, "fbad_booster_action_para", "click");

    }
}
