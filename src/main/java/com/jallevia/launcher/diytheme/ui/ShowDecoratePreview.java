/*
 * Shows an on-screen DIY theme preview of eight sample icons in two rows of four above a row of
 * four tray icons, and lets them be restyled and saved. onSizeChanged derives square icon sizes
 * from the view width and calls readLocalDIYIcon, which decodes the eight packaged samples, scales
 * them and makes the scaled copies the sources for later styling. LoadBitmap and
 * useCurThemeDecorate read a mask, a background and an optional foreground image, pass each source
 * through clipBitmap and fill mScaleDatas, which onDraw paints. getThemeIcon supplies the tray
 * icons, and saveDispalyIcon writes what is shown as numbered PNGs into the temporary theme
 * folder.
 */
package com.jallevia.launcher.diytheme.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.model.x.launcher.R;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于预览DIY主题
 */
public class ShowDecoratePreview extends View implements DIYThemeIconPreview.IGetThemeIcon {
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
     * 行间距，底部托盘的行间距
     */
    private int spanColumn;
    private int spanColumnBottom;
    //源图
    private List<Bitmap> mDatas = new ArrayList<Bitmap>();
    //绘图数据集
    private List<Bitmap> mScaleDatas = new ArrayList<Bitmap>();
    /**
     * Static, so it is shared by every instance of this class; onDraw resets it to 0 after each
     * pass.
     */
    public static int index = 0;//列表顺序
    //应用托盘数据集
    private List<Bitmap> mHotseatIcon = new ArrayList<Bitmap>();
    //用于保存应用托盘图片信息
    private List<Bitmap> mSaveHotseatIcon = new ArrayList<Bitmap>();
    //是否使用原生图标
    private boolean isNativeIcon;

    public ShowDecoratePreview(Context context) {
        super(context);
        init();
    }

    public ShowDecoratePreview(Context context, AttributeSet attrs) {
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

    /**
     * 读取装饰主题的图片，设置着色icon到预览图中
     *
     * @param themName 装饰主题名
     */
    public final void LoadBitmap(String themName) {

        // Each decoration theme has its own hidden folder under ROOT_PATH; BitmapFactory returns
        // null for a missing file, and a null background leaves mScaleDatas empty so onDraw draws
        // nothing.
        Bitmap bitmapBack = BitmapFactory.decodeFile(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + themName + "/theme_back_icon.png");
        Bitmap bitmapMask = BitmapFactory.decodeFile(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + themName + "/theme_mask_icon.png");
        Bitmap bitmapUp = BitmapFactory.decodeFile(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + themName + "/theme_up_icon.png");

        //之前是否已经有过数据,有则清空再添加
        if (mScaleDatas.size() != 0) {
            mScaleDatas.clear();
        }
        if (bitmapBack != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                // mDatas holds the icons readLocalDIYIcon already scaled to the cell size, so this
                // needs that method to have run after the last size change.
                BitmapDrawable backi = clipBitmap(mDatas.get(i), bitmapMask, bitmapBack, bitmapUp);
                mScaleDatas.add(backi.getBitmap());
            }
            // Tray icons are rebuilt from mSaveHotseatIcon, the copy taken in getThemeIcon, so
            // repeated styling starts from the tray originals rather than from an earlier result.
            if (isNativeIcon) {//更新应用托盘
                List<Bitmap> list = new ArrayList<>();
                for (int i = 0; i < mSaveHotseatIcon.size(); i++) {
                    BitmapDrawable backi = clipBitmap(mSaveHotseatIcon.get(i), bitmapMask, bitmapBack, bitmapUp);
                    list.add(backi.getBitmap());
                }
                // mHotseatIcon can be the very list passed to getThemeIcon, so clearing and
                // refilling it also changes the caller's list.
                mHotseatIcon.clear();
                for (int i = 0; i < list.size(); i++) {
                    mHotseatIcon.add(list.get(i));
                }
            }
        }

        // The three source images are recycled only after every icon has been composed from them.
        if (bitmapMask != null)
            bitmapMask.recycle();
        if (bitmapBack != null)
            bitmapBack.recycle();
        if (bitmapUp != null)
            bitmapUp.recycle();
        invalidate();
    }

