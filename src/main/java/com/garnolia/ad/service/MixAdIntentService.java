/*
 * Downloads the ad config from sConfigUrl on the service's worker thread. The latest text that
 * parses as a JSON object is kept both in the "mix_ad_config" preferences and in sConfig.
 * getAdConfig loads the kept text from preferences on first use. If sConfigUrl is not set before
 * start, the download is skipped; a failed download or unparsable text leaves the kept config
 * unchanged.
 */
package com.garnolia.ad.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Downloads the ad config from sConfigUrl and keeps the last good one in preferences, so the next
 * start has it even before the new download ends.
 */
public class MixAdIntentService extends IntentService {
    public static String sConfigUrl;
    private static String sConfig;

    public MixAdIntentService() {
        super("MixAdIntentService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MixAdIntentService.class));
    }

    /** Reads the kept config. */
    public static void init(Context context) {
        sConfig = context.getSharedPreferences("mix_ad_config", Context.MODE_PRIVATE).getString("ad_config", "");
    }

    public static String getAdConfig(Context context) {
        // An empty cache is read again from preferences, so a config is found even when init was
        // never called.
        if (TextUtils.isEmpty(sConfig)) {
            init(context);
        }
        return sConfig;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (TextUtils.isEmpty(sConfigUrl)) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(sConfigUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // The status code is not checked here; getInputStream throws for an error response,
            // and the catch below keeps the old config.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                String config = out.toString("UTF-8");
                // only a config that parses replaces the kept one
                new JSONObject(config);
                // commit writes synchronously, which is fine here because onHandleIntent already
                // runs off the main thread.
                getSharedPreferences("mix_ad_config", Context.MODE_PRIVATE).edit().putString("ad_config", config).commit();
                sConfig = config;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
