/*
 * Paints a clock face in onDraw from the current time on each draw, dark or light by the style
 * stored by ClockSettingActivity. Nothing is cached: the time tick, time change and time zone
 * broadcasts, and any change in the default shared preferences, only invalidate, so the face is
 * redrawn with fresh values. Both listeners are registered on attach and removed on detach.
 */
package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;

import com.jallevia.launcher.LauncherKKWidgetHostView;

import java.util.Calendar;

/** A dial with hour and minute hands, in the style chosen in the clock settings; it moves each minute. */
public class AnalogClockWidget extends LauncherKKWidgetHostView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly; any key change
     * redraws, as onDraw reads the style itself.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mStyleListener = (p, key) -> invalidate();

    public AnalogClockWidget(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Style 1 is dark; the default 0 and any other value give the light face.
        boolean dark = ClockSettingActivity.getStyle(getContext()) == 1;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius is 90% of half the shorter side: a 400 by 300 view gives 135.
        float r = Math.min(cx, cy) * 0.9f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(dark ? 0xFF212121 : 0xFFFAFAFA);
        canvas.drawCircle(cx, cy, r, mPaint);
        int hand = dark ? 0xFFFFFFFF : 0xFF212121;
        mPaint.setColor(hand);
        for (int i = 0; i < 12; i++) {
            // Marks sit 30 degrees (pi/6) apart from twelve o'clock clockwise; sin gives x and
            // minus cos gives y because screen y grows downward.
            double a = Math.PI * i / 6;
            canvas.drawCircle(cx + (float) Math.sin(a) * r * 0.85f, cy - (float) Math.cos(a) * r * 0.85f, r / 30, mPaint);
        }
        Calendar now = Calendar.getInstance();
        // Seconds are left out, matching the once-a-minute tick that triggers redraws.
        float minutes = now.get(Calendar.MINUTE);
        // HOUR runs 0 to 11, plus the minute fraction: 3:30 gives 3.5, a turn of 3.5/12.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The hour hand is half the radius long and a tenth thick; the minute hand three quarters
        // long and a sixteenth thick.
        drawHand(canvas, cx, cy, hours / 12f, r * 0.5f, r / 10);
        drawHand(canvas, cx, cy, minutes / 60f, r * 0.75f, r / 16);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float turn, float length, float width) {
        // A turn fraction in radians: 0.25 points to three o'clock, since sin is 1 and cos is 0
        // there.
        double a = 2 * Math.PI * turn;
        mPaint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in code, as
        // here.
        getContext().registerReceiver(mTimeReceiver, filter);
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(mStyleListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mTimeReceiver);
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(mStyleListener);
    }
}
