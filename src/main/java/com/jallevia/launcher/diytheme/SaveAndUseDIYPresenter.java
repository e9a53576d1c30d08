/*
 * Saves a user-built theme into a new numbered folder under the theme directory and then applies
 * it. Wallpaper, decoration and icon workers fill that folder in parallel, and each posts one
 * empty message to a handler. The handler counts these messages in a static counter. On the second
 * message (when DIYThemeView.useSelectdTheme is 2 and a theme is selected) or otherwise on the
 * third, it records the folder in preferences and calls applyNewDIYTheme. That method writes the
 * preview, sets the wallpaper, broadcasts the theme name, stores the settings, schedules a restart
 * and kills the process.
 */
package com.jallevia.launcher.diytheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.app.util.AppRestarter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jallevia.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.jallevia.launcher.diytheme.contract.TaskContract;
import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.OnLoadDataListener;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.task.IconThemeWokerTask;
import com.jallevia.launcher.diytheme.ui.DIYThemeIconPreview;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.WallpaperUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 保存并应用自定义主题
 */
public final class SaveAndUseDIYPresenter {

    /**
     * Number of worker messages received so far. Because it is static, every presenter instance
     * shares it; it returns to 0 only after a save is applied.
     */
    static int num = 0;
    TaskContract.View mTasksView;
    Context context;
    /**
     * Folder name chosen once in the constructor, so every worker of this instance writes into
     * THEME_FILE_PATH plus this name; it is null when no free name was found.
     */
    String mDIYFileName;
    /**
     * Preferences file "diy_theme"; each applied save adds an entry whose key and value are both
     * the folder name.
     */
    public SharedPreferences sp;

    /**
     * mTasksView must be a SaveAndUseDIYThemeAct, because the handler and applyNewDIYTheme cast it
     * to reach its progress bar and preview view.
     */
    public SaveAndUseDIYPresenter(Context context, TaskContract.View tasksView) {
        this.context = context;
        mTasksView = tasksView;
        sp = context.getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
        mDIYFileName = getDIYThemeName();
    }

    /**
     * Returns the first name in DIY_0, DIY_1, … whose folder does not exist; with DIY_0 and DIY_1
     * present it returns DIY_2. The folder is not created here, and null comes back when all
     * 100000 names are taken.
     */
    private static String getDIYThemeName() {
        for (int i = 0; i < 100000; i++) {
            String diyFileName = "DIY_" + i;
            if (!new File(FileUtil.THEME_FILE_PATH + diyFileName).exists()) {
                return diyFileName;
            }
        }
        return null;
    }


    /**
     * This field initializer runs while the constructor runs, so the handler binds to the
     * constructing thread's looper; messages posted from background threads are handled there,
     * which lets the progress bar be touched.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            num++;
            // Each worker (wallpaper, decoration, icons) posts exactly one message here. When
            // useSelectdTheme is 2 with a selected theme (no decoration worker runs), the theme is
            // applied on the second message; otherwise it waits for the third. num is static, so
            // it is shared by every presenter instance and must be reset after applying.
            if (DIYThemeView.useSelectdTheme == 2 && DIYThemeView.curSelectedTheme != null && num == 2) {
                // commit writes synchronously, so the entry is on disk before applyNewDIYTheme
                // kills the process.
                sp.edit().putString(mDIYFileName, mDIYFileName).commit();
                applyNewDIYTheme();
                // Only reached when applyNewDIYTheme returns early because the preview had no
                // drawable; otherwise the process has already been killed.
                SaveAndUseDIYPresenter.dismissProgressBar(((SaveAndUseDIYThemeAct) mTasksView).getProgressBar());
                num = 0;
            }
            // The branch above resets num to 0, so this check cannot also fire for the same
            // message.
            if (num == 3) {
                sp.edit().putString(mDIYFileName, mDIYFileName).commit();
                applyNewDIYTheme();
                SaveAndUseDIYPresenter.dismissProgressBar(((SaveAndUseDIYThemeAct) mTasksView).getProgressBar());
                num = 0;
            }
            return false;
        }
    });

    /**
     * 应用新主题
     */
    public void applyNewDIYTheme() {
        // If the preview has no drawable, nothing is applied and the files already saved stay in
        // the folder; a drawable that is not a BitmapDrawable makes this cast throw.
        BitmapDrawable drawable = (BitmapDrawable) ((SaveAndUseDIYThemeAct) mTasksView).getPreView().getDrawable();
        if (drawable != null) {
            DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, "preview.jpg");
        } else {
            return;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Suggested wallpaper size for this display, used both for cropping and for setting the
        // wallpaper.
        PointF suggest = WallpaperUtils.getWallpaperSuggest(windowManager);
        // 判断是否存在主题壁纸
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + mDIYFileName + "/wallpaper.jpg");
        // wallpaper.jpg is missing or undecodable, for example after onBitmapFailed, so the
        // device's current wallpaper is reused.
        if (bitmap == null) {
            bitmap = DIYUtils.getCurrentWallpaper(context);
        }
        // 裁剪壁纸
        Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(bitmap, suggest);
        // 设置壁纸
        DIYUtils.realSetWallpaper(context, cropped, suggest);
        // 应用主题
        Intent intent = new Intent("com.model.x.launcher.ACTION_APPLY_THEME");
        // The folder name identifies the theme to apply.
        intent.putExtra("EXTRA_THEME_NAME", mDIYFileName);
        context.sendBroadcast(intent);

