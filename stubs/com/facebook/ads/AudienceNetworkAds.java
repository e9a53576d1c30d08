// Stand-in for Facebook Audience Network (AudienceNetworkAds); nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Empty here, while the SDK's initialize sets up Audience Network.
     */
    public static void initialize(Context context) {
    }
}
