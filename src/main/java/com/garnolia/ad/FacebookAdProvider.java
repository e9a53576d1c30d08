/*
 * Requests, tracks and displays Facebook Audience Network ads for one configured type
 * (interstitial, native or banner), chosen by the inherited type field. loadAd and refreshAd gate
 * each request on the Facebook app being installed, the service package check and the daily
 * request, show and click counters. They then build and load the SDK object for that type and set
 * status to loading. SDK callbacks on this same instance move status to fail or none and bump the
 * daily counters that those gates read. isReady and getAdObject report what is loaded, the static
 * showNativeAd renders the next native ad into a container, and release marks an ad used or
 * destroys it.
 */
package com.garnolia.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallevia.analytics.EventLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.util.NetUtils;
import com.garnolia.ad.log.AdLog;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one ad type (interstitial, native or banner) per instance and tracks its state in
 * status: "loading", "suc", "fail" or "none". When delegate is set, every public entry
 * point delegates to it.
 */
public final class FacebookAdProvider extends AdProvider implements InterstitialAdListener, NativeAdsManager.Listener {
    // Cached check for the Facebook app: -1 unknown, 0 not installed, 1 installed.
    private static int fbInstalled = -1;
    /**
     * Native ads come from this manager. isReady and getAdObject compare its unique ad count with
     * nativeLoadedCount, and onAdError sets it to null.
     */
    private NativeAdsManager nativeAdsManager;
    /**
     * Set to null by onError and onInterstitialDismissed, which makes the next load or refresh
     * create a new one.
     */
    private InterstitialAd interstitialAd;
    /**
     * Stays non-null after release destroys it. Status none then makes the next load build a new
     * view.
     */
    private AdView bannerAdView;

    // Number of native ads already handed out from the current manager.
    private int nativeLoadedCount = 0;
    /**
     * Does nothing when the container is null or when the provider has no unused native ad, since
     * getAdObject then returns something other than a manager. It does not advance
     * nativeLoadedCount; the caller's release does that.
     */
    public static void showNativeAd(FacebookAdProvider provider, Context context, ViewGroup parentContainer, View.OnClickListener closeListener) {
        if (parentContainer == null) {
            return;
        }
        Object adObject = provider.getAdObject();
        NativeAd nativeAd = null;
        if (adObject instanceof NativeAdsManager) {
            // Get the next NativeAd from the manager.
            nativeAd = ((NativeAdsManager) adObject).nextNativeAd();
        }
        if (nativeAd != null) {
            // Detaches the ad from any views it was registered with earlier, before it is bound to
            // the new layout below.
            nativeAd.unregisterView();
            // Inflate the ad view.
            NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.ad_fb_native, parentContainer, false);

            // Create native UI using the ad metadata.
            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            MediaView nativeMediaView = adView.findViewById(R.id.native_ad_media);

            // The layout may lack the AdChoices container. Clearing it first keeps only one
            // options view in it.
            if (adView.findViewById(R.id.ad_choices_container) != null) {
                // Add adOptionsView
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adView);
                ((ViewGroup) adView.findViewById(R.id.ad_choices_container)).removeAllViews();
                ((ViewGroup) adView.findViewById(R.id.ad_choices_container)).addView(adOptionsView, 0);
            }

            if (true) {
                ViewGroup.LayoutParams layoutParams = nativeMediaView.getLayoutParams();
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Media height is two thirds of screen width, dividing first in integers: 1080 px
                // gives 360 * 2 = 720, and 1000 px gives 333 * 2 = 666.
                layoutParams.height = (screenWidth / 3) *  2;
            }

