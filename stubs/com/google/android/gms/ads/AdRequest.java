// Stand-in for Google Mobile Ads (AdRequest). A request fills with a blank placeholder ad when the
// unit id is set and a network is connected; otherwise it fails with the SDK's error code.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Answers on the main thread, as the SDK does: fills (error -1) or fails with an error code. */
    public void deliver(Context context, String adUnitId, Result result) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Never the SDK's ERROR_CODE_NO_FILL or internal error, which the SDK can return.
        int error = TextUtils.isEmpty(adUnitId) ? ERROR_CODE_INVALID_REQUEST
                : info == null || !info.isConnected() ? ERROR_CODE_NETWORK_ERROR : -1;
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(error));
    }

    public interface Result {
        void onResult(int error);
    }

    public static class Builder {
        /** The placeholder ads take no network extras. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
