/*
 * Receives a Picasso load for the preview image view of the theme apply screen.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Shows a built-in theme's bundled preview picture. */
final class BuiltinPreviewTarget implements Target {
    private final ThemeApplyActivity mActivity;

    BuiltinPreviewTarget(ThemeApplyActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        mActivity.previewImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // The placeholder fills the preview while loading; since onBitmapFailed does nothing, it
        // also stays after a failed load.
        mActivity.previewImageView.setImageDrawable(placeHolderDrawable);
    }
}
