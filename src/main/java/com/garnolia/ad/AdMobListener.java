/*
 * Forwards Mobile Ads SDK callbacks for one AdMobSlot's interstitial, native and banner requests
 * into that slot's status and the shared daily counters. Clicks, impressions and failed requests
 * each add one to their counter through AdManager.appContext.
 */
package com.garnolia.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.garnolia.ad.log.AdLog;

final class AdMobListener extends AdListener {
    final AdMobSlot owner;

    AdMobListener(AdMobSlot slot) {
        this.owner = slot;
    }

    public void onAdClicked() {
        super.onAdClicked();
        AdManager.incrementDailyCount(AdManager.appContext, "daily_click_ad");

    }

    /**
     * Closing a shown interstitial requests the next one at once on the same object and marks the
     * slot loading, without updating its request time.
     */
    public void onAdClosed() {
        super.onAdClosed();
        if (this.owner.interstitialAd != null) {
            this.owner.interstitialAd.loadAd(new AdRequest.Builder().build());
            this.owner.status = "loading";
        }

    }

    /**
     * "fail" lets the slot's next loadAd or refreshAd build a new request.
     */
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.owner.status = "fail";
        AdLog.log();
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_no_filled");
    }

    public void onAdImpression() {
        super.onAdImpression();
        AdManager.incrementDailyCount(AdManager.appContext, "daily_show_ad");

    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    /**
     * Success handling is left to the slot's onLoaded.
     */
    public void onAdLoaded() {
        super.onAdLoaded();
        this.owner.onLoaded();
    }

    public void onAdOpened() {
        super.onAdOpened();
    }
}
