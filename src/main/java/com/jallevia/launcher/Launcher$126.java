/*
 * Broadcast receiver that, when eye mode is on, shows the eye-protection overlay in one of two
 * ways and then refreshes the sidebar. Xiaomi devices on MIUI 8 below Android 7.1 get the toast
 * view; all others get the manager view. A missing overlay permission switches eye mode off and
 * returns before the sidebar refresh.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.charging.control.ChargingController;
import com.welrovan.sidebar.utils.EyeModeUtils;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;
import com.jallevia.launcher.util.MiuiUtil;

final class Launcher$126 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$126(Launcher launcher) {
        this$0 = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        EyeModeUtils.init(context);
        if (EyeModeUtils.isEnabled(context)) {
            if ((TextUtils.equals("Xiaomi", Build.BRAND)) && (MiuiUtil.getMiuiVersion() == 8) && (!Utilities.ATLEAST_NOUGAT_MR1)) {
                if (this$0.mEyeViewToast == null) {
                    this$0.mEyeViewToast = EyeViewToast.getInstance(context);
                }
                // Clearing the manager keeps only the toast variant held; the other branch does
                // the reverse by clearing the toast.
                this$0.mManager = null;
                this$0.mEyeViewToast.show();
                EyeModeUtils.setEnabled(context, true);
            } else {
                // Newer Xiaomi systems must pass the MIUI float-window check first; on 7.1 and up
                // they still face the general overlay check below.
                if ((TextUtils.equals("Xiaomi", Build.BRAND)) && ((MiuiUtil.getMiuiVersion() > 8) || (Utilities.ATLEAST_NOUGAT_MR1)) && (!MiuiUtil.checkFloatWindowPermission(context))) {
                    EyeModeUtils.setEnabled(context, false);
                    return;
                }
                if ((Utilities.ATLEAST_NOUGAT_MR1) && (!ChargingController.canDrawOverlays(context))) {
                    EyeModeUtils.setEnabled(context, false);
                    return;
                }
                if (this$0.mManager == null) {
                    this$0.mManager = EyeViewManager.getInstance(context);
                }
                this$0.mEyeViewToast = null;
                this$0.mManager.show();
            }
        }
        Launcher.refreshSidebarState(this$0, this$0);
    }
}
