/*
 * Base settings activity that reads the launcher model and the night mode flag into fields for
 * subclasses and makes the action bar's Up button close the screen.
 */
package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.jallevia.launcher.setting.data.SettingData;

/** Base of the settings screens: knows the launcher model and night mode, and goes back on Up. */
public class BaseSettingActivity extends PreferenceActivity {
    protected String mModel;
    protected boolean isNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the fields are already set for anything called during it.
        mModel = SettingData.getLauncherModel(this);
        isNightMode = SettingData.getNightModeEnable(this);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes this screen; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
