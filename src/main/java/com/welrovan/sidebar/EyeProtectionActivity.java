/*
 * Builds a single switch as the whole screen, set from the saved eye protection state. Each change
 * is saved. Turning it off removes the tint from both its overlay and toast windows, and a
 * broadcast limited to this package announces every change.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Switch;

import com.model.x.launcher.R;
import com.welrovan.sidebar.utils.EyeModeUtils;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;

/** The eye protection (blue light filter) screen: its switch turns the filter on or off. */
public class EyeProtectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch toggle = new Switch(this);
        toggle.setId(R.id.eye_protection_switch);
        toggle.setText(R.string.pref_display_dark_mode_eye_protection_title);
        toggle.setChecked(EyeModeUtils.isEnabled(this));
        toggle.setOnCheckedChangeListener((button, checked) -> {
            // When turned on without permission to draw over other apps, this opens the system
            // page that grants it for this package; the switch stays on and the state is saved
            // either way.
            if (checked && !Settings.canDrawOverlays(this)) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
            EyeModeUtils.setEnabled(this, checked);
            if (!checked) {
                EyeViewManager.getInstance(this).dismiss();
                EyeViewToast.getInstance(this).dismiss();
            }
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent(EyeModeUtils.ACTION_EYE_MODE_CHANGED).setPackage(getPackageName()));
        });
        setContentView(toggle);
    }
}
