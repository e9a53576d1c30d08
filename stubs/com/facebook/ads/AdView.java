// Stand-in for Facebook Audience Network (banner AdView): a blank view of the ad height once loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Only onAdLoaded or onError ever reach the listener in this stub, unlike the Audience Network
     * banner, which also reports clicks and impressions.
     */
    public void loadAd() {
        destroyed = false;
        AdError.deliver(getContext(), placementId, error -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (error == null) {
                setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