        // Settings are stored before the restart so the relaunched process picks up the new theme.
        SettingData.setThemeFileName(context, mDIYFileName);
        SettingData.setThemePackageName(context, "com.model.x.launcher.androidDIY");
        AppRestarter.scheduleRestart(context);
        // Ends this process right after the restart is scheduled; nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Every path ends in exactly one handler message, whether the save succeeds or fails. A null
     * bean copies the current wallpaper, and a local URI is preferred over the remote
     * WallpaperUri.
     */
    public void moveWallpaperRes(WallpaperDataBeans wallpaperDataBeans) {
        if (wallpaperDataBeans == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DIYUtils.saveImage(DIYUtils.getCurrentWallpaper(context),
                            FileUtil.THEME_FILE_PATH + mDIYFileName, "wallpaper.jpg");
                    mHandler.sendEmptyMessage(0);
                }
            }).start();

            return;
        }
        if (wallpaperDataBeans.WallpaperLocalUri != null) {
            Uri uri = Uri.parse(wallpaperDataBeans.WallpaperLocalUri);
            Picasso.with(context)
                    .load(uri)
                    .into(target);
        } else {
            Picasso.with(context)
                    .load(wallpaperDataBeans.WallpaperUri)
                    .into(target);
        }
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a local target
     * could be collected before the bitmap arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // The save runs on a new thread so that writing the file stays off the thread the
            // callback arrives on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, "wallpaper.jpg");
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Counted like a saved wallpaper: applyNewDIYTheme then keeps the current one.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Copies the top-level entries of the hidden template folder for the named decoration into the
     * theme folder. A null bean copies nothing but still posts its message, so the count still
     * reaches its target.
     */
    public void moveDecorateRes(final DecorateBean decorateBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (decorateBean != null) {
                    String filePath = FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorateBean.name;
                    String desPath = FileUtil.THEME_FILE_PATH + mDIYFileName;
                    File file = new File(filePath);
                    File destDir = new File(desPath);
                    if (!destDir.exists()) {
                        // mkdir creates only the last path segment, so THEME_FILE_PATH itself must
                        // already exist.
                        destDir.mkdir();
                    }
                    // listFiles gives null when the template folder is missing or is not a
                    // directory; then nothing is copied.
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            copyFile(files[i].getAbsolutePath(), destDir.getPath() + "/" + files[i].getName());
                        }
                    }
                }
                mHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * 下载指定图标
     */
    public void downLoadAllIconPack(final ThemeIconBeans themeIconBeans) {
        // Downloads the pack only when a bean is given and IconThemeWokerTask.path is not empty;
        // otherwise icons are taken from the current theme or the built-in defaults.
        if (themeIconBeans != null && !TextUtils.equals(IconThemeWokerTask.path, "")) {

            IconThemeWokerTask downLoadIconTask = new IconThemeWokerTask(themeIconBeans, null, mDIYFileName, new OnLoadDataListener() {
                @Override
                public void loadDataSuccess(Object data) {
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void loadDataFailed() {
                    // Counted like a failed wallpaper load, so the save still ends: the theme is
                    // applied without the pack's icons.
                    mHandler.sendEmptyMessage(0);
                }
            });
            // The thread pool lets this task run alongside other AsyncTasks instead of waiting
            // behind them on the default serial executor.
            downLoadIconTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty theme file name means no saved theme folder is in use, so icons
                    // come from packaged resources.
                    String currentTheme = SettingData.getThemeFileName(context);
                    Resources res = context.getResources();
                    if (TextUtils.equals("", currentTheme)) {
                        // packageName is a fixed value that matches none of the branches below, so
                        // the final else branch saves this launcher's own default icons.
                        String packageName = "com.model.x.launcher";
                        if (TextUtils.equals(packageName, "com.welrovan.ol")) {
                            // 保存图标到file
                            for (int i = 0; i < DIYThemeIconPreview.ooDefaultIconName.length; i++) {
                                BitmapDrawable drawable = (BitmapDrawable) DIYUtils.getOtherThemeIcon(res, "com.welrovan.ol", DIYThemeIconPreview.ooDefaultIconName[i], context);
                                DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        } else if (TextUtils.equals(packageName, "com.welrovan.gsl")) {
                            // 保存图标到file
                            for (int i = 0; i < DIYThemeIconPreview.s8DefaultIconName.length; i++) {
                                BitmapDrawable drawable = (BitmapDrawable) DIYUtils.getOtherThemeIcon(res, "com.welrovan.gsl", DIYThemeIconPreview.s8DefaultIconName[i], context);
                                DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        } else if (TextUtils.equals(packageName, "com.welrovan.ios.iphone")) {
                            // 保存图标到file
                            for (int i = 0; i < DIYThemeIconPreview.iiDefaultIconName.length; i++) {
                                BitmapDrawable drawable = (BitmapDrawable) DIYUtils.getOtherThemeIcon(res, "com.welrovan.ios.iphone", DIYThemeIconPreview.iiDefaultIconName[i], context);
                                DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        } else if (TextUtils.equals(packageName, "com.welrovan.nl")) {
                            // 保存图标到file
                            for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++) {
                                BitmapDrawable drawable = (BitmapDrawable) DIYUtils.getOtherThemeIcon(res, "com.welrovan.nl", DIYThemeIconPreview.kkOrnnDefaultIconName[i], context);
                                DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        } else if (TextUtils.equals(packageName, "com.welrovan.kingking")) {
                            // 保存图标到file
                            for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++) {
                                BitmapDrawable drawable = (BitmapDrawable) DIYUtils.getOtherThemeIcon(res, "com.welrovan.kingking", DIYThemeIconPreview.kkOrnnDefaultIconName[i], context);
                                DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        } else {
                            // Icon i is saved as themeIconName[i].png, so themeIconName must be at
                            // least as long as kkOrnnDefaultIconName.
                            for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++) {
                                BitmapDrawable drawable = (BitmapDrawable) DIYUtils.getOtherThemeIcon(res, packageName, DIYThemeIconPreview.kkOrnnDefaultIconName[i], context);
                                DIYUtils.saveImage(drawable.getBitmap(), FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
                            }
                        }
                    } else {
                        // Copies the whole current theme folder, so the new theme starts with its
                        // icons and any other files it holds.
                        DIYUtils.copyFolder(FileUtil.THEME_FILE_PATH + currentTheme, FileUtil.THEME_FILE_PATH + mDIYFileName);
                    }
                    // Sent after either branch, so this worker always counts once.
                    mHandler.sendEmptyMessage(0);
                }
            }).start();

        }
    }


    /**
     * Recursively removes the temporary DIY folder if it exists.
     */
    public static void deleteFile() {
        String path = FileUtil.DIY_THEME_TEMP_PATH;
        File file = new File(path);
        if (file.exists()) {
            DIYUtils.delete(file);
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath 原文件路径
     * @param newPath 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // Does nothing when the source is missing, and only logs exceptions, so callers cannot
        // tell whether the copy worked; an existing destination is overwritten.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in 1444-byte chunks; a 3000-byte file prints running totals of 1444,
                    // 2888 and 3000.
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 显示进度条
     *
     * @param mProgressBar 进度条
     */
    public static void showProgressBar(ProgressBar mProgressBar) {
        // Changes view visibility, so it must be called on the thread that owns the bar, as the
        // handler's thread does.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 消失进度条
     *
     * @param mProgressBar 进度条
     */
    public static void dismissProgressBar(ProgressBar mProgressBar) {
        mProgressBar.setVisibility(View.GONE);
    }

}
