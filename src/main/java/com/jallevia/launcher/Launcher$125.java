/*
 * Broadcast receiver that refreshes the search bar's time display, but only while the search bar
 * background setting is 3 or 4.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$125 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$125(Launcher launcher) {
        this$0 = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        // The setting is read once per comparison; any other value leaves the broadcast with no
        // effect.
        if ((SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3) || (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4)) {
            this$0.updateSearchTime();
        }
    }
}
