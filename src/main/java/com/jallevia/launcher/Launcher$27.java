/*
 * Click listener that closes the captured popup window, calls
 * LauncherSetting.makeDefaultLauncherPre with the Launcher, and then logs the rate_popup_click_go
 * event through the application context.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.PopupWindow;

import com.jallevia.analytics.EventLogger;

final class Launcher$27
    implements android.view.View.OnClickListener
{

    final Launcher this$0;
    final PopupWindow val$window;

    Launcher$27(Launcher launcher, PopupWindow window)
    {
        this$0 = launcher;
        val$window = window;
    }

    @Override
    public final void onClick(View view)
    {
        val$window.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this$0);
        EventLogger.logEvent(this$0.getApplicationContext(), "rate_popup_click_go");
    }
}
