// Stand-in for the charging/remote-config library's version service. Its values come from the
// config JSON kept under "version_cfg" in the "charging_version_name" preferences; nothing loads
// one here unless a run stores it. Without one the ad caps are unset and the package check fails.
package com.lib.ch;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingVersionService {

    private static JSONObject config(Context context) {
        try {
            return new JSONObject(context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).getString("version_cfg", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static int getAdReqMax(Context context) {
        return config(context).optInt("ad_req_max", Integer.MAX_VALUE);
    }

    public static int getAdShowMax(Context context) {
        return config(context).optInt("ad_show_max", Integer.MAX_VALUE);
    }

    public static int getAdClickMax(Context context) {
        return config(context).optInt("ad_click_max", Integer.MAX_VALUE);
    }

    /** True when the config was issued for this app's package. */
    public static boolean isMatchServicePkg(Context context) {
        return TextUtils.equals(config(context).optString("service_pkg"), context.getPackageName());
    }

    /** True when the config lists productId under "ad_products". */
    public static boolean shouldShowAd(Context context, String productId) {
        org.json.JSONArray products = config(context).optJSONArray("ad_products");
        for (int i = 0; products != null && i < products.length(); i++) {
            if (TextUtils.equals(products.optString(i), productId)) {
                return true;
            }
        }
        return false;
    }

    /** The notice to show on the home screen: {"msg", "link_type", "link"}; null when the config has none. */
    public static JSONObject getNotice(Context context) {
        return config(context).optJSONObject("notice");
    }

    /** The update prompt: {"version", "link"}; null when the config has none. */
    public static JSONObject getPrompt(Context context) {
        return config(context).optJSONObject("prompt");
    }

    /** Whether popups may show the app's own offers ("our"/"bat" channels). */
    public static boolean isChargingAllowKKAd(Context context) {
        return config(context).optBoolean("allow_kk_ad", false);
    }

    /** Order of ad channels for pro and charging popups, e.g. "fb_admob_our"; "" without a config. */
    public static String getPopupAdCtr(Context context) {
        return config(context).optString("popup_ad_ctr");
    }

    /** Order of ad channels for the boost popup. */
    public static String getBoostAdCtr(Context context) {
        return config(context).optString("boost_ad_ctr");
    }

    public static void savePopupAdShow(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit()
                .putLong("popup_ad_show_time", System.currentTimeMillis()).commit();
    }

    public static void saveLastShowChargingTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit()
                .putLong("last_show_charging_time", System.currentTimeMillis()).commit();
    }

    /** Whether a tap outside the popup leaves it open. */
    public static boolean isPopupClickBlankNotClose(Context context) {
        return config(context).optBoolean("popup_click_blank_not_close", false);
    }

    /** Whether the pro popup shows at the top of the screen. */
    public static boolean isPopupShowUpper(Context context) {
        return config(context).optBoolean("popup_show_upper", false);
    }

    public static int sPrefAdditionPopTimeDefault;
    private static String sControlVersionUrl;
    private static String sControlCommonUrl;
    private static String sCommonProductType;
    private static String sCommonProduct;
    private static final long VERSION_DATA_INTERVAL = 24 * 60 * 60 * 1000L;

    public static void setControlVersionUrl(String url) {
        sControlVersionUrl = url;
    }

    public static void setControlCommonUrl(String url) {
        sControlCommonUrl = url;
    }

    public static void setCommonProduct(String type, String product) {
        sCommonProductType = type;
        sCommonProduct = product;
    }

    /** True when the version data was never loaded or was loaded more than a day ago. */
    public static boolean isLoadVersionData(Context context) {
        long last = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).getLong("version_load_time", 0);
        return System.currentTimeMillis() - last > VERSION_DATA_INTERVAL;
    }

    /** Notes the load time; the stand-in fetches nothing from the version URL. */
    public static void startService(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit()
                .putLong("version_load_time", System.currentTimeMillis()).commit();
    }

    public static void saveChargingFBSlideTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit()
                .putLong("fb_slide_time", System.currentTimeMillis()).commit();
    }
}
