// Stand-in for the colour picker preference library: a dialog with one slider a channel (alpha when
// enabled; hue, saturation and value, or red, green and blue) and a swatch of the colour being made.
// Confirming hands the colour to the change listener as an Integer and, on a screen, stores it.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerPreference extends Preference {
    private int mColor = Color.BLACK;
    private boolean mAlphaEnabled;
    private boolean mHsvEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaEnabled(boolean enabled) {
        mAlphaEnabled = enabled;
    }

    public void setHsvEnabled(boolean enabled) {
        mHsvEnabled = enabled;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return Color.parseColor(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        mColor = restorePersistedValue ? getPersistedInt(mColor) : (Integer) defaultValue;
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    /** The sliders' values for a colour: alpha, then hue/saturation/value or red/green/blue. */
    int[] channels(int color) {
        if (mHsvEnabled) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            return new int[]{Color.alpha(color), Math.round(hsv[0]), Math.round(hsv[1] * 100), Math.round(hsv[2] * 100)};
        }
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }

    int colorOf(int[] c) {
        int alpha = mAlphaEnabled ? c[0] : 255;
        if (mHsvEnabled) {
            return Color.HSVToColor(alpha, new float[]{c[1], c[2] / 100f, c[3] / 100f});
        }
        return Color.argb(alpha, c[1], c[2], c[3]);
    }

    public void showDialog() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View swatch = new View(context);
        swatch.setBackgroundColor(mColor);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        int[] values = channels(mColor);
        int[] max = mHsvEnabled ? new int[]{255, 360, 100, 100} : new int[]{255, 255, 255, 255};
        for (int i = mAlphaEnabled ? 0 : 1; i < 4; i++) {
            final int channel = i;
            SeekBar bar = new SeekBar(context);
            bar.setMax(max[i]);
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    values[channel] = progress;
                    swatch.setBackgroundColor(colorOf(values));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    int color = colorOf(values);
                    if (callChangeListener(color)) {
                        setColor(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
