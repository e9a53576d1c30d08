/*
 * Static helpers for building DIY launcher themes: composing decorated icon bitmaps, copying and
 * deleting theme folders, reading and setting the wallpaper, and caching downloaded icon-pack and
 * decoration configs. The icon path runs clipBitmap → scaleBitmap / addBlankBaseToBitmap →
 * combineBitmap. Several of these bitmap helpers recycle the bitmaps they are given, so the order
 * of calls decides which objects stay usable. Each config exists as a JSON file on disk plus a
 * version number; the getters and savers here share the same paths, preference file name and keys.
 */
package com.jallevia.launcher.diytheme.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.liblauncher.a.PrefWriter;
import com.model.x.launcher.R;
import com.jallevia.launcher.DeviceProfile;
import com.jallevia.launcher.DynamicGrid;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class DIYUtils {
    /**
     * Local copy of the icon-pack config JSON; getOnLineIconPackConfig reads it and
     * saveOnLineIconPackConfig overwrites it.
     */
    public static String ICON_PACK_PATH = FileUtil.THEME_FILE_PATH + "/diy_theme_icons_pack_cloud_cfg";
    /**
     * Local copy of the decoration (base/up/mask) config JSON, used the same way by the decorate
     * getter and saver.
     */
    public static String DECORATE_PATH = FileUtil.THEME_FILE_PATH + "/diy_theme_base_up_mask_cloud_conf";
    public static String ICON_PACK_VER = "icon_pack_version";
    public static String DECORATE_VER = "decorate_version";
    /**
     * Preference file name shared by the version getters and savers, so a saved version is read
     * back under the same name and key.
     */
    public static String DIY_Theme = "diy_themes";

    /**
     * Decodes the whole mask image only to test it; returns true only when the file exists and
     * decodes as an image.
     */
    public static boolean checkCurThemeHasDecorate(String themePath) {
        if (BitmapFactory.decodeFile(themePath + "/theme_mask_icon.png") != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkLocalDIYThemeExists(String themeName) {
        // themeName is appended to the theme root with no separator added, so the caller must
        // supply any leading one.
        File file = new File(FileUtil.THEME_FILE_PATH + themeName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * File.list returns null when the path is not a directory or cannot be read, so both that and
     * an empty directory give false.
     */
    public static boolean checkResAvailable(String path) {
        String[] filelist = new File(path).list();
        if (filelist != null && filelist.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a themed icon from four layers: the app icon is clipped to the background's alpha,
     * then stacked as mask (bottom), clipped icon, then uppestPart (top). Only the scaled copies
     * made here are recycled; the caller's bitmaps stay usable.
     */
    public static BitmapDrawable clipBitmap(Bitmap base, Bitmap background, Bitmap maskPart, Bitmap uppestPart) {
        // Enlarges the icon by 10% and then crops it back to its original size. For a 100 px icon,
        // realSize is 110 and addBlankBaseToBitmap draws it at offset (100-110)/2 = -5, cutting 5
        // px from each edge.
        int realSize = (int) ((float) base.getWidth() * 1.1f);
        Bitmap newBase = scaleBitmap(base, realSize, realSize);
        base = addBlankBaseToBitmap(newBase, base.getWidth(), base.getWidth());
        int size = base.getWidth();
        // Every layer is scaled to the icon's size so the rects below line up pixel for pixel.
        background = scaleBitmap(background, size, size);
        maskPart = scaleBitmap(maskPart, size, size);
        uppestPart = scaleBitmap(uppestPart, size, size);
        Bitmap resultBitmap = Bitmap.createBitmap(maskPart.getWidth(), maskPart.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        int backgroundColor = 0xff424242;
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        // 首先绘制下层的 Rect 这里是与原图一样大小
        int w = maskPart.getWidth();
        int h = maskPart.getHeight();
        Rect rect = new Rect(0, 0, w, h);
        Rect rect2 = new Rect(0, 0, w, h);

        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Draws the background first because SRC_IN keeps the icon's pixels only where this layer
        // already has alpha. Transparent areas of the background stay transparent in the result.
        mCanvas.drawBitmap(background, 0, 0, paint);
        // 这样跟源图是overlay之后透明(如果原图上有透明的话)
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(base, rect, rect2, paint);
        // Detaches the canvas so resultBitmap is no longer drawn into before combineBitmap reads
        // and recycles it.
        mCanvas.setBitmap(null);

        Bitmap temp;
        if (uppestPart != null) {
            // combineBitmap recycles both of its inputs, so maskPart and resultBitmap must not be
            // used after this. In the branch above, the first combined bitmap is recycled by the
            // second call.
            temp = combineBitmap(maskPart, resultBitmap);
            temp = combineBitmap(temp, uppestPart);
            return new BitmapDrawable(temp);
        } else {
            temp = combineBitmap(maskPart, resultBitmap);
            return new BitmapDrawable(temp);
        }
    }

    /**
     * Returns a new bitmap the size of resourceBitmap, with targetBitmap centred on top. For a 100
     * px resource and an 80 px target, the target is drawn at (10, 10). Both inputs are recycled,
     * so callers must treat them as consumed.
     */
    public static Bitmap combineBitmap(Bitmap resourceBitmap, Bitmap targetBitmap) {

        if (resourceBitmap == null) {

            return null;
        }

        Bitmap alteredBitmap;

        int width = resourceBitmap.getWidth();

        int height = resourceBitmap.getHeight();

        int targetWidth = targetBitmap.getWidth();

        int targetHeight = targetBitmap.getHeight();

        alteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alteredBitmap);

        canvas.drawBitmap(resourceBitmap, 0, 0, null);

        canvas.drawBitmap(targetBitmap, (width - targetWidth) / 2, (height - targetHeight) / 2, null);
        canvas.save();
        canvas.restore();

        resourceBitmap.recycle();
        targetBitmap.recycle();
        return alteredBitmap;
    }

    /**
     * Recursively copies a theme folder. At every level it skips the wallpaper and the three
     * decoration images. Any exception stops the whole copy and is only logged, so files copied
     * before the failure stay in newPath.
     */
    public static void copyFolder(String oldPath, String newPath) {
        try {
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File oldDir = new File(oldPath);
            String[] file = oldDir.list();
            File temp = null;

            for (int i = 0; i < file.length; i++) {
                //跳过壁纸和主题装饰图片文件
                if (TextUtils.equals(file[i], "wallpaper.jpg") || TextUtils.equals(file[i], "theme_back_icon.png") ||
                        TextUtils.equals(file[i], "theme_mask_icon.png") ||
                        TextUtils.equals(file[i], "theme_up_icon.png")) {
                    continue;
                }
                // Avoids a doubled separator when oldPath already ends with one.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" +
                            temp.getName())) {
                        // Copies in 5 KB chunks. The try-with-resources closes both streams even
                        // when a write fails.
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    }
                }
                if (temp.isDirectory()) {//如果是子文件夹
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();

        }

    }

    /**
     * Deletes depth-first: File.delete fails on a non-empty directory, so children go before their
     * parent. Failures are not reported.
     */
    public static void delete(File f) {
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File delFile[] = f.listFiles();
            if (delFile == null || delFile.length == 0) {
                f.delete();
            } else {
                for (int j = 0; j < delFile.length; j++) {
                    delete(delFile[j]);
                }
                f.delete();
            }
        }
    }

    /**
     * Returns the bitmap behind the current wallpaper drawable, or null when the manager has none.
     * The cast assumes that drawable is a BitmapDrawable.
     */
    public static Bitmap getCurrentWallpaper(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        Drawable wallpaper = wallpaperManager.getDrawable();

        if (wallpaper == null) {
            return null;
        } else {
            return ((BitmapDrawable) wallpaper)
                    .getBitmap();
        }
    }

    public static int getDecorateVersion(Context context) {
        return context.getSharedPreferences(DIY_Theme, Context.MODE_PRIVATE).getInt(DECORATE_VER, 0);
    }

    /**
     * Parses the "version" field as a string and converts it to an int, so {"version":"3"} gives
     * 3. Malformed JSON or a missing key logs the error and gives 0.
     */
    public static int getDecorateVersion(String json) {
        int version = 0;
        try {
            JSONObject jsObjectInfo = new JSONObject(json);
            version = Integer.parseInt(jsObjectInfo.getString("version"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Loads an icon at the launcher's icon density. If the lookup throws, returns null, or fails
     * with an Error such as running out of memory, it retries with the system's default app icon.
     * It loops until some drawable is returned.
     */
    private static Drawable getFullResIcon(Resources resources, int iconId, Context context) {
        Resources lookupResources = resources;
        int lookupId = iconId;
        while (true) {
            int iconSize = context.getResources().getInteger(R.integer.config_icon_size);
            if (Utilities.IS_IOS_LAUNCHER) {
                iconSize = context.getResources().getInteger(R.integer.config_icon_size_i);
            }
            // Converts the configured icon size from dp to pixels, then maps that pixel size to
            // the density to request. The iOS-style launcher uses its own size setting.
            int dpi = DeviceProfile.getLauncherIconDensity(DynamicGrid.pxFromDp(iconSize, context.getResources().getDisplayMetrics()));
            Drawable d = null;
            try {
                d = lookupResources.getDrawableForDensity(lookupId, dpi);
            } catch (Exception e) {
            } catch (Error e2) {
            }
            if (d != null) {
                return d;
            }
            // Trap null d and retry with the default icon res
            lookupResources = Resources.getSystem();
            lookupId = android.R.mipmap.sym_def_app_icon;
        }
    }

    public static int getIconPackVersion(Context context) {
        return context.getSharedPreferences(DIY_Theme, Context.MODE_PRIVATE).getInt(ICON_PACK_VER, 0);
    }

    public static int getIconPackVersion(String json) {
        int version = 0;
        try {
            JSONObject jsObjectInfo = new JSONObject(json);
            version = Integer.parseInt(jsObjectInfo.getString("version"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the cached decoration JSON with its lines joined and no line breaks kept, which does
     * not change JSON. Returns "" when the file cannot be opened.
     */
    public static String getOnLineDecorateConfig() {
        FileInputStream in = null;
        try {
            in = new FileInputStream(DECORATE_PATH);
        } catch (Exception e) {
        }
        String json = "";
        if (in == null) {
            return json;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            json = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(in);
        }
        return json;
    }

    /**
     * Same as getOnLineDecorateConfig, but for the icon-pack cache file.
     */
    public static String getOnLineIconPackConfig() {
        FileInputStream in = null;
        try {
            in = new FileInputStream(ICON_PACK_PATH);
        } catch (Exception e) {
        }
        String json = "";
        if (in == null) {
            return json;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            json = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(in);
        }
        return json;
    }

    /**
     * Centres base on a transparent width x height bitmap and recycles base. A base larger than
     * the target gets negative offsets, so its edges are cropped rather than shrunk.
     */
    public static Bitmap addBlankBaseToBitmap(Bitmap base, int width, int height) {
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);

        int w = base.getWidth();
        int h = base.getHeight();
        int center_w = (width - w) / 2;
        int center_h = (height - h) / 2;
        Paint paint = new Paint();
        int backgroundColor = 0xff424242;
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        mCanvas.drawBitmap(base, center_w, center_h, paint);
        base.recycle();
        mCanvas.setBitmap(null);
        return resultBitmap;
    }

    /**
     * Looks the drawable up by name in another package's resources. getIdentifier returns 0 when
     * there is no such name, and this maps that to null.
     */
    public static Drawable getOtherThemeIcon(Resources resources, String packageName, String resName, Context context) {
        if (resources == null || TextUtils.isEmpty(resName)) {
            return null;
        }
        int resId = resources.getIdentifier(resName, "drawable", packageName);
        if (resId == 0) {
            return null;
        }
        return getFullResIcon(resources, resId, context);
    }

    /**
     * Compresses the bitmap to an in-memory JPEG at quality 100 and hands that stream to the
     * wallpaper manager. It returns true only if no exception was thrown. The desired dimensions
     * are suggested both before and after setting the stream.
     */
    public static boolean realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
        boolean isSuccess = false;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            wallpaperManager.setStream(bais);

            wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    public static void saveDecorateVersion(Context context, int version) {
        // Writes under the same file name and key that getDecorateVersion(Context) reads.
        PrefWriter.getInstance(context).put(DIY_Theme, DECORATE_VER, version);
    }

    public static void saveIconPackVersion(Context context, int version) {
        // Writes under the same file name and key that getIconPackVersion(Context) reads.
        PrefWriter.getInstance(context).put(DIY_Theme, ICON_PACK_VER, version);
    }

    /**
     * Writes the bitmap as PNG, where the quality value has no effect since PNG is lossless. mkdir
     * creates only the last directory level, so the parent of dirPath must already exist.
     */
    public static void saveImage(Bitmap bitmap, String dirPath, String fileName) {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirFile, fileName);
        //通过创建文件输出流对象来指定输出的文件路径
        FileOutputStream fos = null;
        // Errors are only logged. The finally block always tries to flush and close, and the
        // NullPointerException catch covers the case where the stream was never opened.
        try {
            //初始化FileOutputStream对象
            fos = new FileOutputStream(myCaptureFile);
            //将位图信息写进指定的文件输出流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭文件处理流
            try {
                //把缓存区中的数据写到文件输出流中
                fos.flush();
                //关闭处理流
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Replaces the whole cache file with strJson's bytes in the platform default charset. The
     * reader decodes them as UTF-8.
     */
    public static void saveOnLineDecorateConfig(String strJson) {
        try {
            File file = new File(DECORATE_PATH);
            byte bytes[] = strJson.getBytes();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void saveOnLineIconPackConfig(String strJson) {
        try {
            File file = new File(ICON_PACK_PATH);
            byte bytes[] = strJson.getBytes();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns a new newWidth x newHeight bitmap by drawing the original through a scaled canvas;
     * the original is not recycled. Scaling 100x100 to 110x110 uses a factor of 1.1 on both axes.
     * A null or already recycled input gives null, and the callers pass that null straight on.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null || origin.isRecycled()) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();

        BitmapDrawable bd = new BitmapDrawable(origin);
        Rect rect = new Rect(0, 0, width, height);
        bd.setBounds(rect);
        float scaleWidth = ((float) newWidth * 1.0f) / (float) origin.getWidth();
        float scaleHeight = ((float) newHeight * 1.0f) / (float) origin.getHeight();

        Bitmap baseBitMap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(baseBitMap);
        canvas.scale(scaleWidth, scaleHeight);
        bd.draw(canvas);
        canvas.setBitmap(null);
        return baseBitMap;
    }
}
