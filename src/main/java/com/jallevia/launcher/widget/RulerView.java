/*
 * Draws the 27 characters of LETTERS in equal vertical slots inside the padding and maps a touch
 * height to the slot under it, reporting that character on each down and move. letterAt and onDraw
 * split the inner height into the same 27 slots, so the letter reported is the one drawn at that
 * height.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The A-Z index bar: touching a letter tells the listener, which shows the apps from there. */
public class RulerView extends View {
    public static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public interface OnRulerChangeListener {
        void onRulerChange(char letter);
    }

    private OnRulerChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF757575);
        // scaledDensity makes this 10 sp, so the letters follow the user's font size.
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        mListener = listener;
    }

    /** The letter at height y of the bar. */
    char letterAt(float y) {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: no padding, height 270, y 95 gives 95 * 27 / 270 = 9.5, cast to 9, which is
        // 'I'. Touches above or below the bar clamp to '#' or 'Z', and a bar with no inner height
        // always gives '#'.
        int i = inner <= 0 ? 0 : (int) ((y - getPaddingTop()) * LETTERS.length() / inner);
        return LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, i)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && mListener != null) {
            mListener.onRulerChange(letterAt(event.getY()));
        }
        // Returning true claims the whole gesture so moves keep arriving after the down; up and
        // cancel report nothing.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        float step = inner / (float) LETTERS.length();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits 0.8 of a slot down, so each glyph is drawn inside its own slot
            // rather than above it.
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), x, getPaddingTop() + step * (i + 0.8f), mPaint);
        }
    }
}
