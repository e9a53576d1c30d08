// Stand-in for Google Mobile Ads (banner AdView): a blank view of the ad size once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.deliver(getContext(), adUnitId, error -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (error < 0) {
                float d = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.width * d));
                setMinimumHeight((int) (adSize.height * d));
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
