/*
 * Starts the pending activity once the launch animation ends, then tells the user if it could not
 * be started. Normal starts use startActivity, and other starts go through LauncherAppsCompat for
 * the captured user. A started flag begins true and any caught launch error clears it. A settings
 * retry can set it back to true, and if it ends false the drag layer circle is reset and a short
 * toast is shown.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.model.x.launcher.R;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;

final class Launcher$55 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final boolean normalStart;
   final Intent intent;
   final UserHandleCompat user;

   Launcher$55(Launcher launcher, boolean normalStart, Intent intent, UserHandleCompat user) {
      this.launcher = launcher;
      this.normalStart = normalStart;
      this.intent = intent;
      this.user = user;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      boolean started = true;

      try {
         // On API 16 (Jelly Bean) and later the launch carries an options bundle with enter
         // animation 0 (none) and fade_out_normal as the exit animation; older versions start with
         // no options.
         if(this.normalStart) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
               this.launcher.startActivity(this.intent, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
            } else {
               this.launcher.startActivity(this.intent);
            }
         } else {
            // Only the intent's component and source bounds are passed on this path, together with
            // the captured user; the options bundle is null.
            LauncherAppsCompat.getInstance(this.launcher).startActivityForProfile(this.intent.getComponent(), this.user, this.intent.getSourceBounds(), null);
         }
      } catch (SecurityException e) {
         started = false;
         // When the settings activity itself is refused, retry through the generic settings action
         if(this.intent.getComponent() != null && TextUtils.equals(this.intent.getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
            Intent settingsIntent = new Intent("android.settings.SETTINGS");
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // If Launcher.isAppLock reports the settings intent's component as locked, the retry
            // is skipped, started stays false and the toast appears.
            if(!Launcher.isAppLock(this.launcher, settingsIntent.getComponent())) {
               try {
                  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     this.launcher.startActivity(settingsIntent, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
                  } else {
                     this.launcher.startActivity(settingsIntent);
                  }

                  // Reached only when the retry's start call returns without throwing; any
                  // exception from it leaves started false.
                  started = true;
               } catch (Exception settingsError) {
                  started = false;
               }
            }
         }
      } catch (ActivityNotFoundException e) {
         started = false;
      } catch (NullPointerException e) {
         started = false;
      }

      if(!started) {
         // mDragLayer can be null here, so the radius reset to 0 is guarded.
         if(this.launcher.mDragLayer != null) {
            this.launcher.mDragLayer.setCircleRadius(0);
         }

         Toast.makeText(this.launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
      }

   }
}
