/*
 * Sends a GET request for a URL with query parameters on a new thread. The response text, or null,
 * goes to a FetchCallback on the main thread. The URL is built and checked before the thread
 * starts, so a malformed URL throws from fetch itself and the callback is not called.
 */
package com.jallevia.a;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches a URL's text on a worker thread and hands it to the callback on the main thread. */
public final class HttpFetcher {
    private static final int TIMEOUT_MS = 15000;

    private HttpFetcher() {
    }

    /** The params go into the query; a malformed URL throws at once. */
    public static void fetch(Context context, final FetchCallback callback, String url, Bundle params, boolean b1, boolean b2)
            throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Each value passes through String.valueOf and is encoded by Uri.Builder. A bundle {id: 7}
        // adds "id=7" after any query the URL already has.
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        final URL target = new URL(builder.build().toString());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                // Any status other than 200 leaves body null, as does an IOException below.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                        body = out.toString("UTF-8");
                    }
                }
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String result = body;
            // Posting to the main looper lets the callback update views.
            main.post(() -> callback.back(result));
        }).start();
    }
}
