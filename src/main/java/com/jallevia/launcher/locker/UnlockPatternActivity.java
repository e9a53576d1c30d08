/*
 * Shows the shared pattern grid and compares the touched digits with the saved pattern as exact
 * strings, so order counts: "1234" does not match "4321". A mismatch shows a toast and rebuilds a
 * clean grid. A match starts the optional target intent, sets RESULT_OK and finishes.
 */
package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

/**
 * Asks for the unlock pattern; only the right pattern gives RESULT_OK (and starts the target, when
 * one is given). A wrong one clears the dots for another try.
 */
public class UnlockPatternActivity extends Activity {
    private static final String EXTRA_TARGET = "target";
    private final StringBuilder mPattern = new StringBuilder();

    /**
     * The target travels as an extra, and options apply to the launch of this activity; from a
     * context that is not an Activity it needs a new task and no result returns.
     */
    public static void startUnlockActivity(Context context, int requestCode, Intent target, Bundle options) {
        Intent intent = new Intent(context, UnlockPatternActivity.class).putExtra(EXTRA_TARGET, target);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, options);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    private void show() {
        mPattern.setLength(0);
        setContentView(ChooseLockPattern.patternView(this, R.string.lock_pattern_unlock, mPattern, R.string.confirm, v -> check()));
    }

    private void check() {
        if (!mPattern.toString().equals(SettingData.getCommonChangeUnlockPattern(this))) {
            Toast.makeText(this, R.string.lock_pattern_wrong, Toast.LENGTH_SHORT).show();
            show();
            return;
        }
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET);
        // Without a target, only the result is given.
        if (target != null) {
            startActivity(target);
        }
        setResult(RESULT_OK);
        finish();
    }
}
