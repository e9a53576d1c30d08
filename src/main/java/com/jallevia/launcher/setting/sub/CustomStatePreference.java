/*
 * A preference row whose summary shows the night mode flag as the platform's OK or Cancel text; a
 * click inverts the stored flag.
 */
package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.DisplayPreActivity;

/** The dark mode row: shows whether night mode is on and turns it over on a click. */
public class CustomStatePreference extends Preference {
    private DisplayPreActivity mActivity;

    public CustomStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set only here, so the summary shows the flag as it was when the row was inflated.
        setSummary(SettingData.getNightModeEnable(context) ? android.R.string.ok : android.R.string.cancel);
    }

    public void setDisplayPreActivity(DisplayPreActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void onClick() {
        SettingData.setNightModeEnable(getContext(), !SettingData.getNightModeEnable(getContext()));
        // Without an activity set, the flag changes but the row keeps its old summary.
        if (mActivity != null) {
            mActivity.reStart();
        }
    }
}
