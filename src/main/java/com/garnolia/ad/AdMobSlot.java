/*
 * An AdProvider for the Mobile Ads SDK that requests and holds one interstitial, native, banner or
 * rewarded ad, chosen by its type. Progress is tracked in the inherited status string: "loading",
 * "fail", "none", and "suc", which every readiness check requires. loadAd and refreshAd run the
 * same steps: return if a delegate is set, stop when all three daily counters exceed AdManager's
 * maxima, keep an existing ad that is still usable, otherwise send a new request and stamp
 * lastRequestTime. A slot with a delegate answers isReady, getAdObject and release through it.
 * AdMobListener and this class's rewarded callbacks move the status afterwards, and release resets
 * it to "none".
 */
package com.garnolia.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garnolia.ad.log.AdLog;

public final class AdMobSlot extends AdProvider implements RewardedVideoAdListener, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * Package-private so AdMobListener can request the next interstitial on the same object after
     * it closes.
     */
    InterstitialAd interstitialAd;
    private NativeAdOptions nativeOptions;
    private AdLoader nativeLoader;
    /**
     * Caller's listener, set through AdManager.getRewardAd; the rewarded callbacks below forward
     * to it when it is present.
     */
    private RewardedVideoAdListener rewardListener;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * One listener instance is shared by the interstitial, the native loader and the banner.
     */
    private AdListener adListener = new AdMobListener(this);
    private UnifiedNativeAd nativeAd;
    private AdView bannerView;

    /**
     * Native options are built once with setReturnUrlsForImageAssets(false) and reused by every
     * native request.
     */
    public AdMobSlot() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        this.nativeOptions = builder.setReturnUrlsForImageAssets(false).build();
    }

    /**
     * Differs from refreshAd only in calling super.loadAd first, which runs even when a delegate
     * is set.
     */
    public final void loadAd(Context context) {
        super.loadAd(context);
        if (this.delegate != null) {
            return;
        }

        // Requests stop only when clicks, shows and requests (filled plus unfilled) all exceed
        // their maxima; with maxima 3, 10 and 50, counts 4, 11 and 51 stop it, while 4, 11 and 50
        // let it proceed.
        if (AdManager.getDailyCount(context, "daily_click_ad") > AdManager.adClickMax
                && AdManager.getDailyCount(context, "daily_show_ad") > AdManager.adShowMax
                && AdManager.getDailyCount(context, "daily_req_ad_no_filled") + AdManager.getDailyCount(context, "daily_req_ad_filled") > AdManager.adReqMax) {
            return;
        }
        AdLog.log();
        if (TextUtils.equals(this.type, "interstitial")) {
            // An existing interstitial is kept unless the last request failed, the slot was reset
            // to "none", or it has status "suc" and isStale returns true.
            if (this.interstitialAd != null && !TextUtils.equals(this.status, "fail") && !TextUtils.equals(this.status, "none") && !(TextUtils.equals(this.status, "suc") && isStale())) {
                return;
            }
            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdListener(this.adListener);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // testMode swaps in a fixed unit id; otherwise the configured adUnitId is used.
            String adUnitId = "ca-app-pub-3940256099942544/1033173712";
            if (!AdManager.testMode) {
                adUnitId = this.adUnitId;
            }

            this.interstitialAd.setAdUnitId(adUnitId);
            this.interstitialAd.loadAd(requestBuilder.build());
        } else if (TextUtils.equals(this.type, "native")) {
            // Native has no object check, so status alone decides whether a new loader is built.
            if (!TextUtils.equals(this.status, "fail") && !TextUtils.equals(this.status, "none") && !(TextUtils.equals(this.status, "suc") && isStale())) {
                return;
            }

            String adUnitId = "ca-app-pub-3940256099942544/2247696110";
            AdLoader.Builder builder = AdManager.testMode ? new AdLoader.Builder(context, adUnitId) : new AdLoader.Builder(context, this.adUnitId);

            // The slot receives the loaded native ad through onUnifiedNativeAdLoaded; failures,
            // clicks and impressions go to the shared listener.
            this.nativeLoader = builder.forUnifiedNativeAd(this).withNativeAdOptions(this.nativeOptions).withAdListener(this.adListener).build();
            this.nativeLoader.loadAd(new AdRequest.Builder().build());
        } else if (TextUtils.equals(this.type, "banner")) {
            if (this.bannerView != null && !TextUtils.equals(this.status, "fail") && !TextUtils.equals(this.status, "none") && !(TextUtils.equals(this.status, "suc") && isStale())) {
                return;
            }
            // The previous banner view is destroyed before it is replaced.
            if (this.bannerView != null) {
                this.bannerView.destroy();
            }

            this.bannerView = new AdView(context);
            // Every banner is requested as MEDIUM_RECTANGLE.
            this.bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            String bannerId = "ca-app-pub-3940256099942544/6300978111";
            if (!AdManager.testMode) {
                bannerId = this.adUnitId;
            }
            this.bannerView.setAdUnitId(bannerId);
            this.bannerView.setAdListener(this.adListener);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            this.bannerView.loadAd(requestBuilder.build());
        } else if (TextUtils.equals(this.type, "reward")) {
            // The rewarded instance is fetched once and kept across requests, with this slot as
            // its listener.
            if (this.rewardedVideoAd == null) {
                this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                this.rewardedVideoAd.setRewardedVideoAdListener(this);
            }
            String rewardId = "ca-app-pub-3940256099942544/5224354917";
            if (AdManager.testMode) {
                rewardId = "ca-app-pub-3940256099942544/5224354917";
            } else {
                rewardId = this.adUnitId;
            }
            // While a reward ad is loaded or loading, no new request is sent. This branch sets
            // lastRequestTime and status itself and returns, so the shared lines at the end apply
            // only to the other three types.
            if (TextUtils.equals(this.status, "suc") || TextUtils.equals(this.status, "loading")) {
            } else {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle bundle = new Bundle();
                // Passed to AdMobAdapter as a network extras bundle on every rewarded request.
                bundle.putBoolean("_noRefresh", true);
                AdRequest adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                this.rewardedVideoAd.loadAd(rewardId, adRequest);
                this.lastRequestTime = System.currentTimeMillis();
                this.status = "loading";
            }
            return;
        } else {
            // Unknown types return without changing status or request time.
            return;
        }
        // Reached only after an interstitial, native or banner request was sent.
        this.lastRequestTime = System.currentTimeMillis();
        this.status = "loading";
    }

    public final void setRewardListener(RewardedVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Each kind counts as ready only with status "suc"; interstitial and rewarded ads also need
     * the SDK's isLoaded. If none matches, the base class decides.
     */
    public final boolean isReady() {
        if (this.delegate != null) {
            return this.delegate.isReady();
        }
        if (this.interstitialAd != null && this.interstitialAd.isLoaded() && TextUtils.equals(this.status, "suc")) {
            return true;
        }
        if (this.bannerView != null && TextUtils.equals(this.status, "suc")) {
            return true;
        }
        if (this.nativeAd != null && TextUtils.equals(this.status, "suc")) {
            return true;
        }
        if (this.rewardedVideoAd != null && TextUtils.equals(this.status, "suc") && this.rewardedVideoAd.isLoaded()) {
            return true;
        }
        return super.isReady();
    }

    /**
     * Returns the object a caller shows: the interstitial only once loaded, the native ad whatever
     * the status, the banner only with status "suc", and the rewarded instance for reward slots
     * even if nothing has loaded yet. The base result is discarded, and any other case gets null.
     */
    public Object getAdObject() {
        if (this.delegate != null) {
            return this.delegate.getAdObject();
        }
        super.getAdObject();
        if (TextUtils.equals(this.type, "interstitial") && this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            return this.interstitialAd;
        }
        if (TextUtils.equals(this.type, "native") && this.nativeAd != null) {
            return this.nativeAd;
        } else if (TextUtils.equals(this.type, "banner") && this.bannerView != null && TextUtils.equals(this.status, "suc")) {
            return this.bannerView;
        } else if (TextUtils.equals(this.type, "reward")) {
            return this.rewardedVideoAd;
        }
        return null;
    }

    /**
     * Same gate and request steps as loadAd, without the super.loadAd call; AdManager uses this
     * for its scheduled refreshes and for getRewardAd.
     */
    public final void refreshAd(final Context context) {
        if (this.delegate != null) {
            return;
        }

        if (AdManager.getDailyCount(context, "daily_click_ad") > AdManager.adClickMax
                && AdManager.getDailyCount(context, "daily_show_ad") > AdManager.adShowMax
                && AdManager.getDailyCount(context, "daily_req_ad_no_filled") + AdManager.getDailyCount(context, "daily_req_ad_filled") > AdManager.adReqMax) {
            return;
        }

        AdLog.log();
        if (TextUtils.equals(this.type, "interstitial")) {
            if (this.interstitialAd != null && !TextUtils.equals(this.status, "fail") && !TextUtils.equals(this.status, "none") && !(TextUtils.equals(this.status, "suc") && isStale())) {
                return;
            }

            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdListener(this.adListener);
            AdRequest.Builder builder = new AdRequest.Builder();
            String intersId = "ca-app-pub-3940256099942544/1033173712";
            if (!AdManager.testMode) {
                intersId = this.adUnitId;
            }
            this.interstitialAd.setAdUnitId(intersId);
            this.interstitialAd.loadAd(builder.build());
        } else if (TextUtils.equals(this.type, "native")) {
            if (!TextUtils.equals(this.status, "fail") && !TextUtils.equals(this.status, "none") && !(TextUtils.equals(this.status, "suc") && isStale())) {
                return;
            }
            String testNativeId = "ca-app-pub-3940256099942544/2247696110";
            AdLoader.Builder builder = AdManager.testMode ? new AdLoader.Builder(context, testNativeId) : new AdLoader.Builder(context, this.adUnitId);
            this.nativeLoader = builder.forUnifiedNativeAd(this).withNativeAdOptions(this.nativeOptions).withAdListener(this.adListener).build();
            this.nativeLoader.loadAd(new AdRequest.Builder().build());
        } else if (TextUtils.equals(this.type, "banner")) {
            if (this.bannerView != null && !TextUtils.equals(this.status, "fail") && !TextUtils.equals(this.status, "none") && !(TextUtils.equals(this.status, "suc") && isStale())) {
                return;
            }
            if (this.bannerView != null) {
                this.bannerView.destroy();
            }
            this.bannerView = new AdView(context);
            this.bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            String bannerId = "ca-app-pub-3940256099942544/6300978111";
            if (!AdManager.testMode) {
                bannerId = this.adUnitId;
            }
            this.bannerView.setAdUnitId(bannerId);
            this.bannerView.setAdListener(this.adListener);
            AdRequest.Builder builder = new AdRequest.Builder();
            this.bannerView.loadAd(builder.build());
        } else if (TextUtils.equals(this.type, "reward")) {
            if (this.rewardedVideoAd == null) {
                this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                this.rewardedVideoAd.setRewardedVideoAdListener(this);
            }
            String rewardId = "ca-app-pub-3940256099942544/5224354917";
            if (AdManager.testMode) {
                rewardId = "ca-app-pub-3940256099942544/5224354917";
            } else {
                rewardId = this.adUnitId;
            }
            if (TextUtils.equals(this.status, "suc") || TextUtils.equals(this.status, "loading")) {
            } else {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle bundle = new Bundle();
                bundle.putBoolean("_noRefresh", true);
                AdRequest adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                this.rewardedVideoAd.loadAd(rewardId, adRequest);
                this.lastRequestTime = System.currentTimeMillis();
                this.status = "loading";
            }
            return;
        } else {
            return;
        }
        this.lastRequestTime = System.currentTimeMillis();
        this.status = "loading";
    }

    @Override
    public void release(Context context) {
        if (this.delegate != null) {
            this.delegate.release(context);
            return;
        }
        this.status = "none";
        super.release(context);

        if (TextUtils.equals(this.type, "banner")) {
            if (this.bannerView != null) {
                this.bannerView.destroy();
                this.bannerView = null;
            }

            // With a null context the banner is freed but no replacement is requested.
            if (context == null) {
                return;
            }

            refreshAd(context.getApplicationContext());
        } else if (TextUtils.equals(this.type, "native")) {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
                this.nativeAd = null;
            }

        } else if (TextUtils.equals(this.type, "interstitial")) {
            if (this.interstitialAd != null) {
                this.interstitialAd = null;
            }

        } else if (TextUtils.equals("reward", this.type)) {
            this.rewardListener = null;
        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (this.rewardListener != null) {
            this.rewardListener.onRewarded(rewardItem);
        }

        // Resetting to "none" after the reward lets the next refresh request a new rewarded ad.
        this.status = "none";
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoAdClosed();
        }
        this.status = "none";
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdLog.log();
        // "fail" is set before forwarding, so a listener that retries from this callback passes
        // the status check.
        this.status = "fail";
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoAdLeftApplication();
        }
        // Leaving the app resets status to "none", as closing does.
        this.status = "none";
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        super.onLoaded();
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoCompleted();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        if (this.rewardListener != null) {
            this.rewardListener.onRewardedVideoStarted();
        }
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The base loaded handling runs first, then the ad object replaces the previous one.
        super.onLoaded();
        // The old native ad is destroyed before the reference is overwritten.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = unifiedNativeAd;
    }
}
