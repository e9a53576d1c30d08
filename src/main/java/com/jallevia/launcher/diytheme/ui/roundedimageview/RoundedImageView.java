/*
 * Clips each draw of the image to a rounded rectangle the size of the view, with a 6 dp corner
 * radius fixed when the view is built.
 */
package com.jallevia.launcher.diytheme.ui.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture is clipped to rounded corners. */
public class RoundedImageView extends ImageView {
    private final Path mClip = new Path();
    private final float mRadius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp converted to pixels; at density 2.0 this is 12 px.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // The rectangle is rebuilt from the current size on every draw, so a resize needs no extra
        // step.
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
