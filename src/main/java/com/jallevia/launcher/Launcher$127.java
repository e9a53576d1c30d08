/*
 * Broadcast receiver that applies scheduled night mode: while the regular schedule is on, it
 * compares the current time with the stored start and end times and turns the night mode setting
 * on inside that window and off outside it. Each write happens only when the stored value differs,
 * and with the schedule off nothing changes.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.Calendar;

final class Launcher$127 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$127(Launcher launcher) {
        this$0 = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean nightModeEnable = SettingData.getNightModeEnable(this$0);
        boolean nightModeRegularEnable = SettingData.getNightModeRegularEnable(this$0);
        int nightModeRegularTag = SettingData.getNightModeRegularTag(this$0);
        String startTime = SettingData.getNightModeStartTime(context);
        String endTime = SettingData.getNightModeEndTime(context);
        int hour = 0;
        int minute = 0;
        String[] time;
        int startHour;
        int startMinute;
        int endHour;
        int endMinute;

        // A nonzero tag equal to today's day of the month skips the whole check; for example tag
        // 14 returns at once on the 14th, but on the 15th the schedule applies again, and tag 0
        // never skips.
        if (nightModeRegularTag != 0 && nightModeRegularTag == dayOfMonth) {
            return;
        }
        if (nightModeRegularEnable) {
            final Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            // Start and end times must be in hour:minute form; a value with no colon or with a
            // part that is not an integer throws here.
            time = startTime.split(":");
            startHour = Integer.valueOf(time[0]);
            startMinute = Integer.valueOf(time[1]);
            time = endTime.split(":");
            endHour = Integer.valueOf(time[0]);
            endMinute = Integer.valueOf(time[1]);

            // When end is later than start, the window lies within one day, e.g. 08:00 to 18:00:
            // before the start, or from the end on, night mode is off. Otherwise the window crosses
            // midnight, e.g. 22:00 to 06:00, and night mode is off from the end until the start.
            if (Launcher.isBigger(startHour, startMinute, endHour, endMinute)) {
                if (Launcher.isBigger(hour, minute, startHour, startMinute)) {
                    if (nightModeEnable) {
                        SettingData.setNightModeEnable(this$0, false);
                    }
                    return;
                } else if (!Launcher.isBigger(hour, minute, endHour, endMinute)) {
                    if (nightModeEnable) {
                        SettingData.setNightModeEnable(this$0, false);
                    }
                    return;
                }
            } else if (startHour == endHour && startMinute == endMinute) {
                if (nightModeEnable) {
                    SettingData.setNightModeEnable(this$0, false);
                }
                return;
            } else if (Launcher.isBigger(hour, minute, startHour, startMinute) && !Launcher.isBigger(hour, minute, endHour, endMinute)) {
                if (nightModeEnable) {
                    SettingData.setNightModeEnable(this$0, false);
                }
                return;
            }

            // Reaching this point means the current time is inside the window.
            if (!nightModeEnable) {
                SettingData.setNightModeEnable(this$0, true);
            }
        }
    }
}
