package com.garnolia.ad;

/** Resources of the ad module, kept in the app's resources. */
public final class R {
    public static final class layout {
        public static final int a = com.model.x.launcher.R.layout.ad_fb_native;
    }

    public static final class id {
        public static final int b = com.model.x.launcher.R.id.ad_choices_container;
        public static final int e = com.model.x.launcher.R.id.close;
        public static final int v = com.model.x.launcher.R.id.native_ad_body;
        public static final int w = com.model.x.launcher.R.id.native_ad_call_to_action;
        public static final int x = com.model.x.launcher.R.id.native_ad_icon;
        public static final int y = com.model.x.launcher.R.id.native_ad_media;
        public static final int z = com.model.x.launcher.R.id.native_ad_social_context;
        public static final int A = com.model.x.launcher.R.id.native_ad_sponsored_label;
        public static final int B = com.model.x.launcher.R.id.native_ad_title;
    }

    public static final class string {
        public static final int a = com.model.x.launcher.R.string.ad_sponsored;
    }
}
