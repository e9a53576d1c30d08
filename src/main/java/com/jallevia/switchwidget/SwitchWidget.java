/*
 * Shows two buttons side by side, one for Wi-Fi and one for the ringer, each toggling its setting
 * through the system service when tapped. update() is the one place that reads both settings and
 * sets the colours; the constructor, both click handlers, the receiver and attachment all call it.
 * While attached to a window the widget also hears the system's Wi-Fi state and ringer mode
 * broadcasts, so changes made elsewhere show up too.
 */
package com.jallevia.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.model.x.launcher.R;

/** Buttons for Wi-Fi and the ringer (sound or vibrate): each shows its state and a tap toggles it. */
public class SwitchWidget extends LauncherKKWidgetHostView {
    final int mId;
    final TextView mWifi;
    final TextView mSound;
    private final WifiManager mWifiManager;
    private final AudioManager mAudioManager;
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public SwitchWidget(Context context, int id) {
        super(context);
        mId = id;
        // Taken from the application context, so the manager does not hold on to the widget's own
        // context.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundResource(R.drawable.widget_bg_dark);
        mWifi = button(row, R.string.switch_wifi);
        mWifi.setOnClickListener(v -> {
            // Flips the current state; the state broadcast caught by mStateReceiver brings the
            // colour up to date once the change has gone through.
            mWifiManager.setWifiEnabled(!mWifiManager.isWifiEnabled());
            update();
        });
        mSound = button(row, R.string.switch_sound);
        mSound.setOnClickListener(v -> {
            // Only normal counts as on: from normal the ringer goes to vibrate, and from vibrate
            // or silent it goes back to normal.
            mAudioManager.setRingerMode(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                    ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
            update();
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    private static TextView button(LinearLayout row, int label) {
        TextView button = new TextView(row.getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives each button an equal share of the row, half each with the
        // two buttons.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /** On shows white, off grey. */
    void update() {
        mWifi.setTextColor(mWifiManager.isWifiEnabled() ? 0xFFFFFFFF : 0xFF888888);
        // Vibrate and silent both show grey, matching the toggle's idea of on.
        mSound.setTextColor(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? 0xFFFFFFFF : 0xFF888888);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Registered here and removed on detach, so the receiver lives only while the widget is on
        // screen; the update catches changes made while it was detached.
        getContext().registerReceiver(mStateReceiver, filter);
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must pair with the registration in onAttachedToWindow, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(mStateReceiver);
    }
}
