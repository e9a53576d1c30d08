/*
 * Receives a Picasso load for an online theme; the loaded cover fills the preview and also becomes
 * the background of the screen's theme_background view.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.welrovan.theme.store.util.BackgroundUtil;

/** Shows an online theme's cover in the preview and behind the screen. */
final class OnlinePreviewTarget implements Target {
    private final ThemeApplyActivity mActivity;

    OnlinePreviewTarget(ThemeApplyActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // FIT_XY stretches the cover to the preview's bounds and ignores its aspect ratio.
        mActivity.previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mActivity.previewImageView.setImageBitmap(bitmap);
        BackgroundUtil.applyBackground(bitmap, mActivity.findViewById(com.model.x.launcher.R.id.theme_background));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Shown while loading; as onBitmapFailed does nothing, it stays after a failure.
        mActivity.previewImageView.setImageDrawable(placeHolderDrawable);
    }
}
