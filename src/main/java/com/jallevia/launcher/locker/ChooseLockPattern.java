/*
 * Builds a pattern screen of nine numbered dot buttons and saves the touched order as the unlock
 * pattern once it holds at least four dots. UnlockPatternActivity reuses patternView: each dot
 * click appends its digit to a StringBuilder the caller owns and disables that dot, and the done
 * button runs the caller's listener. Because a retry reuses the same builder, show clears it
 * before it builds a fresh view.
 */
package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

/**
 * Sets the unlock pattern: the user touches at least four of the nine dots in turn and saves; the
 * order of the dots is the pattern.
 */
public class ChooseLockPattern extends Activity {
    /**
     * Each dot adds one digit, so this is also the shortest stored string allowed.
     */
    static final int MIN_DOTS = 4;
    final StringBuilder mPattern = new StringBuilder();

    /**
     * From an Activity the result comes back under requestCode; any other context needs a new task
     * and gets no result.
     */
    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The title, the nine dots (each adds its number to the pattern once) and the button. */
    static LinearLayout patternView(Activity activity, int title, StringBuilder pattern, int button, View.OnClickListener done) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(title);
        root.addView(text);
        GridLayout grid = new GridLayout(activity);
        grid.setId(R.id.pattern_grid);
        grid.setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            Button dot = new Button(activity);
            dot.setText(String.valueOf(i + 1));
            // Disabling the clicked dot lets each digit appear at most once per attempt, so
            // touching 5, 1, 9 gives "519".
            dot.setOnClickListener(v -> {
                pattern.append(((Button) v).getText());
                v.setEnabled(false);
            });
            grid.addView(dot);
        }
        root.addView(grid);
        Button ok = new Button(activity);
        ok.setId(R.id.pattern_done);
        ok.setText(button);
        ok.setOnClickListener(done);
        root.addView(ok);
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    private void show() {
        // Without this, a retry would start with the digits of the failed attempt.
        mPattern.setLength(0);
        setContentView(patternView(this, R.string.lock_pattern_choose, mPattern, R.string.confirm, v -> save()));
    }

    private void save() {
        // For example, "519" has length 3, so it is refused and a new grid of enabled dots is
        // shown.
        if (mPattern.length() < MIN_DOTS) {
            Toast.makeText(this, R.string.lock_pattern_too_short, Toast.LENGTH_SHORT).show();
            show();
            return;
        }
        SettingData.setCommonChangeUnlockPattern(this, mPattern.toString());
        setResult(RESULT_OK);
        finish();
    }
}
