package com.jallevia.widget.freestyle;

import android.app.Activity;
import android.content.Intent;

import com.jallevia.launcher.Launcher;

/**
 * The free-style widget's settings (the widget issue writes its screen).
 */
public class FreeStyleSettingActivity extends Activity {
    public static void startSettingActivity(Launcher launcher, int itemId) {
        launcher.startActivity(new Intent(launcher, FreeStyleSettingActivity.class).putExtra("item_id", itemId));
    }
}
