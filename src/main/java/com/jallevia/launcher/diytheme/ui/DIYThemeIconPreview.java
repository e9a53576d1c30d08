/*
 * Draws a theme-icon preview as a grid of three rows by four columns, or as a single dock row of
 * the device's own dock apps, and passes the dock icons to a sibling ShowDecoratePreview. Three
 * loaders fill the bitmap lists: onSizeChanged reads the active theme's icons when that theme is
 * judged ours, LoadBitmap reads a preview folder, and LoadNativeIcon resolves the four configured
 * dock apps. Each loader stores raw bitmaps, keeps scaled copies, sets drawNativeIcon and calls
 * invalidate, and onDraw chooses what to draw from that flag. Sizes come from onSizeChanged, so
 * scaling depends on layout having run.
 */
package com.jallevia.launcher.diytheme.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.model.x.launcher.R;
import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.store.beans.ThemeDataBeans;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责显示主题图标的视图
 */
public class DIYThemeIconPreview extends View {
    private Paint mPaint;
    /**
     * Raw bitmaps in load order; the twelve-name arrays below fix that order, with positions 8 to
     * 11 being the dock row.
     */
    private List<Bitmap> mDatas = new ArrayList<Bitmap>();

    private int mWidth;
    private int mHeight;
    private int span;

    /**
     * Scaled copies that onDraw and saveHotSeatIcon use. scaleBitmap can return the same instance,
     * so entries may be shared with mDatas.
     */
    private List<Bitmap> mScaleDatas = new ArrayList<Bitmap>();

    private int iconWidth;
    private int iconHeight;
    private int spanRow;
    private int span_column;
    private int span_column_bottom;
    /**
     * Static cursor into mScaleDatas used while drawing the grid. It is shared by every instance
     * of this view, and onDraw resets it to 0 after the grid.
     */
    public static int index = 0;

    /**
     * True after LoadNativeIcon, so onDraw draws only the dock row. LoadBitmap and onSizeChanged
     * set it back to false.
     */
    private boolean drawNativeIcon = false;
    /**
     * Four slots in phone, contact, message, browser order; a null keeps the slot when an icon
     * can't be used.
     */
    private ArrayList<Bitmap> hotseatIcon = new ArrayList<Bitmap>();

    /**
     * Receiver looked up among the parent's children at draw time; if several match, the last one
     * wins.
     */
    public IGetThemeIcon GetIcon;
    /**
     * Twelve theme icon names in grid order: two rows of apps, then phone, contacts, sms and
     * browser for the dock row.
     */
    public static String[] themeIconName = {
            "l_theme_downloads", "l_theme_gallery", "l_theme_clock", "l_theme_camera",
            "l_theme_calculator", "l_theme_email", "l_theme_calendar", "l_theme_settings",
            "l_theme_phone", "l_theme_contacts", "l_theme_sms", "l_theme_browser"
    };

    /**
     * Naming used when a theme has no "l_theme_downloads" icon; it differs from themeIconName only
     * in the first two and the eighth name.
     */
    public static String[] holaThemeIconName = {
            "music", "movie_studio", "l_theme_clock", "l_theme_camera",
            "l_theme_calculator", "l_theme_email", "l_theme_calendar", "setting",
            "l_theme_phone", "l_theme_contacts", "l_theme_sms", "l_theme_browser"
    };

    /**
     * Built-in icon sets, each with twelve names in the same grid order as themeIconName.
     */
    public static String[] s8DefaultIconName = {
            "s8_theme_downloads", "s8_theme_gallery", "s8_theme_filemanager", "s8_theme_camera",
            "s8_theme_calculator", "s8_theme_email", "s8_theme_calendar", "s8_theme_settings",
            "s8_theme_phone", "s8_theme_contacts", "s8_theme_sms", "s8_theme_browser"
    };
    public static String[] ooDefaultIconName = {
            "theme_round_googleplaystore", "theme_gallery", "theme_clock", "theme_round_camera",
            "theme_calculator", "theme_round_gmail", "theme_calendar", "theme_round_settings",
            "theme_phone", "theme_contacts", "theme_sms", "theme_browser"
    };
    public static String[] iiDefaultIconName = {
            "ios_theme_downloads", "ios_theme_gallery", "ios_theme_clock", "ios_theme_camera",
            "ios_theme_calculator", "ios_theme_email", "ios_theme_calendar", "ios_theme_settings",
            "ios_theme_phone", "ios_theme_contacts", "ios_theme_sms", "ios_theme_browser"
    };
    public static String[] kkOrnnDefaultIconName = {
            "theme_downloads", "theme_gallery", "theme_clock", "theme_camera",
            "theme_calculator", "theme_email", "theme_calendar", "theme_settings",
            "n_theme_phone", "n_theme_contacts", "n_theme_sms", "theme_browser"
    };


