/*
 * Opens the side bar settings screen, passing the night mode flag as the "night_mode" boolean
 * extra.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.util.AppUtil;

/** The side bar's settings screen. */
public class SiderBarConfigActivity extends Activity {
    public static void start(Context context, boolean nightMode) {
        AppUtil.startActivity(context, new Intent(context, SiderBarConfigActivity.class).putExtra("night_mode", nightMode));
    }
}
