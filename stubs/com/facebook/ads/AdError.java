// Stand-in for Facebook Audience Network (AdError). Requests here fail only for want of a
// placement id or a network; otherwise they fill with blank placeholder ads.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Answers a request on the main thread: null when it fills, else the error. */
    static void deliver(Context context, String placementId, Result result) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Unlike the SDK, no request here ends in no fill.
        AdError error = TextUtils.isEmpty(placementId) ? new AdError("Invalid placement id")
                : info == null || !info.isConnected() ? new AdError("Network Error") : null;
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(error));
    }

    interface Result {
        void onResult(AdError error);
    }
}
