// Stand-in for Facebook Audience Network (NativeAdsManager): loads up to the asked number of
// blank placeholder native ads and hands them out in turn.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void disableAutoRefresh() {
    }

    /**
     * The flag is ignored in this stub, which has no media to precache, unlike the Audience
     * Network manager, which caches images and video as the flag asks.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
        AdError.deliver(context, placementId, error -> {
            if (error == null) {
                ads.clear();
                for (int i = 0; i < numAdsRequested; i++) {
                    ads.add(new NativeAd());
                }
                next = 0;
            }
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdsLoaded();
            } else {
                listener.onAdError(error);
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
