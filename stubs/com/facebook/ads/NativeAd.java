// Stand-in for Facebook Audience Network (NativeAd): a blank placeholder ad with empty texts.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private NativeAdListener adListener;
    private List<View> clickableViews;

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    /** Clicks on the given views reach the ad's listener as ad clicks. */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        // adView, mediaView and iconView are ignored in this stub, while the Audience Network
        // native ad fills the media and icon views with the ad's images and video.
        unregisterView();
        this.clickableViews = clickableViews;
        for (View v : clickableViews) {
            v.setOnClickListener(view -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }
}
