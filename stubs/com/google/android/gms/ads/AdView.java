// Stand-in for Google Mobile Ads (banner AdView): a blank view of the ad size once loaded; a loaded ad
// reports one impression when it is first on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;
    private boolean impressionDue;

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

    /**
     * Nothing can be clicked on the blank view, so onAdClicked, onAdOpened and onAdClosed never
     * reach the listener in this stub, while the Google Mobile Ads banner reports them.
     */
    public void loadAd(AdRequest request) {
        request.deliver(getContext(), adUnitId, error -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (error < 0) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.width * density));
                setMinimumHeight((int) (adSize.height * density));
                adListener.onAdLoaded();
                impressionDue = true;
                reportImpression();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (impressionDue && !destroyed && isShown()) {
            impressionDue = false;
            adListener.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
