/*
 * Exercises the ad manager under Robolectric by serving a JSON ad config from a local HttpServer,
 * letting MixAdIntentService store it in the "mix_ad_config" preferences, and then taking the
 * AdManager singleton. Each test reads the manager's per-place provider lists through reflection
 * and advances the main looper clock with idle so that loads posted there run. Daily counters and
 * the version_cfg caps live in the "charging_version_name" preferences, which some tests seed
 * before starting. setUp clears the singleton and the Facebook install flag so no state carries
 * over between tests, and tearDown stops the server that start opened.
 */
package com.garnolia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.garnolia.ad.service.MixAdIntentService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.model.x.launcher.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    private Application app;
    /**
     * Opened by start on a free port and stopped after each test; it stays null in a test that
     * never calls start.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Without clearing the singleton, getInstance would hand back a manager built from an
        // earlier test's config.
        setStatic(AdManager.class, "instance", null);
        // A later test writes this same -1 again after installing the Facebook package and before
        // it expects Facebook slots to load, so no install result from an earlier test is kept.
        setStatic(FacebookAdProvider.class, "fbInstalled", -1);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void configBecomesSlotsByPlaceAndUnitId() throws Exception {
        // The two boost entries, one with pid "0" and one with an empty type, are expected to give
        // no place at all, which leaves only edit_mode and chaye_2.
        AdManager m = start(cfg("ca-app-pub-1~2", "fb", 1, "edit_mode a_b_c admob interstitial",
                "chaye_2 a_b_c admob interstitial", "boost 0 fb native", "boost p2 fb "));
        assertEquals("ca-app-pub-1~2", AdManager.appId);
        assertEquals("fb", m.prioritySource);
        assertTrue(m.isCacheEnabled());
        HashMap<String, ArrayList<AdProvider>> slots = slots(m);
        assertEquals(2, slots.size());
        AdProvider first = slots.get("edit_mode").get(0);
        assertTrue(first instanceof AdMobSlot);
        // Underscores in the configured pid are expected to become slashes, so "a_b_c" gives
        // "a/b/c".
        assertEquals("a/b/c", first.adUnitId);
        assertEquals("none", first.status);
        // chaye_2 uses the same unit id as edit_mode, so its provider is expected to wrap
        // edit_mode's slot as its delegate rather than own a second one.
        assertSame(first, slots.get("chaye_2").get(0).delegate);
    }

    @Test
    public void dayRollOverReportsAndCapsGateRequests() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Storing yesterday's day of year makes start see a new day. On the first day of the year
        // 2 is stored instead, because there is no day 0.
        prefs().edit().putInt("upload_current_day", today == 1 ? 2 : today - 1).putInt("daily_click_ad", 3)
                .putString("version_cfg", "{\"ad_req_max\":0,\"ad_show_max\":0,\"ad_click_max\":0}").commit();
        ShadowLog.clear();
        AdManager m = start(cfg("0", "0", 1, "edit_mode e1 admob interstitial"));
        // The rollover is expected to log the previous day's click count, 3, under the EventLogger
        // tag, then store today and drop the counter.
        assertTrue(ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(l -> l.msg.equals("ad_click_para=3")));
        assertEquals(today, prefs().getInt("upload_current_day", 0));
        assertFalse(prefs().contains("daily_click_ad"));

        // One click, one show and one unfilled request are already counted and every cap is 0, so
        // this refresh is expected to leave the slot unloaded.
        prefs().edit().putInt("daily_click_ad", 1).putInt("daily_show_ad", 1).putInt("daily_req_ad_no_filled", 1).commit();
        m.refreshAds(app);
        idle(2000);
        AdProvider slot = slots(m).get("edit_mode").get(0);
        assertEquals("none", slot.status);

        // Only the click count goes back to 0 while the show and unfilled counts stay at 1. The
        // slot is now expected to load and to count one filled request.
        prefs().edit().putInt("daily_click_ad", 0).commit();
        m.refreshAds(app);
        idle(2000);
        assertEquals("suc", slot.status);
        assertEquals(1, AdManager.getDailyCount(app, "daily_req_ad_filled"));
    }

    @Test
    public void refreshAdsReadsLateConfigLoadsUnlockScreenFirstThenTwoSecondsApart() throws Exception {
        // first start: the manager is built before the download ends
        AdManager early = AdManager.getInstance(app);
        AdManager m = start(cfg("0", "0", 1, "unlock_screen u1 admob native", "edit_mode e1 admob interstitial",
                "boost b1 admob banner"));
        // The manager made before the download is the same object that start returns, and its map
        // stays empty until refreshAds reads the stored config.
        assertSame(early, m);
        HashMap<String, ArrayList<AdProvider>> slots = slots(m);
        assertTrue(slots.isEmpty());
        m.refreshAds(app);
        // Read from the live map that slots returned earlier, so places added by refreshAds are
        // visible here.
        AdProvider unlock = slots.get("unlock_screen").get(0);
        assertEquals("loading", unlock.status);
        // unlock_screen is expected to start loading at once while the other two places wait.
        assertEquals(1, countStatus(slots, "loading"));
        idle(0);
        assertEquals("suc", unlock.status);
        // Each further 2000 ms of looper time is expected to finish one more load: 1 done at 0 ms,
        // 2 at 2000 ms, 3 at 4000 ms.
        idle(2000);
        assertEquals(2, countStatus(slots, "suc"));
        idle(2000);
        assertEquals(3, countStatus(slots, "suc"));
    }

    @Test
    public void pickAdPrefersPrioritySourceThenBackupAndReloadsStaleAds() throws Exception {
        allowFacebook();
        AdManager m = start(cfg("0", "fb", 1, "edit_mode e1 admob interstitial", "edit_mode f1 fb interstitial",
                "chaye_2 c1 admob interstitial"));
        assertFalse(m.hasAdFor("edit_mode"));
        m.refreshAds(app);
        // 8000 ms covers three loads spaced 2000 ms apart.
        idle(8000);
        // With "fb" as the priority source, five calls in a row are expected to keep returning the
        // Facebook provider rather than alternate between sources.
        for (int i = 0; i < 5; i++) {
            assertTrue(m.pickAd("edit_mode", null) instanceof FacebookAdProvider);
        }
        // A source passed explicitly is expected to override the priority source.
        AdProvider admob = m.pickAd("edit_mode", "admob");
        assertTrue(admob instanceof AdMobSlot);
        assertTrue(m.hasAdFor("edit_mode"));

        for (AdProvider p : slots(m).get("edit_mode")) {
            p.release(app);
        }
        AdProvider backup = slots(m).get("chaye_2").get(0);
        // With every edit_mode provider released, pickAd is expected to fall back to chaye_2's
        // slot, while hasAdFor still reports edit_mode itself as empty.
        assertSame(backup, m.pickAd("edit_mode", null));
        assertFalse(m.hasAdFor("edit_mode"));

        // Moving the request time back 31 minutes makes the loaded ad stale. hasLoadedAd is
        // expected to answer false and start a reload that finishes within 2000 ms.
        backup.lastRequestTime -= 31 * 60 * 1000;
        assertFalse(m.hasLoadedAd(app, "chaye_2"));
        idle(2000);
        assertTrue(m.hasLoadedAd(app, "chaye_2"));
    }

    @Test
    public void cacheOffSkipsPreloadAndAlwaysHasAd() throws Exception {
        // ad_cache_f 0 turns caching off: refresh is expected to preload nothing, yet hasAdFor
        // still reports an ad.
        AdManager m = start(cfg("0", "0", 0, "edit_mode e1 admob interstitial"));
        m.refreshAds(app);
        idle(4000);
        assertEquals("none", slots(m).get("edit_mode").get(0).status);
        assertTrue(m.hasAdFor("edit_mode"));
    }

    @Test
    public void adMobSlotStatusDelegatesReleaseAndReward() throws Exception {
        AdManager m = start(cfg("0", "0", 1, "setting x1 admob banner", "sidebar x1 admob banner",
                "reward r1 admob reward"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the banner load is expected to fail and count one unfilled
        // request. The saved NetworkInfo is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        m.refreshAds(app);
        idle(6000);
        AdProvider banner = slots(m).get("setting").get(0);
        assertEquals("fail", banner.status);
        assertEquals(1, AdManager.getDailyCount(app, "daily_req_ad_no_filled"));

        shadowOf(cm).setActiveNetworkInfo(network);
        m.refreshAds(app);
        idle(6000);
        assertEquals("suc", banner.status);
        // sidebar shares unit id x1 with setting, so it gets a wrapper whose own status stays none
        // while hasLoadedAd follows the loaded delegate.
        AdProvider shared = m.pickAd("sidebar", null);
        assertSame(banner, shared.delegate);
        assertEquals("none", shared.status);
        assertTrue(m.hasLoadedAd(app, "sidebar"));
        Object view = shared.getAdObject();
        assertTrue(view instanceof AdView);

        // Releasing through the wrapper is expected to reload the shared banner, which holds a new
        // AdView once the looper runs.
        shared.release(app);
        assertEquals("loading", banner.status);
        idle(0);
        assertNotSame(view, banner.getAdObject());
        assertNotNull(banner.getAdObject());

        final List<String> calls = new ArrayList<>();
        // The reward ad loaded during refresh, before this listener was attached, so no earlier
        // "loaded" is recorded.
        AdProvider reward = m.getRewardAd(app, new RewardListener(calls));
        assertEquals("suc", reward.status);
        // A refresh while the reward ad is still loaded is expected to start nothing; the recorded
        // calls show no load before "closed".
        reward.refreshAd(app);
        ((AdMobSlot) reward).onRewardedVideoAdClosed();
        assertEquals("none", reward.status);
        // Closing the video reset the slot to none, so this refresh starts a new load whose
        // success reaches the listener as "loaded".
        reward.refreshAd(app);
        assertEquals("loading", reward.status);
        idle(0);
        assertEquals("[closed, loaded]", calls.toString());
    }

    @Test
    public void facebookSlotGatesCountsHandedOutAdsAndRenders() throws Exception {
        AdManager m = start(cfg("0", "0", 1, "boost f1 fb native"));
        // Taken before refreshAds because the config alone builds the provider.
        AdProvider fb = slots(m).get("boost").get(0);
        m.refreshAds(app);
        idle(2000);
        // Without the Facebook package installed, the slot is expected to stay unloaded.
        assertEquals("none", fb.status);

        allowFacebook();
        // The install flag is cleared again so the package installed just above is checked anew.
        setStatic(FacebookAdProvider.class, "fbInstalled", -1);
        m.refreshAds(app);
        idle(2000);
        assertSame(fb, m.pickAd("boost", null));
        // The loaded native manager is expected to hold 2 distinct ads.
        assertEquals(2, ((NativeAdsManager) fb.getAdObject()).getUniqueNativeAdCount());

        FrameLayout container = new FrameLayout(app);
        final boolean[] closed = {false};
        FacebookAdProvider.showNativeAd((FacebookAdProvider) fb, app, container, v -> closed[0] = true);
        NativeAdLayout layout = (NativeAdLayout) container.getChildAt(0);
        int w = app.getResources().getDisplayMetrics().widthPixels;
        // Media height is expected to be two thirds of the screen width with integer division. For
        // example, a width of 1080 gives 1080 / 3 * 2 = 720.
        assertEquals(w / 3 * 2, layout.findViewById(R.id.native_ad_media).getLayoutParams().height);
        // Each release uses up one of the two ads. After the first the slot is still ready; after
        // the second it is not, and pickAd returns null.
        fb.release(app);
        assertTrue(fb.isReady());
        fb.release(app);
        assertFalse(fb.isReady());
        assertNull(m.pickAd("boost", null));

        // The close button is expected to detach and hide the layout and to call the callback that
        // was passed in.
        layout.findViewById(R.id.close).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
        assertTrue(closed[0]);
    }

    /** A loaded banner counts one show when it is first on screen, not when loaded or shown again. */
    @Test
    public void shownBannerCountsOneImpression() throws Exception {
        AdManager m = start(cfg("0", "0", 1, "setting x1 admob banner"));
        m.refreshAds(app);
        idle(6000);
        AdView banner = (AdView) m.pickAd("setting", null).getAdObject();
        assertEquals(0, AdManager.getDailyCount(app, "daily_show_ad"));
        FrameLayout content = new FrameLayout(app);
        // The activity gives content a window, so adding the banner attaches it on screen. The
        // second add follows a detach and must not count again.
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(content);
        content.addView(banner);
        content.removeView(banner);
        content.addView(banner);
        assertEquals(1, AdManager.getDailyCount(app, "daily_show_ad"));
    }

    /** A released Facebook banner is no longer ready and the next load builds a new view. */
    @Test
    public void releasedFacebookBannerIsNotReadyAndReloadsNewView() throws Exception {
        allowFacebook();
        AdManager m = start(cfg("0", "0", 1, "setting x1 fb banner"));
        AdProvider fb = slots(m).get("setting").get(0);
        m.refreshAds(app);
        idle(2000);
        Object view = fb.getAdObject();
        assertNotNull(view);
        fb.release(app);
        assertFalse(fb.isReady());
        assertNull(m.pickAd("setting", null));
        // loadAd after a release is expected to build a fresh view rather than reuse the released
        // one.
        fb.loadAd(app);
        idle(0);
        assertNotSame(view, fb.getAdObject());
    }

    /** A refresh keeps unused native ads and replaces used-up or expired ones. */
    @Test
    public void facebookNativeRefreshReplacesUsedUpOrExpiredAds() throws Exception {
        allowFacebook();
        AdManager m = start(cfg("0", "0", 1, "boost f1 fb native"));
        AdProvider fb = slots(m).get("boost").get(0);
        m.refreshAds(app);
        idle(2000);
        Object first = fb.getAdObject();
        fb.release(app);
        // One of the two ads is still unused, so refreshAd is expected to keep the same native
        // manager.
        fb.refreshAd(app);
        assertSame(first, fb.getAdObject());
        fb.release(app);
        assertFalse(fb.isReady());
        // With both ads handed out, refreshAd is expected to load a new manager.
        fb.refreshAd(app);
        idle(0);
        Object second = fb.getAdObject();
        assertNotNull(second);
        assertNotSame(first, second);

        // The second manager has unused ads but is now 31 minutes old, so refreshAd is still
        // expected to replace it.
        fb.lastRequestTime -= 31 * 60 * 1000;
        fb.refreshAd(app);
        idle(0);
        assertNotSame(second, fb.getAdObject());
    }

    private AdManager start(final String config) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the config
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad_cfg.txt", ex -> {
            byte[] body = config.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        MixAdIntentService.sConfigUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad_cfg.txt";
        // Robolectric only records started services, so the queued intent is taken and the service
        // is built and started by hand.
        MixAdIntentService.start(app);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MixAdIntentService.class, intent).create().startCommand(0, 1);
        SharedPreferences kept = app.getSharedPreferences("mix_ad_config", 0);
        // Waits up to 200 × 25 ms = 5 s for a non-empty ad_config. If it never appears, the loop
        // just ends and the later asserts fail.
        for (int i = 0; i < 200 && kept.getString("ad_config", "").isEmpty(); i++) {
            Thread.sleep(25);
        }
        return AdManager.getInstance(app);
    }

    private void allowFacebook() {
        PackageInfo fbApp = new PackageInfo();
        // The shadow package manager then reports the Facebook app as installed, and version_cfg
        // names this app as service_pkg. The Facebook tests call this before they expect loads to
        // succeed.
        fbApp.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(fbApp);
        prefs().edit().putString("version_cfg", "{\"service_pkg\":\"" + app.getPackageName() + "\"}").commit();
    }

    private SharedPreferences prefs() {
        // Holds the daily counters, upload_current_day and version_cfg that the manager reads and
        // writes.
        return app.getSharedPreferences("charging_version_name", 0);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due within it; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts entries across all places, so a wrapper and its delegate are counted separately.
     */
    private static int countStatus(HashMap<String, ArrayList<AdProvider>> slots, String status) {
        int n = 0;
        for (ArrayList<AdProvider> list : slots.values()) {
            for (AdProvider p : list) {
                n += status.equals(p.status) ? 1 : 0;
            }
        }
        return n;
    }

    /** Each slot is "place pid source type". */
    private static String cfg(String appId, String priority, int cache, String... slots) throws Exception {
        JSONArray ads = new JSONArray();
        for (String s : slots) {
            // A limit of -1 keeps trailing empty fields, so "boost p2 fb " gives four fields with
            // type "". The default split would give three fields, and f[3] would throw.
            String[] f = s.split(" ", -1);
            ads.put(new JSONObject().put("ad_place", f[0]).put("ad_pid", f[1]).put("ad_source", f[2]).put("ad_type", f[3]));
        }
        return new JSONObject().put("ad_g_appid", appId).put("ad_priority_source", priority)
                .put("ad_cache_f", cache).put("ads", ads).toString();
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, ArrayList<AdProvider>> slots(AdManager m) throws Exception {
        // Returns the manager's own map, not a copy, so later refreshes show up in a map fetched
        // earlier.
        Field f = AdManager.class.getDeclaredField("adsByPlace");
        f.setAccessible(true);
        return (HashMap<String, ArrayList<AdProvider>>) f.get(m);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // Field.set takes a null receiver for a static field.
        f.set(null, value);
    }

    /**
     * Records callbacks in the order they arrive. Only rewarded, closed, failed and loaded leave
     * an entry.
     */
    private static final class RewardListener implements RewardedVideoAdListener {
        private final List<String> calls;

        RewardListener(List<String> calls) {
            this.calls = calls;
        }

        public void onRewarded(RewardItem reward) {
            calls.add("rewarded");
        }

        public void onRewardedVideoAdClosed() {
            calls.add("closed");
        }

        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            calls.add("failed");
        }

        public void onRewardedVideoAdLeftApplication() {
        }

        public void onRewardedVideoAdLoaded() {
            calls.add("loaded");
        }

        public void onRewardedVideoAdOpened() {
        }

        public void onRewardedVideoCompleted() {
        }

        public void onRewardedVideoStarted() {
        }
    }
}
