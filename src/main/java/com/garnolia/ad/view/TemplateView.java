/*
 * Hosts an AdMob native ad, keeping the ad and applying a NativeTemplateStyle's background.
 */
package com.garnolia.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Shows an AdMob native ad in a fixed template. */
public class TemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // When the style has no background, the view keeps its current one.
        if (styles.mainBackgroundColor != null) {
            setBackground(styles.mainBackgroundColor);
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The ad is also set as the view's tag, so code that holds only the view can get the ad
        // back.
        setTag(nativeAd);
    }
}
