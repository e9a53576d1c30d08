/*
 * Shows the launcher's display settings screen and ties its night mode preferences to SettingData.
 * onCreate loads the preference layout, reads the stored night mode flag, schedule start and end
 * times and schedule switch, and installs listeners on the time, schedule and eye protection
 * preferences. Picking a time, or turning the schedule switch on, stores the value and then checks
 * isEffectiveTime against the current clock. When scheduling is on and the clock falls inside the
 * window, it turns night mode on and calls reStart, so a fresh instance redraws in night colours.
 * The start and end times are kept as hour:minute strings in mStartTime and mEndTime, which
 * isEffectiveTime parses.
 */
package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.CustomStatePreference;
import com.jallevia.launcher.setting.sub.CustomSwitchPreference;
import com.jallevia.launcher.setting.sub.CustomTimePreference;

import java.util.Calendar;

public class DisplayPreActivity extends BaseSettingActivity {
    /**
     * Night mode flag read once in onCreate; it decides the list styling for this instance, so a
     * change only shows after reStart.
     */
    private boolean mNightMode = false;
    /**
     * Schedule bounds as "hour:minute" strings, loaded in onCreate and replaced when a time is
     * picked; isEffectiveTime splits them on ':' and needs both parts to be numbers, or
     * Integer.valueOf throws NumberFormatException.
     */
    String mStartTime;
    String mEndTime;
    /**
     * Schedule switch state, loaded in onCreate and set to true by the switch listener when it
     * turns night mode on.
     */
    public boolean mNightModeRegular = false;

    // True when the time x:y is later than n:m.
    private static boolean isBigger(int n, int m, int x, int y) {
        // Hours are compared first and minutes only decide when the hours match, so equal times
        // give false.
        if (x > n) {
            return true;
        } else if (n == x) {
            if (y > m) {
                return true;
            }
        }
        return false;
    }

    // True when the current time lies inside the scheduled night mode period.
    public final boolean isEffectiveTime() {
        // Starts true and is cleared on each branch that puts the clock outside the window, so the
        // window includes its start minute and excludes its end minute.
        boolean effect = true;
        Calendar calendar = Calendar.getInstance();

        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);

        String[] start = mStartTime.split(":");
        int startHour = Integer.valueOf(start[0]);
        int startMinute = Integer.valueOf(start[1]);

        String[] end = mEndTime.split(":");
        int endHour = Integer.valueOf(end[0]);
        int endMinute = Integer.valueOf(end[1]);

        // End later than start gives a same-day window. For 08:00 to 20:00, 07:30 is cleared by
        // the first test, 12:00 passes the second test and stays true, and 20:00 falls to the else
        // and is cleared.
        if (isBigger(startHour, startMinute, endHour, endMinute)) {
            if (isBigger(curHour, curMinute, startHour, startMinute)) {
                effect = false;
            } else if (isBigger(curHour, curMinute, endHour, endMinute)) {
            } else {
                effect = false;
            }
        } else {
            // Equal start and end means an empty window. Otherwise the window wraps past midnight,
            // and only times from the end up to just before the start are outside: for 22:00 to
            // 06:00, 12:00 is cleared while 23:15 and 03:00 stay true.
            if (startHour == endHour && startMinute == endMinute) {
                effect = false;
            } else {
                if (isBigger(curHour, curMinute, startHour, startMinute) &&
                        !isBigger(curHour, curMinute, endHour, endMinute)) {
                    effect = false;
                }
            }
        }
        return effect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built, because the list styling below depends on it.
        mNightMode = SettingData.getNightModeEnable(this);