            // Set the Text.
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSponsoredLabel.setText(R.string.ad_sponsored);

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeMediaView);
            clickableViews.add(nativeAdCallToAction);

            // Register the icon, media and call to action views to respond to clicks.
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeMediaView,
                    nativeAdIcon,
                    clickableViews);

            // Tag the UI elements for the SDK.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
            // Add the Ad view into the ad container.
            parentContainer.addView(adView);
            // This ad's impression and click callbacks go to a listener that ignores them, so they
            // do not reach the daily counters that this provider's own callbacks update.
            nativeAd.setAdListener(new EmptyNativeAdListener());

            View btnClose = adView.findViewById(R.id.close);
            if (btnClose != null) {
                // Clicking close hides and detaches the whole ad layout, then forwards the click
                // to closeListener if one was given.
                btnClose.setOnClickListener(new HideOnClickListener(adView, closeListener));
            }
        }
    }

    /**
     * The answer is cached in the static fbInstalled for the life of the process, so a later
     * install or removal is not seen. getPackageInfo throws when the package is absent, which the
     * catch maps to 0, as it does any other exception. Each call that finds the app missing logs
     * again.
     */
    private static boolean isFacebookInstalled(Context context) {
        if (fbInstalled == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
                if (packageInfo != null) {
                    fbInstalled = 1;
                } else {
                    fbInstalled = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fbInstalled = 0;
            }
        }

        if (fbInstalled == 0) {
            AdLog.log();
            return false;
        }

        return true;
    }

    /**
     * Gates run in order: app installed, service package match (skipped in test mode), daily
     * limits, then delegation. Only after all pass does it call the superclass and build the
     * request for type. Unlike refreshAd, it does not check the network.
     */
    @Override
    public final void loadAd(Context context) {
        if (!isFacebookInstalled(context)) {
            AdLog.log();
            return;
        }

        if (!AdManager.testMode && !ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        // Skip loading once the daily request, show and click limits are all exceeded.
        int dailyClickAd = AdManager.getDailyCount(context, "daily_click_ad");
        int dailyShowAd = AdManager.getDailyCount(context, "daily_show_ad");
        int dailyRequestAd = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        // The limits block loading only when all three are exceeded together. With requests and
        // shows above their maximums but clicks at or below adClickMax, loading goes on.
        if (dailyRequestAd > AdManager.adReqMax && dailyShowAd > AdManager.adShowMax && dailyClickAd > AdManager.adClickMax) {
            return;
        }

        if (delegate != null) {
            delegate.loadAd(context);
            return;
        }

        super.loadAd(context);

        if (TextUtils.equals(type, "interstitial")) {
            // An interstitial that exists and is loading, or is loaded and not stale, returns
            // early only when a native manager is also held and has fewer unique ads than have
            // been handed out. In every other case the code below replaces it with a new request.
            if (this.interstitialAd != null && !TextUtils.equals(status, "fail") && !TextUtils.equals(status, "none") &&
                    (!TextUtils.equals(status, "suc")
                            || !isStale())) {
                if (this.nativeAdsManager != null) {
                    int adCount = nativeAdsManager.getUniqueNativeAdCount();
                    if (adCount < nativeLoadedCount) {
                        return;
                    }
                }
            }

            // Instantiate an InterstitialAd object.
            if (AdManager.testMode) {
                // Test mode uses a fixed placement string instead of adUnitId.
                this.interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
            } else {
                this.interstitialAd = new InterstitialAd(context, this.adUnitId);
            }

            // Set the listener.
            this.interstitialAd.setAdListener(this);

            // Load an ad.
            this.interstitialAd.loadAd();
            this.status = "loading";
            this.lastRequestTime = System.currentTimeMillis();
        } else if (TextUtils.equals(type, "native")) {
            // Outside test mode, a native request is made only when status is neither loading nor
            // suc and adUnitId is non-empty. A loaded manager, stale or not, is therefore never
            // replaced here unless test mode is on.
            if (AdManager.testMode || !(TextUtils.equals(this.status, "loading") || TextUtils.equals(this.status, "suc") || TextUtils.isEmpty(this.adUnitId))) {
                // A new manager replaces the old one on failure, on expiry, or once every unique
                // ad has been handed out. Its count is reset so isReady starts from zero.
                if (this.nativeAdsManager == null || TextUtils.equals(this.status, "fail") || TextUtils.equals(this.status, "none") ||
                        (TextUtils.equals(status, "suc")
                                && isStale()) || this.nativeAdsManager.getUniqueNativeAdCount() <= this.nativeLoadedCount) {
                    this.nativeLoadedCount = 0;
                    // The first request, made before lastRequestTime has been set above zero, asks
                    // the manager for two ads; later ones ask for one.
                    if (AdManager.testMode) {
                        this.nativeAdsManager = new NativeAdsManager(context, "YOUR_PLACEMENT_ID", this.lastRequestTime <= 0L ? 2 : 1);
                    } else {
                        this.nativeAdsManager = new NativeAdsManager(context, this.adUnitId, this.lastRequestTime <= 0L ? 2 : 1);
                    }

                    // Set a listener to get notified when the ads are loaded.
                    this.nativeAdsManager.setListener(this);
                    this.status = "loading";
                    // Disable auto refresh; ads are loaded on demand.
                    this.nativeAdsManager.disableAutoRefresh();
                    // Load ads into Native Ads Manager.
                    this.nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    this.lastRequestTime = System.currentTimeMillis();
                }
            }
        } else if (TextUtils.equals(type, "banner")) {
            // A banner view is rebuilt when missing, failed, released or stale; otherwise the
            // existing view is reloaded in place. Without a placement id outside test mode,
            // nothing is requested.
            if (this.bannerAdView == null || TextUtils.equals(status, "fail") || TextUtils.equals(status, "none") ||
                    (TextUtils.equals(status, "suc")
                            && isStale())) {
                if (AdManager.testMode || !TextUtils.isEmpty(this.adUnitId)) {
                    this.bannerAdView = new AdView(context, this.adUnitId, AdSize.RECTANGLE_HEIGHT_250);
                } else {
                    return;
                }
            }

            // The listener and load run for both new and reused views, so a held banner is
            // reloaded by every loadAd call that passes the gates.
            this.bannerAdView.setAdListener(this);
            this.bannerAdView.loadAd();
            this.status = "loading";
            this.lastRequestTime = System.currentTimeMillis();
        }
    }

    /**
     * Interstitial readiness comes from the SDK's loaded flag, and banner needs status suc. Native
     * is ready while the manager holds more unique ads than were handed out: 2 ads with
     * nativeLoadedCount 1 is ready, with 2 it is not. Any other type is not ready.
     */
    @Override
    public final boolean isReady() {
        if (delegate != null) {
            return delegate.isReady();
        }

        super.isReady();

        switch (type) {
            case "interstitial":
                return this.interstitialAd != null && this.interstitialAd.isAdLoaded();

            case "native":
                if (this.nativeAdsManager != null) {
                    int adCount = nativeAdsManager.getUniqueNativeAdCount();
                    return adCount > nativeLoadedCount;
                }
                return false;

            case "banner":
                return this.bannerAdView != null && "suc".equals(this.status);
        }

        return false;
    }

    /**
     * Returns the same object that isReady vouches for, or null. The native case returns the
     * manager itself, not an ad, so callers such as showNativeAd pull the next ad from it.
     */
    @Override
    public final Object getAdObject() {
        if (delegate != null) {
            return delegate.getAdObject();
        }

        super.getAdObject();

        switch (type) {
            case "interstitial":
                if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                    return this.interstitialAd;
                }
                break;

            case "native":
                if (this.nativeAdsManager != null) {
                    int adCount = nativeAdsManager.getUniqueNativeAdCount();
                    if (adCount > nativeLoadedCount) {
                        return this.nativeAdsManager;
                    }
                }
                break;

            case "banner":
                return TextUtils.equals(status, "suc")
                        ? bannerAdView : null;
        }
        return null;
    }

    /**
     * Logs whether Facebook is installed and whether a network is connected before any other
     * check, so both events are sent even when no request follows. Unlike loadAd, it returns
     * without delegating when delegate is set, and it leaves a loading or loaded interstitial
     * alone.
     */
    @Override
    public final void refreshAd(Context context) {
        boolean hasFb = isFacebookInstalled(context);
        boolean hasNet = NetUtils.isNetworkConnected();

        String fbPara;
        if (hasFb) {
            fbPara = "hasfb";
        } else {
            AdLog.log();
            fbPara = "nofb";
        }
        EventLogger.logEvent(context, "newad_fb_request_fb_para", fbPara);
        EventLogger.logEvent(context, "newad_fb_request_conn_para", hasNet ? "hasconn" : "noconn");

        if (!hasFb || !hasNet) {
            return;
        }

        if (!AdManager.testMode && !ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }
        if (delegate != null) {
            return;
        }

        int dailyClickAd = AdManager.getDailyCount(context, "daily_click_ad");
        int dailyShowAd = AdManager.getDailyCount(context, "daily_show_ad");
        int dailyRequestAd = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        if (dailyRequestAd > AdManager.adReqMax && dailyShowAd > AdManager.adShowMax && dailyClickAd > AdManager.adClickMax) {
            return;
        }

        super.refreshAd(context);

        if (TextUtils.equals(type, "interstitial")) {
            if (this.interstitialAd == null || TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
                // Instantiate an InterstitialAd object.
                if (AdManager.testMode) {
                    this.interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
                } else {
                    this.interstitialAd = new InterstitialAd(context, this.adUnitId);
                }

                // Set the listener.
                this.interstitialAd.setAdListener(this);

                // Load an ad.
                this.interstitialAd.loadAd();
                this.lastRequestTime = System.currentTimeMillis();
                this.status = "loading";
                return;
            }
        } else if (TextUtils.equals(type, "native")) {
            // Failure, release or expiry forces a new native manager. Otherwise a manager that
            // still holds ads not yet handed out ends the call here.
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none") ||
                    (TextUtils.equals(status, "suc") &&
                            isStale())) {
                ;
            } else if (this.nativeAdsManager != null) {
                int adCount = nativeAdsManager.getUniqueNativeAdCount();
                if (adCount > nativeLoadedCount) {
                    return;
                }
            }

            // The handed-out count is zeroed before the loading and placement checks, so it is
            // reset even when those checks end the call without a new request.
            this.nativeLoadedCount = 0;

            // Test mode skips the loading and empty placement checks below and always starts a
            // new 2-ad request.
            if (AdManager.testMode) {
                this.nativeAdsManager = new NativeAdsManager(context, "YOUR_PLACEMENT_ID", 2);

                // Set a listener to get notified when the ads are loaded.
                this.nativeAdsManager.setListener(this);
                this.status = "loading";
                // Disable auto refresh; ads are loaded on demand.
                this.nativeAdsManager.disableAutoRefresh();
                // Load ads into Native Ads Manager.
                this.nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                this.lastRequestTime = System.currentTimeMillis();
                return;
            }

            if (TextUtils.equals(status, "loading")) {
                return;
            }

            if (TextUtils.isEmpty(this.adUnitId)) {
                return;
            }

            // Outside test mode, refresh always asks for two ads, unlike loadAd, which asks for
            // one after the first request.
            this.nativeAdsManager = new NativeAdsManager(context, this.adUnitId, 2);

            // Set a listener to get notified when the ads are loaded.
            this.nativeAdsManager.setListener(this);

            this.status = "loading";
            this.nativeAdsManager.disableAutoRefresh();
            this.nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            this.lastRequestTime = System.currentTimeMillis();
        } else if (TextUtils.equals(type, "banner")) {
            if (this.bannerAdView == null || TextUtils.equals(status, "fail") || TextUtils.equals(status, "none") ||
                    (TextUtils.equals(status, "suc")
                            && isStale())) {
                if (AdManager.testMode || !TextUtils.isEmpty(this.adUnitId)) {
                    this.bannerAdView = new AdView(context, this.adUnitId, AdSize.RECTANGLE_HEIGHT_250);
                } else {
                    return;
                }
            }

            this.bannerAdView.setAdListener(this);
            this.bannerAdView.loadAd();
            this.status = "loading";
            this.lastRequestTime = System.currentTimeMillis();
        }
    }

    /**
     * For native, release only counts one more ad as handed out and keeps the manager. Once the
     * count reaches the unique ad count, isReady turns false and the next load or refresh builds a
     * new manager. Interstitial and banner objects are destroyed but the fields keep them, with
     * status none to force a rebuild.
     */
    @Override
    public final void release(Context context) {
        if (delegate != null) {
            delegate.release(context);
            return;
        }

        super.release(context);

        if (TextUtils.equals(type, "interstitial")) {
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.status = "none";
            }
        } else if (TextUtils.equals(type, "native")) {
            this.nativeLoadedCount++;
        } else if (TextUtils.equals(type, "banner")) {
            if (this.bannerAdView != null) {
                this.bannerAdView.destroy();
                this.status = "none";
            }
        }
    }

    @Override
    public final long getLastRequestTime() {
        if (delegate != null) {
            return delegate.getLastRequestTime();
        }

        return super.getLastRequestTime();
    }

    /**
     * Click, impression and no-fill callbacks update the daily counters through the shared
     * application context, and the loadAd and refreshAd limit checks read them back.
     */
    @Override
    public final void onAdClicked(Ad ad) {
        AdManager.incrementDailyCount(AdManager.appContext, "daily_click_ad");
    }

    /**
     * Called when the native manager fails. Dropping the manager makes isReady and getAdObject
     * report nothing until a new request, and the attempt counts as an unfilled request.
     */
    @Override
    public final void onAdError(AdError adError) {
        nativeAdsManager = null;

        AdLog.log();

        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_no_filled");

        this.status = "fail";
    }

    /**
     * Single-ad loads (interstitial, banner) and native manager loads both end in the inherited
     * onLoaded.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        onLoaded();
    }

    @Override
    public final void onAdsLoaded() {
        onLoaded();
    }

    /**
     * Error callback for the interstitial and banner ads this instance listens to. Every error
     * counts as an unfilled request; status and the interstitial reference change only while an
     * interstitial is held.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        AdManager.incrementDailyCount(AdManager.appContext, "daily_req_ad_no_filled");
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
            this.status = "fail";
            AdLog.log();
        }
    }

    /**
     * Dismissal frees the interstitial and sets status none, so the next loadAd or refreshAd
     * creates a fresh one.
     */
    @Override
    public final void onInterstitialDismissed(Ad ad) {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
            this.status = "none";
        }

        AdLog.log();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        AdLog.log();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdManager.incrementDailyCount(AdManager.appContext, "daily_show_ad");
    }
}
