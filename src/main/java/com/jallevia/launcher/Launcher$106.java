/*
 * Click listener for the permission prompt: it requests external storage read and write access,
 * closes the prompt, and broadcasts an app-scoped wallpaper refresh action.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class Launcher$106 implements View.OnClickListener {
    final Launcher this$0;

    Launcher$106(Launcher launcher) {
        this$0 = launcher;
    }

    @Override
    public final void onClick(View view) {
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        // Code 997 tags this request in the permission result callback; the dismissal and
        // broadcast run at once, without waiting for the answer.
        ActivityCompat.requestPermissions(this$0, permissions, 997);
        this$0.dismissRequestPermissionView();
        Intent intent = new Intent(this$0.getPackageName() + ".refreshwallpaper2");
        this$0.sendBroadcast(intent);
    }
}
