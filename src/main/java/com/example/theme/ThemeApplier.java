package com.example.theme;

import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

/** Applies a theme package: stores it and tells the launcher to load it with the given colour. */
public final class ThemeApplier {
    private ThemeApplier() {
    }

    public static void applyTheme(Context context, String themePackage, int primaryColor) {
        // Stored before the broadcast, so a receiver reading the settings sees the new package.
        SettingData.setThemePackageName(context, themePackage);
        // The action carries this package's name and the intent is limited to this package, so
        // only its own receivers get it.
        context.sendBroadcast(new Intent(context.getPackageName() + ".ACTION_APPLY_THEME")
                .setPackage(context.getPackageName())
                .putExtra("EXTRA_THEME_PKG", themePackage)
                .putExtra("EXTRA_THEME_COLOR", primaryColor));
    }
}
