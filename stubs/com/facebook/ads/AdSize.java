// Stand-in for Facebook Audience Network (AdSize).
package com.facebook.ads;

public final class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
