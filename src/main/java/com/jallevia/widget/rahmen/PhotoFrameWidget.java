/*
 * Loads the photo copied by SelectRahmenActivity for this item id, once at construction, into a
 * centre-cropped image on a light background. Without the file the frame shows only its
 * background.
 */
package com.jallevia.widget.rahmen;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.model.x.launcher.R;

/** Shows the photo chosen for this frame (by its item id) in SelectRahmenActivity. */
public class PhotoFrameWidget extends LauncherKKWidgetHostView {
    final ImageView mPhoto;

    public PhotoFrameWidget(Context context, int id) {
        super(context);
        mPhoto = new ImageView(context);
        mPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPhoto.setBackgroundResource(R.drawable.widget_bg_light);
        // The padding lets the background show around the photo as a border of photo_frame_border.
        int pad = getResources().getDimensionPixelSize(R.dimen.photo_frame_border);
        mPhoto.setPadding(pad, pad, pad, pad);
        java.io.File file = SelectRahmenActivity.photoFile(context, id);
        if (file.exists()) {
            // Read only here, so a new photo shows once the widget is built again.
            mPhoto.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        addView(mPhoto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
