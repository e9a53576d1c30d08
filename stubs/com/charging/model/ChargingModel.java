// Stand-in for the charging library's data model; it only keeps the application context.
package com.charging.model;

import android.content.Context;

public class ChargingModel {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
