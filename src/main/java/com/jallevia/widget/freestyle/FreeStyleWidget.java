/*
 * A single TextClock whose format and colour come from the default shared preferences, keyed by
 * this widget's id and written by the two picker activities. apply() reads both positions, looks
 * them up in STYLES and COLORS and sets the clock. It runs at construction, on attach, and on any
 * preference change while attached.
 */
package com.jallevia.widget.freestyle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextClock;

import com.jallevia.launcher.LauncherKKWidgetHostView;

/** Time and date in the layout chosen for this widget (by its item id) and the colour set for it. */
public class FreeStyleWidget extends LauncherKKWidgetHostView {
    /** The layouts to choose from, as clock formats; their order is that of free_style_entries. */
    static final String[] STYLES = {"HH:mm", "HH:mm\nEEE, MMM d", "EEEE\nd MMMM"};
    /**
     * Text colours in the order of free_style_color_entries; an unset widget gets index 0, white.
     */
    static final int[] COLORS = {0xFFFFFFFF, 0xFF212121, 0xFFFFC107};
    final int mId;
    final TextClock mClock;
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly; any key change
     * reapplies.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mListener = (p, key) -> apply();

    public FreeStyleWidget(Context context, int id) {
        super(context);
        mId = id;
        mClock = new TextClock(context);
        mClock.setGravity(Gravity.CENTER);
        mClock.setTextSize(24);
        addView(mClock, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        apply();
    }

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    void apply() {
        SharedPreferences prefs = prefs(getContext());
        // An unset widget gets STYLES[0], the time alone.
        String format = STYLES[prefs.getInt(FreeStyleSelectStyleActivity.KEY_STYLE + mId, 0)];
        mClock.setFormat24Hour(format);
        // The 12-hour variant swaps only the time part: "HH:mm\nEEE, MMM d" becomes "h:mm\nEEE,
        // MMM d", and the third style, which has no time, stays as it is.
        mClock.setFormat12Hour(format.replace("HH:mm", "h:mm"));
        mClock.setTextColor(COLORS[prefs.getInt(FreeStyleSettingActivity.KEY_COLOR + mId, 0)]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prefs(getContext()).registerOnSharedPreferenceChangeListener(mListener);
        // Reapplies, since changes made while detached were not heard.
        apply();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        prefs(getContext()).unregisterOnSharedPreferenceChangeListener(mListener);
    }
}
