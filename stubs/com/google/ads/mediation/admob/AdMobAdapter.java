// Stand-in for Google Mobile Ads' AdMob mediation adapter (names the extras bundle of a request).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
