/*
 * Native ad listener whose five callbacks do nothing, so an ad given it as listener has its load,
 * error, click, impression and media events ignored.
 */
package com.garnolia.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

final class EmptyNativeAdListener implements NativeAdListener {
    @Override
    public final void onLoggingImpression(Ad ad) {

    }

    @Override
    public final void onMediaDownloaded(Ad ad) {

    }

    @Override
    public final void onAdLoaded(Ad ad) {

    }

    @Override
    public final void onError(Ad ad, AdError adError) {

    }

    @Override
    public final void onAdClicked(Ad ad) {

    }
}
