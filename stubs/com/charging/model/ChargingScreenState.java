// Stand-in for the charging library's switch of its charging screen; the state is a preference
// of the app.
package com.charging.model;

import android.content.Context;
import android.preference.PreferenceManager;

public class ChargingScreenState {
    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("charging_screen_enabled", enabled).commit();
    }
}
