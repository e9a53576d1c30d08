// Stand-in for Google Mobile Ads (NativeAdOptions); the placeholder ads have no image assets.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
