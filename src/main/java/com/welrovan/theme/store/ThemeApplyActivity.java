/*
 * Shows a detail screen for one theme passed in the launching intent: preview images, title, a
 * like count and favourite mark, plus back, detail, apply and uninstall controls. onCreate reads
 * the ThemeData and list position, derives the preview size from the screen height, and picks one
 * preview source: resources of an installed theme package, that package's app icon, a cover URL
 * loaded by Picasso, up to three preview URLs fetched by PreviewLoadTask, or a drawable bundled
 * with this app. Apply either broadcasts the choice and sets a file theme's wallpaper, or posts a
 * delayed runnable for a package theme; uninstall broadcasts a request and closes the screen. A
 * posted runnable and the global layout listener share the layoutReady flag so the preview sizing
 * is redone once after layout.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;
import com.welrovan.theme.ThemeLikePrefs;
import com.welrovan.theme.store.beans.ThemeData;
import com.welrovan.theme.store.config.ScreenConfig;
import com.welrovan.theme.store.util.ActivityUtil;
import com.welrovan.theme.store.util.BackgroundUtil;
import com.welrovan.theme.store.util.BitmapUtil;
import com.welrovan.theme.store.util.ErrorReporter;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.UIUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeApplyActivity extends AppCompatActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
   static final int placeholderRes = R.drawable.theme_preview_placeholder;
   /**
    * Drawable names tried in this order when a theme package has no string resource naming its
    * preview drawable.
    */
   public static final String[] previewNames = new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
   /**
    * Screen height minus 74dp and 48dp and, when a navigation bar exists, its height; it bounds
    * preview decoding and sets previewWidth.
    */
   private int availableHeight;
   private LinearLayout backButton;
   private RelativeLayout backgroundLayout;
   /**
    * Packages whose bitmapCache entry holds the app icon rather than a real preview, so they are
    * shown centred on iconBgColor instead of stretched.
    */
   private ArrayList<String> iconCachedPackages;
   private int iconBgColor;
   private Button applyButton;
   private ImageView uninstallIcon;
   private TextView titleText;
   private TextView themeNameView;
   TextView countText;
   private LinearLayout previewList;
   ImageView likeIcon;
   private int selectedIndex = 0;
   private HorizontalScrollView previewScroll;
   private int scrollOffset = 0;
   private ImageView coverImage;
   ThemeData themeData;
   private ProgressDialog progressDialog;
   int downloadCount;
   private RelativeLayout rootLayout;
   private LinearLayout detailButton;
   boolean isFavorite;
   /**
    * Three slots filled from themeData.previewUrls entries 1 to 3; missing or empty entries stay
    * null and PreviewLoadTask skips them.
    */
   private String[] previewUrls;
   private FrameLayout contentFrame;
   Handler handler;
   /**
    * When true, applyWallpaperFromPackage finds the wallpaper drawable but does not set it and
    * returns false.
    */
   boolean skipWallpaper = false;
   private int previewWidth;
   /**
    * Set by a runnable posted in onCreate and cleared by onGlobalLayout after one resize, so that
    * resize happens once.
    */
   boolean layoutReady = false;
   /**
    * Package name to a one-element array, so the entry exists before its bitmap is decoded and a
    * null slot means decoding is still needed.
    */
   private HashMap<String, Bitmap[]> bitmapCache;
   /**
    * List index from the intent, default 0, passed on in the apply and uninstall broadcasts.
    */
   private int position;
   private PackageManager packageManager;
   ImageView previewImageView;
   private View previewItem;

   private void showColorBackground(int color) {
      // Icon previews get a plain backdrop by filling a 200x800 bitmap with one colour and sending
      // it down the same background path as a real preview.
      Bitmap bitMap = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
      bitMap.eraseColor(color);
      showBackground(bitMap);
   }

   private void showBackground(Bitmap bitMap) {
      BackgroundUtil.applyBackground(bitMap, this.backgroundLayout);
   }

   /**
    * Returns the preview bitmap of a theme package, decoding it on the first call and serving it
    * from bitmapCache afterwards.
    */
   private Bitmap loadPreviewBitmap(String packageName) {
      Context remoteContext = null;
      Bitmap[] bitmaps = this.bitmapCache.get(packageName);
      if (bitmaps == null) {
         try {
            remoteContext = this.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
         } catch (PackageManager.NameNotFoundException e) {
            // If the package is not installed the lookups below run against this app's own
            // resources and package name.
            remoteContext = this;
         }

         if (remoteContext == null) {
            return null;
         }

         bitmaps = new Bitmap[1];
         this.bitmapCache.put(packageName, bitmaps);
      }

      if (bitmaps[0] == null) {
         Resources remoteResources = remoteContext.getResources();
         // A string resource "theme_preview1" may hold the name of the preview drawable;
         // getIdentifier gives 0 when either name is missing, which triggers the fallback list.
         int strId = remoteResources.getIdentifier("theme_preview1", "string", remoteContext.getPackageName());
         int realResId = 0;
         if (strId > 0) {
            realResId = remoteResources.getIdentifier(remoteResources.getString(strId), "drawable", remoteContext.getPackageName());
         }

         // Fall back to the common preview drawable names
         if (realResId == 0) {
            for(int i = 0; i < previewNames.length; ++i) {
               realResId = remoteResources.getIdentifier(previewNames[i], "drawable", remoteContext.getPackageName());
               if (realResId > 0) {
                  break;
               }
            }
         }

         // The bitmap is decoded with previewWidth and availableHeight as size bounds and cached
         // for later calls.
         bitmaps[0] = BitmapUtil.decodeSampledBitmap(remoteResources, realResId, this.previewWidth, this.availableHeight);
      }

      return bitmaps[0];
   }

   /**
    * Dismisses the progress dialog and shows the toast only when a dialog was created; with no
    * dialog nothing happens.
    */
   final void onThemeApplied() {
      if (this.progressDialog != null) {
         this.progressDialog.dismiss();
         Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Looks up a "theme_wallpaper" string in the theme package naming a drawable, and sets it as
    * wallpaper; returns true only when it was set, and any exception yields false.
    */
   protected final boolean applyWallpaperFromPackage(String themePkg) {
      try {
         Context remoteContext = this.createPackageContext(themePkg, Context.CONTEXT_IGNORE_SECURITY);
         Resources remoteResources = remoteContext.getResources();
         int strId = remoteResources.getIdentifier("theme_wallpaper", "string", themePkg);
         if (strId > 0) {
            String imgRes = remoteResources.getString(strId);
            int realResId = remoteResources.getIdentifier(imgRes, "drawable", themePkg);
            if (realResId > 0 && !this.skipWallpaper) {
               ThemeUtil.setWallpaper(this, remoteResources, realResId);
               return true;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /** Tells the launcher the theme is applied; a file theme names its folder (themeFileName), a package theme gives null. */
   void sendApplyThemeBroadcast(int pos, String themeFileName) {
      // The action is built from this app's package name, and setPackage limits delivery to
      // receivers in this app.
      Intent intent = new Intent(this.getPackageName() + ".ACTION_APPLY_THEME");
      intent.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
      intent.putExtra("EXTRA_THEME_PKG", this.themeData.packageName);
      intent.putExtra("EXTRA_THEME_NAME", this.themeData.name);
      // The whole ThemeData travels with the broadcast, in addition to its package and name as
      // separate extras.
      intent.putExtra("theme_data", this.themeData);
      intent.putExtra("position", pos);
      intent.setPackage(this.getPackageName());
      this.sendBroadcast(intent);
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.theme_back) {
         this.finish();
      } else if (v.getId() == R.id.theme_apply) {
         final int pos = this.position;
         // A theme already marked applied ignores the apply click.
         if (!this.themeData.isApplied) {
            EventLogger.logEvent(this, "theme_mine_click_apply_theme");
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(this.getString(R.string.applying_theme));
            this.progressDialog.show();
            if (this.themeData.isFileTheme) {
               // Marked applied before the broadcast, so the themeData attached to it already
               // carries the applied state.
               this.themeData.isApplied = true;
               this.sendApplyThemeBroadcast(pos, this.themeData.name);
               // The name is trimmed before building the path, e.g. " Blue " gives THEME_FILE_PATH
               // + "Blue/wallpaper.jpg".
               String imgPath = FileUtil.THEME_FILE_PATH + this.themeData.name.trim() + "/wallpaper.jpg";
               if (FileUtil.isExistsFile(imgPath)) {
                  ApplyWallpaperTask task = new ApplyWallpaperTask(this);
                  task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgPath);
               } else {
                  // Without a wallpaper image nothing more runs in the background, so the dialog
                  // is closed and the toast shown now.
                  this.onThemeApplied();
               }
            } else {
               // Package themes are applied 100 ms later through the handler created at the end of
               // onCreate, with the saved position.
               this.handler.postDelayed(new ApplyThemeRunnable(this, pos), 100L);
            }
         }
      } else if (v.getId() == R.id.theme_uninstall) {
         String pkg = this.themeData.packageName;
         String name = this.themeData.name;
         // A theme whose package is this app itself is never uninstalled from here.
         if (!TextUtils.equals(this.getPackageName(), pkg)) {
            Intent uninstallIntent = new Intent("uninstall_theme");
            uninstallIntent.putExtra("uninstall_position", this.position);
            uninstallIntent.putExtra("uninstall_pkg", pkg);
            uninstallIntent.putExtra("uninstall_name", name);
            this.sendBroadcast(uninstallIntent);
            this.finish();
         }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // ScreenConfig must hold the screen height before availableHeight is computed below.
      if (ScreenConfig.screenHeight == 0) {
         ScreenConfig.init(this.getApplicationContext());
      }

      ActivityUtil.beforeCreate();
      super.onCreate(savedInstanceState);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.activity_theme_apply);
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      this.rootLayout = this.findViewById(R.id.theme_root);
      this.coverImage = this.findViewById(R.id.theme_cover);
      this.titleText = this.findViewById(R.id.theme_title);
      this.previewList = this.findViewById(R.id.theme_preview_list);
      this.themeNameView = this.findViewById(R.id.theme_name);
      this.likeIcon = this.findViewById(R.id.theme_like_icon);
      this.countText = this.findViewById(R.id.theme_count);
      this.applyButton = this.findViewById(R.id.theme_apply);
      this.backButton = this.findViewById(R.id.theme_back);
      this.detailButton = this.findViewById(R.id.theme_detail);
      this.previewScroll = this.findViewById(R.id.theme_preview_scroll);
      this.backgroundLayout = this.findViewById(R.id.theme_background);
      this.uninstallIcon = this.findViewById(R.id.theme_uninstall);
      this.bitmapCache = new HashMap();
      this.iconCachedPackages = new ArrayList();
      this.packageManager = this.getPackageManager();
      Intent intent = this.getIntent();
      // The intent must carry theme_data; its fields are read below without a null check.
      this.themeData = (ThemeData)intent.getSerializableExtra("theme_data");
      this.position = intent.getIntExtra("position", 0);
      // Colour used behind icon previews when the intent gives none.
      this.iconBgColor = intent.getIntExtra("theme_icon_bg_color", -9122305);
      this.titleText.setText(this.themeData.name);
      this.themeNameView.setText(this.themeData.name);
      this.previewUrls = new String[3];
      // Uninstall is offered for other packages and hidden (but keeps its space) for this app's
      // own package.
      if (!TextUtils.equals(this.getPackageName(), this.themeData.packageName)) {
         this.uninstallIcon.setVisibility(View.VISIBLE);
      } else {
         this.uninstallIcon.setVisibility(View.INVISIBLE);
      }

      // The listed built-in package names, plus this app's ".galaxy" name, remove the uninstall
      // icon entirely, overriding the visibility chosen above.
      if (TextUtils.equals(this.themeData.packageName, "com.oro.launcher.Native") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o.round") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o.teardrop") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o.square") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o.s8") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o.s8_no_unity") || TextUtils.equals(this.themeData.packageName, "com.oro.launcher.o.ios") || TextUtils.equals(this.themeData.packageName, "launcher.pie.launcher.AndroidP") || TextUtils.equals(this.themeData.packageName, "launcher.pie.launcher.Android_ROUND") || TextUtils.equals(this.themeData.packageName, "launcher.pie.launcher.Native") || TextUtils.equals(this.themeData.packageName, "launcher.mi.launcher.AndroidP") || TextUtils.equals(this.themeData.packageName, "launcher.mi.launcher.Android_ROUND") || TextUtils.equals(this.themeData.packageName, "launcher.mi.launcher.Native") || TextUtils.equals(this.themeData.packageName, "launcher.mi.launcher.Mi10") || TextUtils.equals(this.themeData.packageName, this.getPackageName() + ".galaxy") || TextUtils.equals(this.themeData.packageName, "launcher.mi.launcher.Mi10_UNBOUNDED")) {
         this.uninstallIcon.setVisibility(View.GONE);
      }

      // The first entry of the list is skipped; the next three are the preview urls
      for(int i = 0; i < 3 && i < this.themeData.previewUrls.size() - 1; ++i) {
         int urlIndex = i + 1;
         if (!TextUtils.isEmpty(this.themeData.previewUrls.get(urlIndex))) {
            this.previewUrls[i] = this.themeData.previewUrls.get(urlIndex);
         }
      }

      // Downloadable themes (downloadUrl set) are keyed by name with onlineCount as the base;
      // installed ones by packageName with installedCount.
      if (this.themeData.downloadUrl != null) {
         this.downloadCount = ThemeLikePrefs.getCount(this, this.themeData.name, this.themeData.onlineCount);
      } else {
         this.downloadCount = ThemeLikePrefs.getCount(this, this.themeData.packageName, this.themeData.installedCount);
      }

      if (this.themeData.downloadUrl != null) {
         this.isFavorite = ThemeLikePrefs.isFavorite(this, this.themeData.name);
      } else {
         this.isFavorite = ThemeLikePrefs.isFavorite(this, this.themeData.packageName);
      }

      // A stored count more than one away from the theme's own count is reset
      if ((this.themeData.downloadUrl == null || this.downloadCount - this.themeData.onlineCount > 1 || this.downloadCount - this.themeData.onlineCount < 0) && (this.themeData.downloadUrl != null || this.downloadCount - this.themeData.installedCount > 1 || this.downloadCount - this.themeData.installedCount < 0)) {
         String strKey;
         if (this.themeData.downloadUrl != null) {
            this.downloadCount = this.themeData.onlineCount;
            strKey = this.themeData.name;
         } else {
            this.downloadCount = this.themeData.installedCount;
            strKey = this.themeData.packageName;
         }

         ThemeLikePrefs.saveCount(this, strKey, this.downloadCount);
      }

      this.countText.setText("" + this.downloadCount);
      // The count is hidden only for installed themes whose installedCount is negative.
      if (this.themeData.downloadUrl == null && this.themeData.installedCount < 0) {
         this.countText.setVisibility(View.GONE);
      } else {
         this.countText.setVisibility(View.VISIBLE);
      }

      // The assignment copies the stored favourite flag into themeData and the result selects the
      // heart drawable.
      if (this.themeData.isFavorite = this.isFavorite) {
         this.likeIcon.setImageResource(R.drawable.theme_like_selected);
      } else {
         this.likeIcon.setImageResource(R.drawable.theme_like_normal);
      }

      this.detailButton.setOnClickListener(new DetailClickListener(this));
      if (ThemeUtil.hasNavigationBar(this.getWindowManager())) {
         // Both branches subtract 74dp and 48dp; the navigation bar height is subtracted only when
         // ThemeUtil reports one.
         this.availableHeight = ScreenConfig.screenHeight - UIUtil.dip2px(this, 74.0F) - UIUtil.dip2px(this, 48.0F) - ThemeUtil.getNavigationBarHeight(this.getResources());
      } else {
         this.availableHeight = ScreenConfig.screenHeight - UIUtil.dip2px(this, 74.0F) - UIUtil.dip2px(this, 48.0F);
      }

      // Example: availableHeight 1500 gives previewWidth 780.
      this.previewWidth = (int)(this.availableHeight * 0.52D);

      try {
         // This first item is always added, so any previews from PreviewLoadTask are appended
         // after it.
         this.previewItem = View.inflate(this, R.layout.theme_preview_item, null);
         this.previewImageView = this.previewItem.findViewById(R.id.theme_preview_image);
         RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams)this.previewImageView.getLayoutParams();
         // With previewWidth 780 the image is 780 + 14dp wide and (int)(1.7778 x 780) = 1386 +
         // 40dp tall, roughly a 16:9 portrait frame.
         previewParams.width = this.previewWidth + UIUtil.dip2px(this, 14.0F);
         previewParams.height = (int)(1.7778D * this.previewWidth) + UIUtil.dip2px(this, 40.0F);
         this.previewImageView.setLayoutParams(previewParams);
         this.previewList.addView(this.previewItem);
         if (!this.themeData.isFileTheme) {
            // Installed package themes read their preview straight from the package resources on
            // the main thread.
            Bitmap bitMap = this.loadPreviewBitmap(this.themeData.packageName);
            this.previewImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (bitMap != null) {
               // A cached app icon is shown centred on the colour backdrop, while a real preview
               // is stretched and also used as the page background.
               if (this.iconCachedPackages.contains(this.themeData.packageName)) {
                  this.previewImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                  this.previewImageView.setImageBitmap(bitMap);
                  this.showColorBackground(this.iconBgColor);
               } else {
                  this.previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  this.previewImageView.setImageBitmap(bitMap);
                  this.showBackground(bitMap);
               }
            } else if (this.packageManager != null) {
               try {
                  ApplicationInfo applicationInfo = this.packageManager.getPackageInfo(this.themeData.packageName, 0).applicationInfo;
                  if (applicationInfo != null) {
                     Drawable drawable = applicationInfo.loadIcon(this.packageManager);
                     if (drawable != null) {
                        this.previewImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        this.showColorBackground(this.iconBgColor);
                        this.previewImageView.setImageDrawable(drawable);
                        if (drawable instanceof BitmapDrawable) {
                           // Caching the icon makes a later loadPreviewBitmap for this package
                           // return it, and iconCachedPackages marks it for centred display.
                           this.bitmapCache.put(this.themeData.packageName, new Bitmap[]{((BitmapDrawable)drawable).getBitmap()});
                           this.iconCachedPackages.add(this.themeData.packageName);
                        }
                     } else {
                        this.previewImageView.setImageResource(placeholderRes);
                     }
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  // If the package cannot be found the image is left without a drawable.
                  e.printStackTrace();
               }
            } else {
               this.previewImageView.setImageResource(placeholderRes);
            }
         } else if (this.themeData.coverUrl != null) {
            RequestCreator imageRequest = Picasso.with(this).load(this.themeData.coverUrl).placeholder(placeholderRes);
            imageRequest.priority(Picasso.Priority.HIGH);
            imageRequest.into(new OnlinePreviewTarget(this));
         } else if (!TextUtils.equals(this.getPackageName() + ".galaxy", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.Native", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o.round", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o.teardrop", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o.s8", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o.s8_no_unity", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o.ios", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.o.square", this.themeData.packageName) && !TextUtils.equals("com.oro.launcher.color_theme", this.themeData.packageName) && !TextUtils.equals("launcher.pie.launcher.AndroidP", this.themeData.packageName) && !TextUtils.equals("launcher.pie.launcher.Native", this.themeData.packageName) && !TextUtils.equals("launcher.pie.launcher.Android_ROUND", this.themeData.packageName) && !TextUtils.equals("launcher.mi.launcher.AndroidP", this.themeData.packageName) && !TextUtils.equals("launcher.mi.launcher.Native", this.themeData.packageName) && !TextUtils.equals("launcher.mi.launcher.Android_ROUND", this.themeData.packageName) && !TextUtils.equals("launcher.mi.launcher.Mi10", this.themeData.packageName) && !TextUtils.equals("launcher.mi.launcher.Mi10_UNBOUNDED", this.themeData.packageName) && (this.themeData.packageName == null || this.themeData.packageName.contains("launcher"))) {
            ThemeApplyActivity.PreviewLoadTask previewLoadTask = new ThemeApplyActivity.PreviewLoadTask(this);
            // The whole previewUrls array is passed as the task's single argument.
            previewLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{this.previewUrls});
         } else {
            // Built-in themes use a preview drawable bundled with this app
            int resId = -1;
            this.previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int previewType;
            // Package names map to a type and types to a drawable, so several names share one
            // image, e.g. types 0, 1 and 2 all use theme_preview_native.
            switch(this.themeData.packageName) {
            case "com.oro.launcher.Native":
               previewType = 0;
               break;
            case "launcher.pie.launcher.AndroidP":
               previewType = 13;
               break;
            case "com.oro.launcher.o":
               previewType = 3;
               break;
            case "com.oro.launcher.o.round":
               previewType = 4;
               break;
            case "launcher.pie.launcher.Native":
               previewType = 1;
               break;
            case "launcher.mi.launcher.Native":
               previewType = 2;
               break;
            case "launcher.mi.launcher.AndroidP":
               previewType = 14;
               break;
            case "com.oro.launcher.o.ios":
               previewType = 12;
               break;
            case "com.oro.launcher.o.s8":
               previewType = 10;
               break;
            case "launcher.pie.launcher.Android_ROUND":
               previewType = 5;
               break;
            case "launcher.note10.launcher.Android_ROUND":
               previewType = 7;
               break;
            case "launcher.note10.launcher.galaxy":
               previewType = 17;
               break;
            case "launcher.mi.launcher.Mi10":
               previewType = 15;
               break;
            case "launcher.mi.launcher.Mi10_UNBOUNDED":
               previewType = 16;
               break;
            case "launcher.mi.launcher.Android_ROUND":
               previewType = 6;
               break;
            case "com.oro.launcher.o.teardrop":
               previewType = 8;
               break;
            case "com.oro.launcher.o.square":
               previewType = 9;
               break;
            case "com.oro.launcher.o.s8_no_unity":
               previewType = 11;
               break;
            default:
               previewType = -1;
               break;
            }

            switch(previewType) {
            case 0:
            case 1:
            case 2:
               resId = this.getResources().getIdentifier("theme_preview_native", "drawable", this.getPackageName());
               break;
            case 3:
               resId = this.getResources().getIdentifier("theme_preview_android_o", "drawable", this.getPackageName());
               break;
            case 4:
            case 5:
            case 6:
            case 7:
               resId = this.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.getPackageName());
               break;
            case 8:
               resId = this.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.getPackageName());
               break;
            case 9:
               resId = this.getResources().getIdentifier("theme_preview_android_square", "drawable", this.getPackageName());
               break;
            case 10:
               resId = this.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.getPackageName());
               break;
            case 11:
               resId = this.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.getPackageName());
               break;
            case 12:
               resId = this.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.getPackageName());
               break;
            case 13:
            case 14:
               resId = this.getResources().getIdentifier("theme_preview_android_p", "drawable", this.getPackageName());
               break;
            case 15:
               resId = this.getResources().getIdentifier("theme_preview_mi10", "drawable", this.getPackageName());
               break;
            case 16:
               resId = this.getResources().getIdentifier("theme_preview_mi10_unbounded", "drawable", this.getPackageName());
               break;
            case 17:
               resId = this.getResources().getIdentifier("theme_preview_galaxy", "drawable", this.getPackageName());
               break;
            default:
               break;
            }

            // resId stays -1 for package names outside the switch, and then no preview is loaded.
            if (resId != -1) {
               Picasso.with(this).load(resId).placeholder(placeholderRes).into(new BuiltinPreviewTarget(this));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.backButton.setOnClickListener(this);
      this.applyButton.setOnClickListener(this);
      this.uninstallIcon.setOnClickListener(this);
      this.contentFrame = findViewById(android.R.id.content);
      // Runs from the message queue after onCreate returns, so only later global layouts see
      // layoutReady set.
      this.contentFrame.post(new Runnable() {
         public final void run() {
            ThemeApplyActivity.this.layoutReady = true;
         }
      });
      this.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
      // Apply clicks on package themes need this handler.
      this.handler = new ThemeApplyHandler(this);
      EventLogger.logEvent(this.getApplicationContext(), "theme_click_theme_to_detail");
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), hence the version
      // check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }

   }

   @Override
   public void onGlobalLayout() {
      // This repeats the onCreate sizing once, when the first layout is ready.
      if (this.layoutReady) {
         // The recomputation needs the first preview item from onCreate; without it the flag stays
         // set and a later layout retries.
         if (this.previewImageView != null) {
            if (ThemeUtil.hasNavigationBar(this.getWindowManager())) {
               this.availableHeight = ScreenConfig.screenHeight - UIUtil.dip2px(this, 74.0F) - UIUtil.dip2px(this, 48.0F) - ThemeUtil.getNavigationBarHeight(this.getResources());
            } else {
               this.availableHeight = ScreenConfig.screenHeight - UIUtil.dip2px(this, 74.0F) - UIUtil.dip2px(this, 48.0F);
            }

            this.previewWidth = (int)(this.availableHeight * 0.52D);
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams)this.previewImageView.getLayoutParams();
            previewParams.width = this.previewWidth + UIUtil.dip2px(this, 14.0F);
            previewParams.height = (int)(1.7778D * this.previewWidth) + UIUtil.dip2px(this, 40.0F);
            this.previewImageView.setLayoutParams(previewParams);
            // Clearing the flag keeps later layouts from resizing again, while the listener stays
            // registered until onDestroy.
            this.layoutReady = false;
         }

      }
   }

   /**
    * Inner task that fetches up to three preview bitmaps in the background and appends each loaded
    * one to previewList on the main thread.
    */
   final class PreviewLoadTask extends AsyncTask<String[], Void, Bitmap[]> {
      public Context context;

      public PreviewLoadTask(Context context) {
         this.context = context;
      }

      private Bitmap[] loadBitmaps(String[]... datas) {
         String[] strings = datas[0];
         // Three result slots, index-aligned with the url array, so a failed or skipped url leaves
         // a null at its index.
         Bitmap[] bitmaps = new Bitmap[3];

         for(int i = 0; i < strings.length; ++i) {
            if (!TextUtils.isEmpty(strings[i])) {
               try {
                  // Picasso's get() loads synchronously, which is why this runs in doInBackground
                  // rather than on the main thread.
                  bitmaps[i] = Picasso.with(this.context).load(strings[i]).get();
               } catch (OutOfMemoryError e) {
                  ErrorReporter.report(e);
                  e.printStackTrace();
                  System.gc();
                  ThemeApplyActivity.this.finish();
               } catch (IOException e) {
                  ErrorReporter.report(e);
                  e.printStackTrace();
               }
            }
         }

         return bitmaps;
      }

      @Override
      protected final Bitmap[] doInBackground(String[]... params) {
         return this.loadBitmaps(params);
      }

      @Override
      protected final void onPostExecute(Bitmap[] bitmaps) {
         super.onPostExecute(bitmaps);
         if (!this.isCancelled()) {
            if (bitmaps != null) {
               for(int i = 0; i < bitmaps.length; ++i) {
                  // The isFinishing check stops items being added after the activity was finished,
                  // for example after an out-of-memory failure above.
                  if (bitmaps[i] != null && !ThemeApplyActivity.this.isFinishing()) {
                     try {
                        View itemView = View.inflate(ThemeApplyActivity.this, R.layout.theme_preview_item, null);
                        ImageView imageView = itemView.findViewById(R.id.theme_preview_image);
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Same sizing formula as the first preview item, using the current
                        // previewWidth.
                        params.width = ThemeApplyActivity.this.previewWidth + UIUtil.dip2px(ThemeApplyActivity.this, 14.0F);
                        params.height = (int)(1.7778D * ThemeApplyActivity.this.previewWidth) + UIUtil.dip2px(ThemeApplyActivity.this, 40.0F);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(bitmaps[i]);
                        ThemeApplyActivity.this.previewList.addView(itemView);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            } else {
               ThemeApplyActivity.this.finish();
               Toast.makeText(this.context, "Ooops! Time Out,try agian please!", Toast.LENGTH_LONG).show();
            }
         }

      }

      @Override
      protected final void onPreExecute() {
         super.onPreExecute();
      }
   }
}
