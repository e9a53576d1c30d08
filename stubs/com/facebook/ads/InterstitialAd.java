// Stand-in for Facebook Audience Network (InterstitialAd).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = false;
        AdError.deliver(context, placementId, error -> {
            if (destroyed || adListener == null) {
                return;
            }
            loaded = error == null;
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** The stand-in has no full-screen ad to show: the ad is used up and counted as seen. */
    public boolean show() {
        boolean shown = isAdLoaded();
        loaded = false;
        if (shown && adListener != null) {
            // onInterstitialDismissed never follows in this stub, while the Audience Network
            // interstitial calls it when the user closes the ad.
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
        }
        return shown;
    }
}
