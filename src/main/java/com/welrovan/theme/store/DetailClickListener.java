package com.welrovan.theme.store;

import android.view.View;

import com.model.x.launcher.R;
import com.welrovan.theme.ThemeLikePrefs;

/** Like / unlike: the favourite mark and the count follow, and are kept by theme. */
final class DetailClickListener implements View.OnClickListener {
    private final ThemeApplyActivity mActivity;

    DetailClickListener(ThemeApplyActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ThemeApplyActivity a = mActivity;
        String key = a.themeData.downloadUrl != null ? a.themeData.name : a.themeData.packageName;
        a.isFavorite = !a.isFavorite;
        a.themeData.isFavorite = a.isFavorite;
        a.downloadCount += a.isFavorite ? 1 : -1;
        ThemeLikePrefs.setFavorite(a, key, a.isFavorite);
        ThemeLikePrefs.saveCount(a, key, a.downloadCount);
        a.likeIcon.setImageResource(a.isFavorite ? R.drawable.theme_like_selected : R.drawable.theme_like_normal);
        a.countText.setText("" + a.downloadCount);
    }
}
