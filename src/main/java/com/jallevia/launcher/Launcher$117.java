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
        final AudioManager localAudioManager = (AudioManager) this$0.getApplicationContext().getSystemService("audio");

        // Modes 0 and 1 are silent and vibrate, which show the icon; mode 2 is normal, which hides
        // it. Unknown modes leave it unchanged.
        switch (localAudioManager.getRingerMode()) {
            default:
                return;
            case 0:
                this$0.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case 1:
                this$0.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case 2:
                this$0.statusBarSoundImage.setVisibility(View.GONE);
                return;
        }
    }
}