    //获得初始化的应用托盘图标
    @Override
    public final void getThemeIcon(List<Bitmap> hotseatIcon, boolean isNative) {
        // Keeps the caller's list by reference for drawing, and copies its elements into
        // mSaveHotseatIcon so later rescaling or styling can rebuild mHotseatIcon from them.
        mHotseatIcon = hotseatIcon;
        if (mSaveHotseatIcon.size() > 0)
            mSaveHotseatIcon.clear();
        for (int i = 0; i < hotseatIcon.size(); i++) {
            mSaveHotseatIcon.add(hotseatIcon.get(i));
        }
        // When false, readLocalDIYIcon and LoadBitmap leave the tray icons as they were, and
        // saveDispalyIcon writes none of them.
        isNativeIcon = isNative;
    }

    /**
     * 用蒙版裁剪图标，再叠加背景和前景图
     *
     * @param icon       源图标
     * @param bitmapMask 蒙版
     * @param bitmapBack 背景
     * @param bitmapUp   前景，可为空
     * @return 合成后的图标
     */
    private BitmapDrawable clipBitmap(Bitmap icon, Bitmap bitmapMask, Bitmap bitmapBack, Bitmap bitmapUp) {
        // The icon is first scaled to 110% of the cell, e.g. 110 px for a 100 px cell, then passed
        // to addBlankBaseToBitmap with the cell size.
        Bitmap bitmap = DIYUtils.scaleBitmap(icon, (int) (iconWidth * 1.1f), (int) (iconWidth * 1.1f));
        bitmap = DIYUtils.addBlankBaseToBitmap(bitmap, iconWidth, iconWidth);
        bitmapMask = DIYUtils.scaleBitmap(bitmapMask, iconWidth, iconWidth);
        bitmapBack = DIYUtils.scaleBitmap(bitmapBack, iconWidth, iconWidth);
        bitmapUp = DIYUtils.scaleBitmap(bitmapUp, iconWidth, iconWidth);

        // The output is sized like the scaled background, and both rects below cover that same
        // area.
        Bitmap out_bit_map = Bitmap.createBitmap(bitmapBack.getWidth(), bitmapBack.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out_bit_map);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        Paint paint = new Paint();
        int color = 0xff424242;

        paint.setColor(color);
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmapBack.getWidth(), bitmapBack.getHeight());
        Rect rect2 = new Rect(0, 0, bitmapBack.getWidth(), bitmapBack.getHeight());

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // The mask goes down first so the SRC_IN pass below keeps icon pixels only where the mask
        // has alpha.
        canvas.drawBitmap(bitmapMask, 0, 0, paint);

        // 只保留图标落在蒙版内的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect2, paint);
        // Detaches the canvas so out_bit_map is no longer its drawing target before it is
        // combined.
        canvas.setBitmap(null);
        Bitmap lastBitmap;
        // Layers stack as background, masked icon, then foreground; with no foreground only the
        // first two are combined.
        if (bitmapUp != null) {
            Bitmap bitmapback = DIYUtils.combineBitmap(bitmapBack, out_bit_map);
            lastBitmap = DIYUtils.combineBitmap(bitmapback, bitmapUp);
        } else {
            lastBitmap = DIYUtils.combineBitmap(bitmapBack, out_bit_map);
        }

