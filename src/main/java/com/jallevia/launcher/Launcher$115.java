/*
 * Broadcast receiver that shows the launcher's status-bar Wi-Fi icon while the Wi-Fi network is
 * connected and hides it otherwise.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

final class Launcher$115 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$115(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or one without an action is ignored; the action's value is never compared,
        // so any action leads to a fresh check of the current Wi-Fi state.
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        try {
            // Any failure, such as no Wi-Fi info, is swallowed and leaves the icon unchanged.
            if (((ConnectivityManager) this$0.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                this$0.statusBarWifiImage.setVisibility(View.VISIBLE);
            } else {
                this$0.statusBarWifiImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
