/*
 * Phone-state listener that turns each signal-strength update into one of five signal icons,
 * stores its resource id on the launcher and shows it in the status-bar phone image.
 */
package com.jallevia.launcher;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.model.x.launcher.R;

final class Launcher$118 extends PhoneStateListener {
    final Launcher this$0;

    Launcher$118(Launcher launcher) {
        this$0 = launcher;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int asu = signalStrength.getGsmSignalStrength();
        // GSM ASU converts to dBm as 2 × ASU − 113; for example ASU 10 gives −93 dBm, which falls
        // in the −84 to −95 band and picks three bars.
        int db = asu * 2 - 113;

        // The four bands together cover every value, so one icon is always chosen here; ASU 99
        // gives +85 dBm and would pick four bars, which the check below replaces.
        if ((db <= -84) && (db > -95)) {
            this$0.phoneLevel = R.drawable.stat_sys_signal_3;
        } else if ((db <= -95) && (db > -102)) {
            this$0.phoneLevel = R.drawable.stat_sys_signal_2;
        } else if (db <= -102) {
            this$0.phoneLevel = R.drawable.stat_sys_signal_1;
        } else if (db > -84) {
            this$0.phoneLevel = R.drawable.stat_sys_signal_4;
        }

        final TelephonyManager telephonyManager = (TelephonyManager) this$0.getSystemService("phone");
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        // No operator name, or an unknown strength (ASU 99), overrides the computed bars with the
        // no-signal icon.
        if ((networkOperatorName == null) || (networkOperatorName.length() == 0) || (asu == 99)) {
            this$0.phoneLevel = R.drawable.stat_sys_signal_0;
        }
        this$0.statusBarPhoneImage.setImageResource(this$0.phoneLevel);
    }
}
