// Stand-in for Facebook Audience Network (NativeAdBase).
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE, ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) {
                view.setContentDescription(tag.name());
            }
        }
    }
}
