package com.welrovan.theme.store;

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
        // Marked as applied before onThemeApplied runs, so the screen already sees the new state.
        // mPosition is the theme's index in the store list.
        mActivity.themeData.isApplied = true;
        mActivity.sendApplyThemeBroadcast(mPosition, null);
        mActivity.applyWallpaperFromPackage(mActivity.themeData.packageName);
        mActivity.onThemeApplied();
    }
}
