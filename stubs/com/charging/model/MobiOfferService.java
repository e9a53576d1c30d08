// Stand-in for the charging library's offer service. It records its setup and the parameters it
// was started with; it loads no offers. It starts only when the "mobi_offer" preferences enable it.
package com.charging.model;

import android.content.Context;
import android.os.Bundle;

public class MobiOfferService {
    private static String[] sSetup;
    private static Bundle sStartParams;

    public static void setup(String channel, String product, String chargingChannel, String pidTop,
            String pidCharging, String pidOffer) {
        sSetup = new String[]{channel, product, chargingChannel, pidTop, pidCharging, pidOffer};
    }

    public static boolean shouldStart(Context context) {
        return sSetup != null && context.getSharedPreferences("mobi_offer", Context.MODE_PRIVATE)
                .getBoolean("enabled", false);
    }

    public static void start(Context context, Bundle params) {
        sStartParams = params;
    }
}
