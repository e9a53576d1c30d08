/*
 * Reads an ad configuration JSON, builds AdProvider slots from it and indexes them by placement
 * name and by ad unit id, then serves ready slots to callers and schedules background loads. One
 * instance is created on the first getInstance call and reused after that. Its constructor loads
 * the config, rolls over per-day counters kept in SharedPreferences and reads the request, show
 * and click maxima into static fields that AdMobSlot and AdMobListener consult. pickAd and
 * hasLoadedAd fall back to the first entry of the "chaye_2" or "banner_2" list for interstitial
 * and banner types. refreshAds reloads the config if nothing was registered and staggers refreshes
 * on the Handler created in the constructor, which posts to the constructing thread's Looper.
 */
package com.garnolia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.jallevia.analytics.EventLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.util.PrefHelper;
import com.garnolia.ad.service.MixAdIntentService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    /**
     * Lazily created by getInstance; once it exists, the Context passed to later calls is ignored.
     */
    private static AdManager instance;
    /**
     * Set from "ad_g_appid" in loadConfig when that value is non-empty and not "0"; otherwise it
     * stays empty.
     */
    public static String appId = "";
    /**
     * When true, loadConfig swaps in a built-in config and AdMobSlot requests fixed unit ids
     * instead of the configured ones.
     */
    public static boolean testMode;
    /**
     * Daily maxima read from ChargingVersionService in the constructor; AdMobSlot stops requesting
     * only when all three daily counters exceed them.
     */
    protected static int adReqMax;
    protected static int adShowMax;
    protected static int adClickMax;
    /**
     * Application context captured by the constructor so AdMobListener can bump the daily counters
     * without its own Context; null until the first instance exists.
     */
    public static Context appContext;
    private Handler handler;
    /**
     * Placement name to the providers configured for it, in config order until pickAd shuffles the
     * list in place.
     */
    private HashMap<String, ArrayList<AdProvider>> adsByPlace;
    /**
     * Ad unit id, after the admob underscore-to-slash rewrite, to the first provider registered
     * with it.
     */
    private HashMap<String, AdProvider> adsByPid;
    /**
     * Source name whose providers pickAd sorts to the front; "0" turns the sort off.
     */
    String prioritySource = "0";
    /**
     * Stays true if no config text was available; otherwise loadConfig sets it from "ad_cache_f".
     */
    private boolean cacheEnabled = true;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Reads one daily counter from the "charging_version_name" preferences; a null context yields
     * 0 rather than failing.
     */
    public static int getDailyCount(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Reads the current value, adds one and writes it back through PrefHelper; a null context
     * makes this a no-op.
     */
    public static void incrementDailyCount(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(key, 0) + 1;
        PrefHelper.getInstance(context).saveInt("charging_version_name", key, count);
    }

    private AdManager(Context context) {
        // MixAdIntentService is initialized before loadConfig reads the config text from it.
        MixAdIntentService.init(context);
        this.adsByPlace = new HashMap<>();
        this.adsByPid = new HashMap<>();
        this.handler = new Handler();
        // On a JSONException the maps keep whatever was registered before the failure, and
        // refreshAds retries loading while adsByPlace is empty.
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences mark = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        // 0 means no day was ever stored, since DAY_OF_YEAR starts at 1.
        int lastUploadDay = mark.getInt("upload_current_day", 0);
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // On the first run this only records today and leaves the counters as they are.
        if (lastUploadDay == 0) {
            PrefHelper.getInstance(context).saveInt("charging_version_name", "upload_current_day", nowDay);
        } else if (nowDay != lastUploadDay) {
            // report the previous day's counters once, then reset them
            String ad_req_filled_num = "" + mark.getInt("daily_req_ad_filled", 0);
            // Each counter is sent as a string parameter; for example, with stored day 41 and
            // today 42, the totals counted on day 41 are sent and 42 becomes the stored day.
            EventLogger.logEvent(context, "ad_req_filled_para", ad_req_filled_num);
            String ad_req_no_filled_num = "" + mark.getInt("daily_req_ad_no_filled", 0);
            EventLogger.logEvent(context, "ad_req_no_filled_para", ad_req_no_filled_num);
            String ad_show_num = "" + mark.getInt("daily_show_ad", 0);
            EventLogger.logEvent(context, "ad_show_para", ad_show_num);
            String ad_click_num = "" + mark.getInt("daily_click_ad", 0);
            EventLogger.logEvent(context, "ad_click_para", ad_click_num);
            // Stores today as the reference day and removes the four counters in one commit, so
            // the next read of each returns the default 0.
            PrefHelper.getInstance(context).putInt("charging_version_name", "upload_current_day", nowDay).remove("charging_version_name", "daily_click_ad").remove("charging_version_name", "daily_show_ad").remove("charging_version_name", "daily_req_ad_no_filled").remove("charging_version_name", "daily_req_ad_filled").commit("charging_version_name");
        }
        // Stored as the application context, so the static field does not keep an Activity alive.
        appContext = context.getApplicationContext();
        adReqMax = ChargingVersionService.getAdReqMax(context);
        adShowMax = ChargingVersionService.getAdShowMax(context);
        adClickMax = ChargingVersionService.getAdClickMax(context);
    }

    /**
     * Parses the ad config JSON into providers and fills both maps. The global keys are applied
     * before the "ads" array is parsed, so a missing or malformed array throws JSONException after
     * prioritySource, appId and cacheEnabled have already changed. An empty config text returns
     * with nothing changed.
     */
    private void loadConfig(Context context) throws JSONException {
        String section_ad = MixAdIntentService.getAdConfig(context);
        // In test mode the fetched config is replaced by a fixed one with three admob slots placed
        // at "reward", "edit_mode" and "chaye_2".
        if (testMode) {
            section_ad = "{\n    \"ad_g_appid\":0,\n    \"ad_priority_source\":fb,\n    \"ad_cache_f\":1,\n    \"ads\":[\n      { \n        \"ad_place\":reward,\n        \"ad_pid\":\"reward_admob\",\n        \"ad_source\":admob,\n        \"ad_type\":reward},\n      { \n        \"ad_place\":edit_mode,\n        \"ad_pid\":\"edit_mode_admob\",\n        \"ad_source\":admob,\n        \"ad_type\":interstitial},\n      { \n        \"ad_place\":chaye_2,\n        \"ad_pid\":\"edit_mode_admob_chaye\",\n        \"ad_source\":admob,\n        \"ad_type\":interstitial},\n      ]\n    }";
        }
        if (TextUtils.isEmpty(section_ad)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(section_ad);
        prioritySource = jsonObject.optString("ad_priority_source");
        String g_appid = jsonObject.optString("ad_g_appid");
        // "0" is treated like a missing app id, so MobileAds is not initialized with it.
        if (!TextUtils.isEmpty(g_appid) && !TextUtils.equals(g_appid, "0")) {
            appId = g_appid;
            MobileAds.initialize(context, appId);
        }
        // A missing "ad_cache_f" yields 0, which disables caching: refreshAds then returns early
        // and hasAdFor always answers true.
        int ad_cache_f = jsonObject.optInt("ad_cache_f");
        this.cacheEnabled = ad_cache_f > 0;
        String ads = jsonObject.optString("ads");
        // A missing "ads" key makes this constructor throw JSONException.
        JSONArray jsonArray = new JSONArray(ads);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not JSON objects come back null here and are skipped.
            JSONObject adJson = jsonArray.optJSONObject(i);
            if (adJson != null) {
                String ad_place = adJson.optString("ad_place");
                String ad_source = adJson.optString("ad_source");
                String ad_type = adJson.optString("ad_type");
                String ad_pid = adJson.optString("ad_pid");
                // "ad_req_tongyi" defaults to 1, so a slot without it gets reqEnabled true; 0 or
                // less sets it false.
                int req_filed = adJson.optInt("ad_req_tongyi", 1);
                boolean isReqTongyi = req_filed > 0;
                if (TextUtils.equals(ad_source, "admob")) {
                    // Every underscore in an admob id becomes a slash, e.g. "x_y_z" becomes
                    // "x/y/z"; this rewritten id is also the key used in adsByPid.
                    ad_pid = ad_pid.replace("_", "/");
                }
                AdProvider.AdSlotSpec spec = new AdProvider.AdSlotSpec();
                spec.source = ad_source;
                spec.adUnitId = ad_pid;
                spec.place = ad_place;
                spec.type = ad_type;
                spec.reqEnabled = isReqTongyi;
                AdProvider provider = null;
                // A slot is built only when source, unit id, place and type are all non-empty and
                // the unit id is not "0"; any other entry is dropped without notice.
                if (!TextUtils.isEmpty(spec.source) && !TextUtils.isEmpty(spec.adUnitId) && !TextUtils.isEmpty(spec.place) && !TextUtils.isEmpty(spec.type) && !TextUtils.equals(spec.adUnitId, "0")) {
                    // Only "admob" maps to AdMobSlot; every other non-empty source becomes a
                    // FacebookAdProvider.
                    if (TextUtils.equals(spec.source, "admob")) {
                        provider = new AdMobSlot();
                    } else {
                        provider = new FacebookAdProvider();
                    }
                    provider.adUnitId = spec.adUnitId;
                    provider.source = spec.source;
                    provider.place = spec.place;
                    provider.type = spec.type;
                    provider.reqEnabled = spec.reqEnabled;
                }
                if (provider != null) {
                    // slots sharing an ad unit id delegate to the first one registered
                    AdProvider providerByPid = this.adsByPid.get(provider.adUnitId);
                    if (providerByPid != null) {
                        provider.setDelegate(providerByPid);
                    } else {
                        this.adsByPid.put(provider.adUnitId, provider);
                    }
                    // Placement lists are created on demand and keep config order.
                    ArrayList<AdProvider> adsForPlace = this.adsByPlace.get(ad_place);
                    if (adsForPlace == null) {
                        adsForPlace = new ArrayList<>();
                        this.adsByPlace.put(ad_place, adsForPlace);
                    }
                    adsForPlace.add(provider);
                }
            }
        }
    }

    /**
     * Scans the placements in HashMap order, which is unspecified, for the first AdMobSlot typed
     * "reward". It attaches the listener, starts a refresh and returns that slot, or returns null
     * when none exists.
     */
    public final AdProvider getRewardAd(Context context, RewardedVideoAdListener rewardedVideoAdListener) {
        for (ArrayList<AdProvider> list : this.adsByPlace.values()) {
            if (list != null && list.size() > 0) {
                for (AdProvider provider : list) {
                    if (TextUtils.equals("reward", provider.type) && (provider instanceof AdMobSlot)) {
                        ((AdMobSlot) provider).setRewardListener(rewardedVideoAdListener);
                        provider.refreshAd(context);
                        return provider;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same as pickAd with no source filter.
     */
    public final AdProvider getAd(String place) {
        return pickAd(place, null);
    }

    /**
     * Returns the first ready provider for a placement, optionally limited to one source, or null.
     * With two or more entries, the list is shuffled in place on every call. Unless prioritySource
     * is "0", it is then stably sorted so the priority source's providers come first and the
     * others keep their shuffled order. For example, with prioritySource "fb" and providers [admob
     * A, fb B, admob C], B is tried first, then A and C in random order.
     */
    public final AdProvider pickAd(String place, String source) {
        ArrayList<AdProvider> list = this.adsByPlace.get(place);
        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                Collections.shuffle(list);
                if (!TextUtils.equals(this.prioritySource, "0")) {
                    Collections.sort(list, new PrioritySourceComparator(this));
                }
            }
            AdProvider p = null;
            for (int i = 0; i < list.size(); i++) {
                p = list.get(i);
                if ((TextUtils.isEmpty(source) || TextUtils.equals(p.source, source)) && p.isReady()) {
                    return p;
                }
            }
            // p is the last provider tried, so its type picks the backup list; for any other type,
            // replaceList stays this placement and the first entry of the just-sorted list is
            // retried.
            if (p != null) {
                // fall back to the backup placement for this ad type
                ArrayList<AdProvider> replaceList = list;
                if (p.type.equals("interstitial")) {
                    replaceList = this.adsByPlace.get("chaye_2");
                } else if (p.type.equals("banner")) {
                    replaceList = this.adsByPlace.get("banner_2");
                }
                if (replaceList != null && replaceList.size() > 0) {
                    // Only the backup's first entry is checked, and the same source filter applies
                    // to it.
                    p = replaceList.get(0);
                }
                if ((TextUtils.isEmpty(source) || TextUtils.equals(p.source, source)) && p.isReady()) {
                    return p;
                }
            }
        }
        return null;
    }

    /** True once the ad config gave at least one slot. */
    public final boolean isReady() {
        return !this.adsByPlace.isEmpty();
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Reports whether some provider of the placement is ready and was requested within the last 30
     * minutes. For each provider that fails that check, a loadAd is queued 2 seconds later. The
     * first entry of the backup list for that provider's type is then checked the same way, and a
     * ready backup can answer true instead.
     */
    public final boolean hasLoadedAd(final Context context, String place) {
        ArrayList<AdProvider> list = this.adsByPlace.get(place);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final AdProvider provider = list.get(i);
                if (TextUtils.equals(provider.place, place)) {
                    boolean isReady = provider.isReady();
                    // an ad older than 30 minutes counts as not loaded
                    if (isReady && System.currentTimeMillis() - provider.getLastRequestTime() > 1800000) {
                        isReady = false;
                    }
                    if (!isReady) {
                        if (this.handler != null) {
                            this.handler.postDelayed(new Runnable() {
                                public void run() {
                                    provider.loadAd(context);
                                }
                            }, 2000);
                        }
                        ArrayList<AdProvider> replaceList = null;
                        if (provider.type.equals("interstitial")) {
                            replaceList = this.adsByPlace.get("chaye_2");
                        } else if (provider.type.equals("banner")) {
                            replaceList = this.adsByPlace.get("banner_2");
                        }
                        if (replaceList != null && replaceList.size() > 0) {
                            final AdProvider replaceProvider = replaceList.get(0);
                            // isReady now reflects the backup, so a ready backup makes the method
                            // return true even though the placement's own provider is not ready.
                            isReady = replaceProvider.isReady();
                            if (isReady && System.currentTimeMillis() - replaceProvider.getLastRequestTime() > 1800000) {
                                isReady = false;
                            }
                            if (!isReady && this.handler != null) {
                                this.handler.postDelayed(new Runnable() {
                                    public void run() {
                                        replaceProvider.loadAd(context);
                                    }
                                }, 2000);
                            }
                        }
                    }
                    if (isReady) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Loads the config first if nothing was registered. When caching is on, it refreshes
     * "unlock_screen" providers at once and every other provider after a growing delay.
     */
    public final void refreshAds(final Context context) {
        if (this.adsByPlace.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!this.cacheEnabled) {
            return;
        }
        ArrayList<AdProvider> unlockAds = this.adsByPlace.get("unlock_screen");
        if (unlockAds != null) {
            for (AdProvider adProvider : unlockAds) {
                adProvider.refreshAd(context);
            }
        }
        // stagger the remaining requests two seconds apart
        int step = 1;
        // step counts across all placements, so with three other providers the refreshes fire at
        // 2000, 4000 and 6000 ms.
        for (ArrayList<AdProvider> ads : this.adsByPlace.values()) {
            // The "unlock_screen" list is recognised by its first entry's place, since each list
            // holds only providers whose place equals its key.
            if (ads != null && ads.size() > 0 && !TextUtils.equals("unlock_screen", ads.get(0).place)) {
                for (final AdProvider adProvider : ads) {
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            adProvider.refreshAd(context);
                        }
                    }, step * 2000);
                    step++;
                }
            }
        }
    }

    /**
     * With caching off this answers true without looking. Otherwise it returns true if any
     * provider in the placement is ready, without the age check or backup lists that hasLoadedAd
     * applies.
     */
    public final boolean hasAdFor(String place) {
        if (!this.cacheEnabled) {
            return true;
        }
        ArrayList<AdProvider> list = this.adsByPlace.get(place);
        if (list != null && list.size() > 0) {
            AdProvider p = null;
            for (int i = 0; i < list.size(); i++) {
                p = list.get(i);
                // TextUtils.isEmpty(null) is true, so the source condition always holds and only
                // isReady decides.
                if ((TextUtils.isEmpty(null) || TextUtils.equals(null, p.source)) && p.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }
}
