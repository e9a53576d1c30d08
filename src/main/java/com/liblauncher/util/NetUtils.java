/*
 * Finds the running application by reflection on ActivityThread.currentApplication and asks its
 * ConnectivityManager for the active network.
 */
package com.liblauncher.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state for callers that hold no Context; uses the running application. */
public final class NetUtils {
    public static boolean isNetworkConnected() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            // Any failure, including a null application that makes getSystemService throw, reports
            // no connection.
            return false;
        }
    }
}
