package com.jallevia.launcher.notificationbadge.badge;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallevia.launcher.graphics.IconPalette;

/**
 * Draws a badge circle with its count at the top right corner of an icon.
 */
public class BadgeRenderer {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public BadgeRenderer(int iconSizePx) {
        // The badge diameter is 40% of the icon. A 120 px icon gives 48 px, with text 28.8 px
        // high.
        mSize = Math.max(1, iconSizePx * 2 / 5);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mSize * 0.6f);
    }

    public void draw(Canvas canvas, IconPalette palette, BadgeInfo badgeInfo, Rect iconBounds,
            float badgeScale, Point spaceForOffset) {
        // No palette means no badge at all.
        if (palette == null || iconBounds == null || badgeScale <= 0) {
            return;
        }
        // Example: icon right at 200, mSize 48, spaceForOffset.x 10, so cx = 200 - 24 + 10 = 186.
        float radius = mSize / 2f * badgeScale;
        // The badge sits on the icon's corner, pushed out by at most the space around the icon.
        float cx = iconBounds.right - mSize / 2f + Math.min(mSize / 2f, spaceForOffset.x);
        float cy = iconBounds.top + mSize / 2f - Math.min(mSize / 2f, spaceForOffset.y);
        mCirclePaint.setColor(palette.backgroundColor);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        int count = badgeInfo == null ? 0 : badgeInfo.getNotificationCount();
        // Below full scale only the circle is drawn. Counts over 99 show as "99+".
        if (count > 0 && badgeScale >= 1f) {
            mTextPaint.setColor(palette.textColor);
            canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx,
                    cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
