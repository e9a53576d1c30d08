// Stand-in for the charging library's remote config. Its values come from the "charging_config"
// preferences; nothing loads any here.
package com.charging.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ChargingConfig {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences("charging_config", Context.MODE_PRIVATE);
    }
}