        addPreferencesFromResource(R.xml.launcher_settings_display_mode);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // Each time preference shows the stored time and, when clicked, opens a 24-hour picker
        // seeded with that time.
        final CustomTimePreference startTimePref =
                (CustomTimePreference) findPreference("pref_night_mode_start_time");
        if (null != startTimePref) {
            startTimePref.setTime(SettingData.getNightModeStartTime(DisplayPreActivity.this));
            startTimePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Re-read from SettingData so the picker opens on the last saved start time; a
                    // stored value without a numeric hour and minute would throw here.
                    String time = SettingData.getNightModeStartTime(DisplayPreActivity.this);
                    String start[] = time.split(":");
                    int startHour = Integer.valueOf(start[0]);
                    int startMinute = Integer.valueOf(start[1]);

                    new TimePickerDialog(DisplayPreActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            String time;

                            // Minutes 10 to 59 go through the string resource format, while
                            // minutes 0 to 9 are padded by hand, so hour 7 and minute 5 give
                            // "7:05". The hour is never padded, and the split in isEffectiveTime
                            // still handles that.
                            if (minute < 0 || minute > 9) {
                                time = String.format(getResources().getString(
                                                R.string.eye_protection_start_time),
                                        hour, minute);
                            } else {
                                time = hour + ":0" + minute;
                            }
                            startTimePref.setTime(time);

                            SettingData.setNightModeStartTime(DisplayPreActivity.this, time);
                            // mStartTime must be updated before isEffectiveTime runs, or the check
                            // would use the old start.
                            mStartTime = time;
                            // Only ever switches night mode on; a new time that leaves the window
                            // does not turn it off here. reStart then rebuilds the screen with
                            // night styling.
                            if (isEffectiveTime() && SettingData.getNightModeRegularEnable(DisplayPreActivity.this)) {
                                SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                reStart();
                            }
                        }
                    }, startHour, startMinute, true).show();

                    return true;
                }
            });
        }

        // Mirrors the start time handling but reads, stores and formats the end time, and updates
        // mEndTime before the same window check.
        final CustomTimePreference endTimePref = (CustomTimePreference) findPreference("pref_night_mode_end_time");
        if (null != endTimePref) {
            endTimePref.setTime(SettingData.getNightModeEndTime(DisplayPreActivity.this));
            endTimePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String time = SettingData.getNightModeEndTime(DisplayPreActivity.this);
                    String end[] = time.split(":");
                    int endHour = Integer.valueOf(end[0]);
                    int endMinute = Integer.valueOf(end[1]);
                    new TimePickerDialog(DisplayPreActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            String time;

                            if (minute < 0 || minute > 9) {
                                time = String.format(getResources().getString(
                                                R.string.eye_protection_end_time),
                                        hour, minute);
                            } else {
                                time = hour + ":0" + minute;
                            }
                            endTimePref.setTime(time);

                            SettingData.setNightModeEndTime(DisplayPreActivity.this, time);
                            mEndTime = time;
                            if (isEffectiveTime() && SettingData.getNightModeRegularEnable(DisplayPreActivity.this)) {
                                SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                                reStart();
                            }
                        }
                    }, endHour, endMinute, true).show();

                    return true;
                }
            });
        }
        CustomStatePreference customStatePreference = (CustomStatePreference) findPreference("pref_display_dark_mode");
        if (customStatePreference != null) {
            customStatePreference.setDisplayPreActivity(DisplayPreActivity.this);
        }
        Preference eyeProtectionPref = findPreference("pref_display_dark_mode_eye_protection");
        if (eyeProtectionPref != null) {
            eyeProtectionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(DisplayPreActivity.this,
                            EyeProtectionActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
        }

        CustomSwitchPreference customSwitchPreference = (CustomSwitchPreference) findPreference("pref_display_dark_mode_regular");
        if (null != customSwitchPreference){
            customSwitchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Only turning the schedule on while the clock is inside the window has an
                    // effect. Turning it off is still accepted by returning true, and night mode
                    // is left as it is.
                    Boolean value = (Boolean) newValue;
                    if (value && isEffectiveTime()) {
                        mNightModeRegular = value;
                        SettingData.setNightModeEnable(DisplayPreActivity.this, true);
                        reStart();
                    }
                    return true;
                }
            });
        }

        // Loaded here rather than first, but still within onCreate, so the fields are set before
        // any listener can run on a user action.
        mStartTime = SettingData.getNightModeStartTime(DisplayPreActivity.this);
        mEndTime = SettingData.getNightModeEndTime(DisplayPreActivity.this);
        mNightModeRegular = SettingData.getNightModeRegularEnable(DisplayPreActivity.this);

        ListView listView = getListView();
        if (listView != null) {
            // Removes horizontal padding and keeps the vertical padding; in night mode the list
            // also gets a 1-pixel divider and the night item background.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            if (mNightMode) {
                listView.setDivider(
                        new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        // Looks up the framework view with id "up" to swap its icon: a black arrow when night mode
        // is off and mModel equals "launcher_model_normal", and the default arrow otherwise.
        int homeId = Resources.getSystem().getIdentifier("up", "id", "android");
        String homeStr = getString(homeId);
        if (homeStr != null) {
            ImageView home = (ImageView) findViewById(homeId);
            if (!SettingData.getNightModeEnable(this) &&
                    mModel.equals("launcher_model_normal")) {
                home.setImageResource(R.drawable.setting_icon_back_black);
            } else {
                home.setImageResource(R.drawable.setting_icon_back);
            }
        }
    }

    /**
     * Replaces this screen with a new instance from the same intent, so onCreate re-reads the
     * night mode flag; the zero transitions stop the swap from animating.
     */
    public final void reStart() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }
}