        return new BitmapDrawable(lastBitmap);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScaleDatas == null || mScaleDatas.size() <= 0) return;
        // A null or recycled first icon skips all drawing, tray row included.
        if (mScaleDatas.get(0) == null || mScaleDatas.get(0).isRecycled()) return;
        // For a 500-wide view: iconWidth 100, x_span 20, spanColumn 25 and spanColumnBottom 38, so
        // the icon rows start at mid-height and 125 below it, and the tray row 2 * (100 + 38) =
        // 276 below it.
        int x_span = (mWidth - 4 * iconWidth) / 5;
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 4; column++) {
                // Needs at least eight entries; each styling path builds one per mDatas entry,
                // which readLocalDIYIcon sets to eight.
                Bitmap bitmp = mScaleDatas.get(index);
                canvas.drawBitmap(bitmp, x_span + (iconWidth + x_span) * column, mHeight / 2 + (iconWidth + spanColumn) * row, mPaint);//此部分是绘画主题组件的起始位置
                index++;
            }
        }
        if (mHotseatIcon != null && mHotseatIcon.size() != 0) {
            // A non-empty tray list must hold at least four bitmaps; entries after the fourth are
            // not drawn.
            for (int column = 0; column < 4; column++) {
                canvas.drawBitmap(mHotseatIcon.get(column), x_span + (iconWidth + x_span) * column, mHeight / 2 + (iconWidth + spanColumnBottom) * 2, mPaint);//绘制底部托盘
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
        spanColumn = mWidth / 20;
        spanColumnBottom = mWidth / 13;
        //加载DIY主题第一次修改待预览的图标组
        readLocalDIYIcon();
    }


    /**
     * 读取本地drawable图片到缓存
     */
    public final void readLocalDIYIcon() {
        // A width of 0 means the view has not been measured yet; onSizeChanged calls this again
        // once the size is known.
        if (iconWidth == 0) return;
        if (getTag() != null) setTag(null);
        if (mDatas.size() != 0) {
            mDatas.clear();
        }
        Resources resources = getContext().getResources();
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_1));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_2));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_3));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_4));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_5));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_6));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_7));
        mDatas.add(BitmapFactory.decodeResource(resources, R.drawable.diy_8));

        //之前是否已经有过数据,有则清空再添加
        if (mScaleDatas.size() != 0) {
            mScaleDatas.clear();
        }
        //缩放原始图片组
        for (int i = 0; i < mDatas.size(); i++) {
            // Each sample is scaled to iconWidth on both axes, matching the square cells onDraw
            // steps through.
            mScaleDatas.add(DIYUtils.scaleBitmap(mDatas.get(i), iconWidth, iconWidth));
        }
        //缩放应用托盘组
        if (isNativeIcon) {
            //之前是否已经有过数据,有则清空再添加
            if (mHotseatIcon.size() > 0) {
                mHotseatIcon.clear();
            }
            for (int i = 0; i < mSaveHotseatIcon.size(); i++) {
                mHotseatIcon.add(DIYUtils.scaleBitmap(mSaveHotseatIcon.get(i), iconWidth, iconWidth));
            }
        }
        //将缩放后数据,重新组合到原本数据组里
        {
            // Scaled copies replace the decoded originals in mDatas, so the styling methods work
            // on cell-sized icons, while a later call here decodes the samples afresh.
            mDatas.clear();
            for (int i = 0; i < mScaleDatas.size(); i++) {
                mDatas.add(mScaleDatas.get(i));
            }
        }
        invalidate();
    }

    /**
     * 保存当前显示的缩放图组,作为主题一部分
     */
    public final void saveDispalyIcon() {
        // Writes into the folder DisplayDIYPreViewView reads and orders by the number in each file
        // name.
        String path = FileUtil.DIY_THEME_TEMP_PATH;
        if (isNativeIcon) {//保存托盘图标
            if (mHotseatIcon.size() != 0) {
                for (int i = 0; i < mHotseatIcon.size(); i++) {
                    // Tray icons are numbered from 8.png upward, after the eight display icons
                    // written as 0.png to 7.png below, so the two sets never share a name.
                    DIYUtils.saveImage(mHotseatIcon.get(i), path, (i + 8) + ".png");
                }
            }
            // Sets DIYThemeView's shared selection value to 2 whenever native tray icons are in
            // use, even when the tray list is empty.
            DIYThemeView.useSelectdTheme = 2;
        }
        if (mScaleDatas.size() != 0) {//保存显示图标
            for (int i = 0; i < mScaleDatas.size(); i++) {
                DIYUtils.saveImage(mScaleDatas.get(i), path, i + ".png");
            }
        }

    }


    /**
     * 用现成主题美化图标
     *
     * @param themePath 主题目录
     */
    public final void useCurThemeDecorate(String themePath) {
        // Returns without changing anything when DIYUtils reports no decoration in that folder.
        if (!DIYUtils.checkCurThemeHasDecorate(themePath)) {
            return;
        }
        Bitmap bmpUp = BitmapFactory.decodeFile(themePath + "/theme_up_icon.png");
        Bitmap bitmapBack = BitmapFactory.decodeFile(themePath + "/theme_back_icon.png");
        Bitmap bitmapMask = BitmapFactory.decodeFile(themePath + "/theme_mask_icon.png");
        if (mScaleDatas.size() != 0) {
            mScaleDatas.clear();
        }

        // Unlike LoadBitmap, this path leaves the tray icons as they are.
        if (bitmapBack != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                BitmapDrawable backi = clipBitmap(mDatas.get(i), bitmapMask, bitmapBack, bmpUp);

                mScaleDatas.add(backi.getBitmap());
            }
        }
        invalidate();
    }
}
