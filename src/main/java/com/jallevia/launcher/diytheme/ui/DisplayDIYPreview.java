/*
 * Draws a twelve-icon preview, four columns by three rows starting at half the view height, over
 * the ImageView's own content. onSizeChanged sets square icon sizes and gaps as fractions of the
 * view width, and onDraw returns after the ImageView's own drawing while mScaleDatas is empty.
 */
package com.jallevia.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 预览DIY主题图案
 */
public class DisplayDIYPreview extends ImageView {
    /**
     * 控件宽，高
     */
    private int mWidth;
    private int mHeight;
    /**
     * 图标的宽高
     */
    private int iconWidth;
    private int iconHeight;
    // 画笔对象
    private Paint mPaint;
    /**
     * 图标间距
     */
    private int span;
    private int spanRow;
    private int spanColumn;
    private int spanColumnBottom;
    //装载图片的数据集
    private List<Bitmap> mDatas = new ArrayList<Bitmap>();
    private List<Bitmap> mScaleDatas = new ArrayList<Bitmap>();
    /**
     * Static, so every instance shares it; onDraw resets it to 0 after each pass so the next draw
     * starts from the first icon.
     */
    public static int index = 0;//列表顺序

    public DisplayDIYPreview(Context context) {
        super(context);
        init();
    }

    public DisplayDIYPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisplayDIYPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化mPaint
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#fff000"));
        // Runs from each constructor, before onSizeChanged has set iconWidth, so span takes
        // iconWidth's default of 0.
        span = iconWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScaleDatas == null || mScaleDatas.size() <= 0) return;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                // A non-empty list must hold at least twelve bitmaps, or get throws
                // IndexOutOfBoundsException partway through the grid.
                Bitmap bitmp = mScaleDatas.get(index);
                // The vertical step uses iconWidth, keeping cells square; for a 500-wide view
                // iconWidth is 100, spanRow 20 and spanColumn 25, so row 1 starts 125 below
                // mid-height and column 3 at x = 20 + 120 * 3 = 380.
                if (row != 2)
                    canvas.drawBitmap(bitmp, spanRow + (spanRow + iconWidth) * column, mHeight / 2 + (iconWidth + spanColumn) * row, mPaint);//此部分是绘画主题组件的起始位置
                else
                    canvas.drawBitmap(bitmp, spanRow + (spanRow + iconWidth) * column, mHeight / 2 + (iconWidth + spanColumnBottom) * row, mPaint);//此部分是绘画主题组件的起始位置
                index++;
            }
        }
        index = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        iconWidth = mWidth / 5;
        iconHeight = mHeight / 9;
        // Horizontal gap placed before the first icon and between icons.
        spanRow = mWidth / 25;
        spanColumn = mWidth / 20;
        spanColumnBottom = mWidth / 13;
    }
}
