package com.jallevia.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/** Passes a click on the popup's Facebook native ad to its callback; the other ad events need nothing. */
final class FbNativeAdListener implements NativeAdListener {

    /**
     * Only clicks are passed on.
     */
    interface Callback {
        void onAdClicked();
    }

    private final Callback callback;

    FbNativeAdListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Forwards the click without the ad object.
        callback.onAdClicked();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
