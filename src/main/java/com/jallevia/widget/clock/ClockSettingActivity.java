package com.jallevia.widget.clock;

import android.app.Activity;
import android.content.Intent;

import com.jallevia.launcher.Launcher;

/**
 * The clock widget's settings (the widget issue writes its screen).
 */
public class ClockSettingActivity extends Activity {
    public static void startSettingActivity(Launcher launcher, int requestCode, boolean isAdd) {
        launcher.startActivityForResult(new Intent(launcher, ClockSettingActivity.class).putExtra("is_add", isAdd), requestCode);
    }
}
