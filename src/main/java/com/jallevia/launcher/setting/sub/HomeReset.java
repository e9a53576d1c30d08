package com.jallevia.launcher.setting.sub;

import android.app.Activity;
import android.os.Bundle;

/** A second home activity, enabled only while the home chooser is asked for; it closes at once. */
public class HomeReset extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once, so choosing it as home shows nothing.
        finish();
    }
}
