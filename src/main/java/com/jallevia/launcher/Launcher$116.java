package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class Launcher$116 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$116(Launcher launcher) {
        this$0 = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        // A missing level reads as 0. Every status but charging, including a missing one, counts
        // as not charging.
        this$0.levelBattery = intent.getIntExtra("level", 0);
        if (intent.getIntExtra("status", 0) == BatteryManager.BATTERY_STATUS_CHARGING) {
            this$0.isBoonBattery = true;
        } else {
            this$0.isBoonBattery = false;
        }
        Launcher.updateBatteryIndicator(this$0);
    }
}
