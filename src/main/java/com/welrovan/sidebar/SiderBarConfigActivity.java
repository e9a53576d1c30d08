package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The side bar's settings screen. */
public class SiderBarConfigActivity extends Activity {
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, SiderBarConfigActivity.class).putExtra("night_mode", nightMode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
