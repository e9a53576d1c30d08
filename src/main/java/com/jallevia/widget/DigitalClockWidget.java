/*
 * Stacks two TextClock views in a centred column, a large time over a small date; TextClock keeps
 * both up to date and picks the 24- or 12-hour format from the system setting. clock() builds each
 * line with white text over a dark shadow.
 */
package com.jallevia.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.jallevia.launcher.LauncherKKWidgetHostView;

/** The time and the date, following the system clock. */
public class DigitalClockWidget extends LauncherKKWidgetHostView {

    public DigitalClockWidget(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.addView(clock(context, "HH:mm", "h:mm", 40));
        // Both formats of the date line are the same, so only the time line changes with the
        // 24-hour setting.
        column.addView(clock(context, "EEE, MMM d", "EEE, MMM d", 14));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    static TextClock clock(Context context, String format24, String format12, float sizeSp) {
        TextClock clock = new TextClock(context);
        clock.setFormat24Hour(format24);
        clock.setFormat12Hour(format12);
        clock.setTextSize(sizeSp);
        clock.setTextColor(0xFFFFFFFF);
        // Shadow of radius 4, moved 2 down, in half-transparent black.
        clock.setShadowLayer(4, 0, 2, 0x80000000);
        clock.setGravity(Gravity.CENTER);
        return clock;
    }
}
