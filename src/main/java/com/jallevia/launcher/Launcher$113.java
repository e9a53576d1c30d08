/*
 * Runnable that, only for users the app counts as old, records the current app version and saves
 * the charging feature's slide time.
 */
package com.jallevia.launcher;

import com.lib.ch.ChargingVersionService;
import com.jallevia.launcher.util.AppUtil;

final class Launcher$113 implements Runnable {
    final Launcher this$0;

    Launcher$113(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void run() {
        if (AppUtil.isOldUser(this$0)) {
            AppUtil.setCurrentVersion(this$0);
            ChargingVersionService.saveChargingFBSlideTime(this$0);
        }
    }
}
