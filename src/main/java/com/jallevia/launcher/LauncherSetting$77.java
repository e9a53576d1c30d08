/*
 * Handler that acts on two message codes. Code 0 carries a ThemeHelper.ThemeIcon whose drawable
 * becomes the icon theme preference's widget, and code 1 calls
 * LauncherSetting.searchGOLauncherTheme with the application context.
 */
package com.jallevia.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.theme.ThemeHelper;

final class LauncherSetting$77 extends Handler {
    final LauncherSetting this$0;

    LauncherSetting$77(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        	
            case 0:
                // For code 0, msg.obj must be a ThemeHelper.ThemeIcon, or the cast throws.
                ThemeHelper.ThemeIcon themeIcon = (ThemeHelper.ThemeIcon) msg.obj;
                ImageView img_go_theme = new ImageView(this.this$0);
                img_go_theme.setImageDrawable(themeIcon.getDrawable());
                this.this$0.pref_icon_theme.setWidgetLayout(img_go_theme);
            // Case 0 has no break, so it falls into default and returns; any other code is
            // ignored.
            default:
                return;
            case 1:
            	LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
        }
    }
}
