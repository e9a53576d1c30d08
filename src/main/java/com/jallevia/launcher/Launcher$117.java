/*
 * Broadcast receiver that rereads the ringer mode on each broadcast and toggles the launcher's
 * status-bar sound icon to match.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class Launcher$117 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$117(Launcher launcher) {
        this$0 = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        // Nothing is read from the intent; the mode comes straight from the audio service, so the
        // icon reflects the system state at delivery time rather than any extra the broadcast
        // carries.
        final AudioManager audioManager = (AudioManager) this$0.getApplicationContext().getSystemService("audio");

        // Silent and vibrate show the icon; normal hides it. Unknown modes leave it unchanged.
        switch (audioManager.getRingerMode()) {
            default:
                return;
            case AudioManager.RINGER_MODE_SILENT:
                this$0.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case AudioManager.RINGER_MODE_VIBRATE:
                this$0.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case AudioManager.RINGER_MODE_NORMAL:
                this$0.statusBarSoundImage.setVisibility(View.GONE);
                return;
        }
    }
}
