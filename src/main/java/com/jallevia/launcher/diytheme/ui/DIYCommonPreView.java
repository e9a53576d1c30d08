/*
 * Draws a launcher home-screen preview with a search bar near the top, a date image below it and
 * an indicator image centred lower down. onSizeChanged derives the spacing from the view size,
 * loads and scales the bitmaps and requests a redraw, and onDraw only reads those fields.
 */
package com.jallevia.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.model.x.launcher.R;
import com.jallevia.launcher.diytheme.util.DIYUtils;

public class DIYCommonPreView extends View {

	private Paint mPaint;
	private int mHeight;
	private int mWidth;
	// 间距
	private int iconWidth, iconHeight, span;
	// columns间距
	private int spanColumn, spanColumnBottom;
	private Bitmap diyDate;
	private Bitmap diySeach;
	private Bitmap diyIndicate;

	public DIYCommonPreView(Context context) {
		super(context);
	}

	public DIYCommonPreView(Context context,AttributeSet attr) {
		super(context,attr);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.parseColor("#fff000"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawBitmap(diySeach, span, mHeight / 15, mPaint);

		// The date image starts at a tenth of the height plus the search bar's height, so it sits
		// just below the bar.
		canvas.drawBitmap(diyDate, span, mHeight / 10
				+ diySeach.getHeight(), mPaint);

		
		// Centred horizontally, and placed two rows of iconWidth plus spanColumn below the
		// vertical middle.
		canvas.drawBitmap(diyIndicate, mWidth / 2-diyIndicate.getWidth()/2, mHeight / 2 + (iconWidth + spanColumn) * 2, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		


		iconWidth = mWidth / 5;
		iconHeight = mHeight / 9;
		// With a width of 1000, the icons are 200 each and span is (1000-800)/5 = 40.
		span = (mWidth - (iconWidth * 4)) / 5;
		spanColumn = mWidth / 18;
		spanColumnBottom = mWidth / 13;
		
		diyDate = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.diy_date)).getBitmap();
		
		diySeach = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.diy_search)).getBitmap();
		
		diyIndicate = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.diy_indicate)).getBitmap();
		
		// The bar is stretched to the width minus a span margin on each side (920 at a width of
		// 1000), and its height stays the same.
		diySeach = DIYUtils.scaleBitmap(diySeach, mWidth-span*2, diySeach.getHeight());
		
		
		invalidate();
	}

}
