// Stand-in for Google Mobile Ads (MobileAds), which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static String sAppId;

    public static void initialize(Context context, String appId) {
        sAppId = appId;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
