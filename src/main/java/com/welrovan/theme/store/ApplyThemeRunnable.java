package com.welrovan.theme.store;

import android.content.Intent;

/** Applies a theme package: the launcher is told its package, its wallpaper is set. */
final class ApplyThemeRunnable implements Runnable {
    private final ThemeApplyActivity mActivity;
    private final int mPosition;

    ApplyThemeRunnable(ThemeApplyActivity activity, int position) {
        mActivity = activity;
        mPosition = position;
    }

    @Override
    public void run() {
        mActivity.themeData.isApplied = true;
        Intent intent = new Intent(mActivity.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", mActivity.themeData.packageName);
        intent.putExtra("EXTRA_THEME_NAME", mActivity.themeData.name);
        intent.putExtra("theme_data", mActivity.themeData);
        intent.putExtra("position", mPosition);
        intent.setPackage(mActivity.getPackageName());
        mActivity.sendBroadcast(intent);
        mActivity.applyWallpaperFromPackage(mActivity.themeData.packageName);
        mActivity.onThemeApplied();
    }
}
