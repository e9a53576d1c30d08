package com.garnolia.ad;

import android.content.Context;

/**
 * One ad slot from the config. Status runs "none" -> "loading" -> "suc" or "fail". A slot with a
 * delegate shares the delegate's ad (same unit id).
 */
public abstract class AdProvider {
    public static class AdSlotSpec {
        public String source;
        public String adUnitId;
        public String place;
        public String type;
        public boolean reqEnabled;
    }

    String adUnitId;
    public String source;
    String place;
    public String type;
    boolean reqEnabled;
    String status = "none";
    AdProvider delegate;
    long lastRequestTime;

    void setDelegate(AdProvider provider) {
        this.delegate = provider;
    }

    public boolean isReady() {
        return false;
    }

    public Object getAdObject() {
        return null;
    }

    public void loadAd(Context context) {
    }

    public void refreshAd(Context context) {
    }

    public void release(Context context) {
    }

    /** An ad requested more than 30 minutes ago is stale. */
    boolean isStale() {
        return System.currentTimeMillis() - this.lastRequestTime > 1800000;
    }

    void onLoaded() {
        this.status = "suc";
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_filled");
    }

    public long getLastRequestTime() {
        return this.lastRequestTime;
    }
}
