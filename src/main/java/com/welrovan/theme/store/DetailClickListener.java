/*
 * Toggles the favourite mark on the activity and on its theme data and moves the count by one with
 * it. It saves both, then updates the icon and the number.
 */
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
        ThemeApplyActivity activity = mActivity;
        // Themes with a download URL are keyed by name and the others by package; the store gives
        // file themes a URL, so each keeps its own likes.
        String key = activity.themeData.downloadUrl != null ? activity.themeData.name : activity.themeData.packageName;
        activity.isFavorite = !activity.isFavorite;
        activity.themeData.isFavorite = activity.isFavorite;
        // A count of 5 becomes 6 when liked and returns to 5 when unliked.
        activity.downloadCount += activity.isFavorite ? 1 : -1;
        ThemeLikePrefs.setFavorite(activity, key, activity.isFavorite);
        ThemeLikePrefs.saveCount(activity, key, activity.downloadCount);
        activity.likeIcon.setImageResource(activity.isFavorite ? R.drawable.theme_like_selected : R.drawable.theme_like_normal);
        activity.countText.setText("" + activity.downloadCount);
    }
}
