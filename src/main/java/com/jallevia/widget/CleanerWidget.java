/*
 * Shows a label with the share of memory in use, read from CleanupWidgetHelper and formatted by
 * CleanupFormatter; a tap frees memory through clean(). clean() reports the result in a toast and
 * then calls CleanupWidgetHelper.refresh, and every attached widget listening for ACTION_REFRESH
 * redraws through update(). ClearViewIconCircle calls the same clean() from its own tap.
 */
package com.jallevia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevia.cleanupwidget.CleanupFormatter;
import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.model.x.launcher.R;

/** Shows the share of memory in use; a tap frees memory and tells how much was freed. */
public class CleanerWidget extends LauncherKKWidgetHostView {
    final TextView mText;
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public CleanerWidget(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFFFFFFFF);
        mText.setBackgroundResource(R.drawable.widget_bg_dark);
        mText.setOnClickListener(v -> clean(getContext()));
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    void update() {
        mText.setText(getContext().getString(R.string.cleaner_widget) + "  "
                + CleanupFormatter.format(CleanupWidgetHelper.getCurrentState()));
    }

    /** Frees memory, shows the freed amount and refreshes every memory widget. */
    static void clean(Context context) {
        long freed = CleanupWidgetHelper.cleanMemory(context);
        // Bytes to whole megabytes, rounded down: 5,500,000 bytes gives 5, and anything under
        // 1,048,576 bytes gives 0 and the nothing-to-release message.
        int mb = (int) (freed / 1024 / 1024);
        Toast.makeText(context, mb > 0 ? context.getString(R.string.cleaner_widget_toast_have_release, mb)
                : context.getString(R.string.cleaner_widget_toast_have_nothing_to_release), Toast.LENGTH_SHORT).show();
        // Runs after the toast so every memory widget, this one included, rereads the share now in
        // use.
        CleanupWidgetHelper.refresh(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Not exported, so only broadcasts sent from within this app reach the receiver.
        getContext().registerReceiver(mRefreshReceiver, new IntentFilter(CleanupWidgetHelper.ACTION_REFRESH),
                Context.RECEIVER_NOT_EXPORTED);
        // Rereads the share, since refresh broadcasts sent while detached were missed.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mRefreshReceiver);
    }
}
