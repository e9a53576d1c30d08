// Stand-in for the charging library's offer service. It records its setup and the parameters it
// was started with; it loads no offers (getOffers reads those a run stores). It starts only when the "mobi_offer" preferences enable it.
package com.charging.model;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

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

    /** The offers kept under "offers" in the "mobi_offer" preferences (a JSON array); none unless a run stores them. */
    public static ArrayList<OfferInfo> getOffers(Context context) throws JSONException {
        JSONArray array = new JSONArray(context.getSharedPreferences("mobi_offer", Context.MODE_PRIVATE).getString("offers", "[]"));
        ArrayList<OfferInfo> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            OfferInfo offer = new OfferInfo();
            offer.packageName = array.getJSONObject(i).optString("packageName");
            offer.title = array.getJSONObject(i).optString("title", null);
            offer.imageUrl = array.getJSONObject(i).optString("imageUrl");
            offers.add(offer);
        }
        return offers;
    }

    /** Offer events go to the log. */
    public static void reportEvent(Context context, String pkg, String place, String action, String source) {
        Log.i("MobiOfferService", place + " " + action + " " + source + " " + pkg);
    }
}
