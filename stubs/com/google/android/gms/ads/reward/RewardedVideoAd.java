// Stand-in for Google Mobile Ads (RewardedVideoAd).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        request.deliver(context, adUnitId, error -> {
            loaded = error < 0;
            if (listener == null) {
                return;
            }
            // Only load results reach the listener in this stub, while the real rewarded ad also
            // calls onRewarded and the other callbacks once it is shown.
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }
}