    /**
     * isHotSeat is true when the list holds the device's dock icons, and false when it holds the
     * last four theme icons.
     */
    interface IGetThemeIcon {
        void getThemeIcon(List<Bitmap> icon,boolean isHotSeat);
    }

    public DIYThemeIconPreview(Context context) {
        super(context);
        init();
    }

    public DIYThemeIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DIYThemeIconPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor. iconWidth is still 0 here because onSizeChanged has not run
     * yet.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#fff000"));
        span = iconWidth;
    }

    /**
     * 判断手机当前使用的主题是否由本应用提供
     */
    private boolean isUserUseOurTheme() {
        String json = null;
        try {
            // Any failure reading the theme config is treated like a missing config, so only an
            // empty theme file name (a built-in theme) counts as ours.
            json = ThemeConfigService.readCachedConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no cached config, the theme counts as ours only when the theme file name is empty.
        if (json == null)
            return TextUtils.equals(SettingData.getThemeFileName(getContext()), "");

        // The theme file name is compared first with each config entry's localized name, then with
        // every value saved in the "diy_theme" preferences.
        String themeName = SettingData.getThemeFileName(getContext());
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray arrs = obj.getJSONArray("themes");
            int len = arrs.length();

            // A bad entry stops the name scan without failing the whole check, and the code moves
            // on to the saved DIY themes.
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jo = arrs.getJSONObject(i);
                    ThemeDataBeans data = new ThemeDataBeans();
                    // A Chinese locale compares against "theme_name_cn", any other locale against
                    // "theme_name_en"; optString gives "" for a missing key.
                    data.mThemeName = jo.optString(AppUtil.isChineseLang() ? "theme_name_cn" : "theme_name_en");
                    if (TextUtils.equals(themeName, data.mThemeName))
                        return true;
                }
            } catch (Exception e) {
            }

            SharedPreferences mThemeData = getContext().getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
            Map<String, ?> themeMap = mThemeData.getAll();
            Set<? extends Map.Entry<String, ?>> mapEntries = themeMap.entrySet();
            for (Map.Entry<String, ?> map : mapEntries) {
                String themeFilePath = (String) map.getValue();
                if (TextUtils.equals(themeName, themeFilePath)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.equals(themeName, ""))
            return true;
        return false;
    }

    /**
     * 缩放图片，返回缩放后的bitmap
     *
     * @param bitmap
     * @return
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        // A null or recycled bitmap returns null, and callers use that null to leave the entry
        // out.
        if (bitmap == null || bitmap.isRecycled())
            return null;
        Rect re = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(re);

        // Scales down only when both sides are larger than the icon cell, keeping the aspect ratio
        // from the width. For example, with iconWidth 216 a 432x432 bitmap gets p = 0.5 and is
        // drawn into a new 216x216 bitmap. Smaller bitmaps are returned unchanged.
        if (width > iconWidth && height > iconHeight) {
            float p = iconWidth * 1.0f / width;
            Bitmap dest = Bitmap.createBitmap(iconWidth, iconWidth, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(dest);
            c.scale(p, p);
            drawable.draw(c);
            return dest;
        } else
            return bitmap;
    }

    /**
     * 加载图标
     *
     * @param PackageName 主题包名
     */
    public final void LoadBitmap(String PackageName) {

        // Both lists are emptied before the folder is checked, so a missing folder leaves the view
        // with nothing loaded and no redraw.
        if (mDatas.size() != 0 || mScaleDatas.size() != 0) {
            mDatas.clear();
            mScaleDatas.clear();
        }

        String pathString = FileUtil.THEME_FILE_PATH + PackageName + "_preview";
        // File.list returns null when the path is not a readable directory. When it isn't null,
        // the grid follows the order of the listing, which File.list does not guarantee.
        String[] str = new File(pathString).list();
        if (str != null) {
            for (int i = 0; i < str.length; i++) {
                // The theme's back, mask and up layer images are not app icons, so they are left
                // out of the preview.
                if (!TextUtils.equals(str[i], "theme_back_icon.png")
                        && !TextUtils.equals(str[i], "theme_mask_icon.png")
                        && !TextUtils.equals(str[i], "theme_up_icon.png"))
                    mDatas.add(BitmapFactory.decodeFile(pathString + "/" + str[i]));
            }
            // decodeFile gives null for files it cannot decode; scaleBitmap turns those into null
            // and they are dropped here.
            for (int i = 0; i < mDatas.size(); i++) {
                Bitmap temp = scaleBitmap(mDatas.get(i));
                if (temp != null)
                    mScaleDatas.add(temp);
            }

            drawNativeIcon = false;
            invalidate();
        }
    }

    /**
     * 加载手机当前dock栏的图标
     */
    public final void LoadNativeIcon() {
        // Each dock setting is stored as "package;class"; the two parts are split on ';' to build
        // the component.
        String phoneString = SettingData.getNotificationDockDefaultPhoneCom(getContext());
        String[] phone = phoneString.split(";");
        ComponentName componentName1 = new ComponentName(phone[0], phone[1]);

        String contactString = SettingData.getNotificationDockDefaultContactCom(getContext());
        String[] contact = contactString.split(";");
        ComponentName componentName2 = new ComponentName(contact[0], contact[1]);

        String mmString = SettingData.getNotificationDockDefaultMessageCom(getContext());
        String[] mm = mmString.split(";");
        ComponentName componentName3 = new ComponentName(mm[0], mm[1]);

        String mbString = SettingData.getNotificationDockDefaultBrowserCom(getContext());
        String[] mb = mbString.split(";");
        ComponentName componentName4 = new ComponentName(mb[0], mb[1]);

        List<ComponentName> hotseatComponent = new ArrayList<ComponentName>();
        hotseatComponent.add(componentName1);
        hotseatComponent.add(componentName2);
        hotseatComponent.add(componentName3);
        hotseatComponent.add(componentName4);

        // Earlier icons are dropped, so the list always holds exactly the four slots added below.
        if (hotseatIcon.size() > 0)
            hotseatIcon.clear();

        PackageManager mPackageManager = getContext().getPackageManager();
        for (int i = 0; i < hotseatComponent.size(); i++) {
            Intent intent = new Intent();
            intent.setComponent(hotseatComponent.get(i));
            // Resolves the activity for the current user through the launcher-apps compat layer;
            // an unresolved component gives null.
            LauncherActivityInfoCompat resolveInfo = LauncherAppsCompat.getInstance(getContext()).resolveActivity(
                    intent, UserHandleCompat.myUserHandle());
            if (resolveInfo != null) {
                Drawable drawable = resolveInfo.getApplicationInfo().loadIcon(mPackageManager);
                // Only bitmap drawables can supply a Bitmap, so any other icon type keeps its slot
                // as null. scaleBitmap's result is added even if null.
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    Bitmap temp = ((BitmapDrawable) drawable).getBitmap();
                    hotseatIcon.add(scaleBitmap(temp));
                } else
                    hotseatIcon.add(null);
            } else
                hotseatIcon.add(null);
        }
        drawNativeIcon = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dock-only mode: draws the four device icons on the grid's third-row line and returns
        // before the theme grid.
        if (drawNativeIcon && hotseatIcon != null && hotseatIcon.size() > 0) {
            // Four icons leave five equal gaps. With mWidth 1080 and iconWidth 216 the gap is
            // (1080 - 864) / 5 = 43, so slot i starts at x = 43 + i * 259.
            int iconPadding = (mWidth - iconWidth * 4) / 5;
            for (int i = 0; i < hotseatIcon.size(); i++) {
                if (hotseatIcon.get(i) != null)
                    canvas.drawBitmap(hotseatIcon.get(i), iconPadding + (i) * (iconPadding + iconWidth),
                            mHeight / 2 + (span_column_bottom+ iconWidth) * 2, mPaint);
            }
            if (hotseatIcon != null && hotseatIcon.size() > 0) {
                // The receiver gets its own list rather than the field itself.
                List<Bitmap> getThemeIcon = new ArrayList<Bitmap>();
                for (int i = 0; i < hotseatIcon.size(); i++) {
                    getThemeIcon.add(hotseatIcon.get(i));
                }
                // The parent is searched again on every draw; the cast expects the parent to be a
                // ViewGroup.
                for (int i = 0; i < ((ViewGroup) this.getParent()).getChildCount(); i++) {
                    if (((ViewGroup) this.getParent()).getChildAt(i) instanceof ShowDecoratePreview) {
                        GetIcon = (ShowDecoratePreview) (((ViewGroup) this.getParent()).getChildAt(i));
                    }
                }
                if (GetIcon != null) {
                    GetIcon.getThemeIcon(getThemeIcon, true);
                }
            }
            return;
        }

        // Fills at most twelve cells row by row, and index moves only while icons remain, so fewer
        // icons leave later cells empty.
        if (mScaleDatas != null && mScaleDatas.size() > 0) {
            int iconPadding = (mWidth - iconWidth * 4) / 5;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 4; j++) {
                    if (index < mScaleDatas.size()) {
                        if (mScaleDatas.get(index) != null) {
                            // Row i sits at mHeight/2 + i * (gap + iconWidth), where the gap is
                            // span_column for rows 0 and 1 and span_column_bottom before row 2. At
                            // width 1080 the rows start at mHeight/2, +270 and +598.
                            canvas.drawBitmap(mScaleDatas.get(index), iconPadding + (j)
                                    * (iconPadding + iconWidth), mHeight / 2 + (i == 2 ? span_column_bottom : span_column)
                                    * i + iconWidth * i, mPaint);
                        }
                        index++;
                    }
                }
            }
            // Reset so the next draw, and any other instance, starts at the first icon.
            index = 0;
        }

        // 绘制dock
        if (mScaleDatas != null && mScaleDatas.size() >= 4) {

            List<Bitmap> getThemeIcon = new ArrayList<Bitmap>();
            // Takes the last four icons in reverse; with twelve icons that is indices 11, 10, 9,
            // 8, which is browser, sms, contacts, phone. It runs on every draw that has at least
            // four icons.
            for (int i = mScaleDatas.size() - 1; i >= mScaleDatas.size() - 4; i--) {
                getThemeIcon.add(mScaleDatas.get(i));
            }
            for (int i = 0; i < ((ViewGroup) this.getParent()).getChildCount(); i++) {
                if (((ViewGroup) this.getParent()).getChildAt(i) instanceof ShowDecoratePreview) {
                    GetIcon = (ShowDecoratePreview) (((ViewGroup) this.getParent()).getChildAt(i));
                }
            }
            if (GetIcon != null) {
                GetIcon.getThemeIcon(getThemeIcon, false);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Layout derives from the view size. For 1080x1920: iconWidth 216, iconHeight 213, spanRow
        // 43, span_column 54, span_column_bottom 83. iconHeight is used only by scaleBitmap's size
        // check.
        iconWidth = mWidth / 5;
        iconHeight = mHeight / 9;
        spanRow = mWidth / 25;
        span_column = mWidth / 20;
        span_column_bottom = mWidth / 13;

        // A resize always returns to the theme grid, dropping any dock-only preview that
        // LoadNativeIcon set up.
        drawNativeIcon = false;

        // When the theme is not judged ours, the lists keep whatever an earlier load put in them
        // and are only redrawn.
        if (isUserUseOurTheme()) {
            String themeName = SettingData.getThemeFileName(getContext());
            String themePkgName = SettingData.getThemePackageName(getContext());
            if(mDatas.size()!=0){
                mDatas.clear();
            }
            Resources resLoad = getContext().getResources();
            // A non-empty theme file name means icons are read from the theme's files on the SD
            // card; an empty one means a built-in theme picked by package name.
            if (!TextUtils.equals(themeName, "")) {
                // Probing for "l_theme_downloads" decides which naming scheme the theme uses.
                if (IconCache.getIconFromSdCard("l_theme_downloads",
                        themeName) == null) {
                    for (int i = 0; i < holaThemeIconName.length; i++) {
                        Drawable drawable = IconCache.getIconFromSdCard(
                                holaThemeIconName[i], themeName);
                        // Missing icons are skipped, so every later icon moves up a cell and the
                        // dock row no longer starts at index 8.
                        if (drawable != null)
                            mDatas.add(((BitmapDrawable) drawable).getBitmap());
                    }
                }else{
                    for (int i = 0; i < themeIconName.length; i++) {
                        // Only names the theme actually contains are added, so the same shifting
                        // applies here.
                        if (IconCache.getIconFromSdCard(
                                themeIconName[i], themeName) != null) {
                                Drawable drawable = IconCache.getIconFromSdCard(
                                        themeIconName[i], themeName);
                                if (drawable != null)
                                    mDatas.add(((BitmapDrawable) drawable).getBitmap());
                        }
                    }
                }
            } else {
                // 主题包名为自带主题时，预览使用对应主题的默认图标
                if (TextUtils.equals(themePkgName, "com.ol.launcher.androidO")||TextUtils.equals(themePkgName, "com.ol.launcher.androidO_round")) {
                    // Each built-in branch loads all twelve icons of its set, by name from the
                    // resources under the given package name.
                    for (int i = 0; i < kkOrnnDefaultIconName.length; i++) {
                        Drawable drawable = DIYUtils.getOtherThemeIcon(
                                resLoad, "com.welrovan.ol",
                                ooDefaultIconName[i], getContext());
                        mDatas.add(((BitmapDrawable) drawable).getBitmap());
                    }
                } else if (TextUtils.equals(themePkgName, "com.ios.iphone.launcher.ios")||TextUtils.equals(themePkgName, "com.ios.iphone.launcher.ios.unity")) {
                    for (int i = 0; i < kkOrnnDefaultIconName.length; i++) {
                        Drawable drawable = DIYUtils.getOtherThemeIcon(
                                resLoad, "com.welrovan.ios.iphone",
                                iiDefaultIconName[i], getContext());
                        mDatas.add(((BitmapDrawable) drawable).getBitmap());
                    }
                } else if (TextUtils.equals(themePkgName, "com.s8.launcher.s8")||TextUtils.equals(themePkgName, "com.s8.launcher.s8.unity")) {
                    for (int i = 0; i < kkOrnnDefaultIconName.length; i++) {
                        Drawable drawable = DIYUtils.getOtherThemeIcon(
                                resLoad, "com.welrovan.gsl",
                                s8DefaultIconName[i], getContext());
                        mDatas.add(((BitmapDrawable) drawable).getBitmap());
                    }
                } else {
                    if (TextUtils.equals(themePkgName, "com.kl.launcher.androidL")) {
                        for (int i = 0; i < kkOrnnDefaultIconName.length; i++) {
                            Drawable drawable = DIYUtils.getOtherThemeIcon(
                                    resLoad, "com.welrovan.kingking",
                                    kkOrnnDefaultIconName[i], getContext());
                            mDatas.add(((BitmapDrawable) drawable).getBitmap());
                        }
                    } else if (TextUtils.equals(themePkgName, "com.nl.launcher.androidL")) {
                        for (int i = 0; i < kkOrnnDefaultIconName.length; i++) {
                            Drawable drawable = DIYUtils.getOtherThemeIcon(
                                    resLoad, "com.welrovan.nl",
                                    kkOrnnDefaultIconName[i], getContext());
                            mDatas.add(((BitmapDrawable) drawable).getBitmap());
                        }
                    }
                }
                // Neither a matched built-in package nor any loaded icon leads to the bundled
                // default drawables, in the same twelve-slot order.
                if (mDatas.size() == 0) {
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_downloads));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_gallery));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_clock));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_camera));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_calculator));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_email));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_calendar));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_settings));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.n_theme_phone));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.n_theme_contacts));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.n_theme_sms));
                    mDatas.add(BitmapFactory.decodeResource(resLoad,
                            R.drawable.theme_browser));
                }
            }
            // Scaled copies are rebuilt from the freshly loaded raw list. scaleBitmap runs twice
            // per icon and the second result is the one kept.
            if (mScaleDatas.size() != 0)
                mScaleDatas.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                if (scaleBitmap(mDatas.get(i)) != null)
                    mScaleDatas.add(scaleBitmap(mDatas.get(i)));
            }
        }
        invalidate();
    }

    /**
     * 将第三行（dock栏）起的图标保存到DIY临时目录
     */
    public final void saveHotSeatIcon() {
        // Nothing is saved in dock-only mode or when no theme icons are loaded.
        if (drawNativeIcon || mScaleDatas.size() == 0)
            return;
        String destPath = FileUtil.DIY_THEME_TEMP_PATH;
        // Writes from index 8 onward, the dock row, as "<index>.png"; twelve icons give 8.png to
        // 11.png in the DIY temp directory.
        for (int i = 8; i < mScaleDatas.size(); i++) {
            Bitmap bitmap = mScaleDatas.get(i);
            String destFileName = i + ".png";
            FileOutputStream fileOutputStream = null;
            File file = new File(destPath);
            // mkdir creates only the last path level, so the parent directories must already
            // exist.
            if (!file.exists())
                file.mkdir();
            file = new File(file, destFileName);
            try {
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, so each file is released even when
                // compress throws.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
