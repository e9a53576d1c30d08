/*
 * Builds a static preview image of a DIY theme from the numbered PNG files in the temporary theme
 * folder and shows it as this ImageView's bitmap. Each size change sets the grid sizes, lists the
 * folder, orders the files by the integer in their names, decodes them and passes the list to
 * drawDIYPreview. That method stretches the last image over the whole view as background, then
 * paints up to twelve of the others as a four-column, three-row grid in the lower half; the result
 * goes to setImageBitmap, so onDraw adds nothing.
 */
package com.jallevia.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jallevia.launcher.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 预览DIY主题图案
 * 主题目录：DIY_THEME_TEMP_PATH
 */
public class DisplayDIYPreViewView extends ImageView {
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
     * 行间距，最后一行的行间距
     */
    private int spanColumn;
    private int spanColumnBottom;
    //装载图片的数据集
    private List<Bitmap> mDatas = new ArrayList<Bitmap>();
    /**
     * Position in the bitmap list while drawDIYPreview walks the grid; it is reset to 0 after each
     * pass so the next preview starts from the first file.
     */
    private int index = 0;//列表顺序

    public DisplayDIYPreViewView(Context context) {
        super(context);
        init();
    }

    public DisplayDIYPreViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * 初始化mPaint
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#fff000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private Bitmap drawDIYPreview(List<Bitmap> datas) {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Four icons with five equal gaps: for a width of 500, iconWidth is 100 and the gap is
        // (500 - 400) / 5 = 20, so column 3 starts at 20 + 120 * 3 = 380.
        int x_span = (mWidth - 4 * iconWidth) / 5;

        // 最后一张图作为背景，缩放到控件大小
        Bitmap last = datas.get(datas.size() - 1);
        int w = mWidth;
        int h = mHeight;
        Bitmap background = null;
        // A file that could not be decoded is stored as null, so a null last entry leaves the
        // preview without a background.
        if (last == null) {
            background = null;
        } else {
            background = last;
            int height = background.getHeight();
            int width = background.getWidth();
            float scaleWidth = ((float) w) / width;
            float scaleHeight = ((float) h) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            background = Bitmap.createBitmap(background, 0, 0, width, height, matrix, false);
        }
        if (background != null)
            canvas.drawBitmap(background, 0, 0, mPaint);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                if (index < datas.size()) {
                    // The last entry is the background, so reaching it ends the row; break skips
                    // the index++ below, so every later row breaks at once and at most twelve
                    // icons come from the entries before the last.
                    if ((datas.size() - 1) == index)
                        break;
                    // Null or recycled bitmaps are not drawn but still use up their grid slot.
                    if (datas.get(index) == null || datas.get(index).isRecycled()) {

                    } else {
                        Bitmap icon = datas.get(index);
                        // Rows start at half the view height; for 500 by 900, row 1 sits at 450 +
                        // (100 + 25) * 1 = 575.
                        if (row != 2)
                            canvas.drawBitmap(icon, x_span + (x_span + iconWidth) * column, mHeight / 2 + (iconHeight + spanColumn) * row, mPaint);//此部分是绘画主题组件的起始位置
                        else {
                            // The third row uses the wider spanColumnBottom gap; with the same
                            // numbers it sits at 450 + (100 + 38) * 2 = 726.
                            canvas.drawBitmap(icon, x_span + (x_span + iconWidth) * column, mHeight / 2 + (iconHeight + spanColumnBottom) * row, mPaint);//此部分是绘画主题组件的起始位置
                        }
                    }
                }
                index++;
            }
        }
        index = 0;
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        iconWidth = mWidth / 5;
        iconHeight = mHeight / 9;
        spanColumn = mWidth / 20;
        spanColumnBottom = mWidth / 13;
        File dir = new File(FileUtil.DIY_THEME_TEMP_PATH);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            // 按文件名中的序号排序
            for (int i = 0; i < files.length; i++) {
                // After pass i, files[i] holds the smallest number among positions i onward,
                // giving ascending numeric rather than text order.
                for (int j = i; j < files.length; j++) {
                    // The stem is the name minus its last four characters, so "10.png" gives "10";
                    // a stem that is not an integer makes parseInt throw NumberFormatException.
                    String s1 = files[i].getName().substring(0, files[i].getName().length() - 4);
                    String s2 = files[j].getName().substring(0, files[j].getName().length() - 4);
                    int result = Integer.parseInt(s1) > Integer.parseInt(s2) ? 1 : -1;
                    if (result > 0) {
                        File temp = files[i];
                        files[i] = files[j];
                        files[j] = temp;
                    }
                }
            }

            // The list is read afresh on each size change, so a relayout draws only these files.
            mDatas.clear();
            for (int j = 0; j < files.length; j++) {
                mDatas.add(BitmapFactory.decodeFile(files[j].getAbsolutePath()));
            }
            Bitmap bitmap = drawDIYPreview(mDatas);
            setImageBitmap(bitmap);
        }
    }
}
