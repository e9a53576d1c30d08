/*
 * Static helpers used across the launcher: platform version flags, product flavour flags, icon
 * bitmaps and drawables sized from a 48 dp base and the SettingData scales, coordinate mapping
 * between views, and a network check. The icon texture size is worked out on first use and kept in
 * static fields, which createIconBitmap reads and writes under the class lock.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.NumberPicker;

import com.jallevia.launcher.setting.data.SettingData;

public final class Utilities {
    /**
     * Each flag is worked out once when the class loads, from the running platform's SDK level.
     */
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    // Product flavour of this build: the KK launcher; IS_IOS_LAUNCHER follows the chosen model.
    public static boolean IS_KK_LAUNCHER = true;
    public static boolean IS_OO_LAUNCHER = false;
    public static boolean IS_NN_LAUNCHER = false;
    public static boolean IS_IOS_LAUNCHER = false;
    public static boolean IS_P_LAUNCHER = false;
    public static boolean IS_S8_LAUNCHER = false;
    public static boolean IS_S10_LAUNCHER = false;
    public static boolean IS_CREATIVE_LAUNCHER = false;

    public static boolean IS_SHOW_COLOR_BAR_DISABLED_PLACEHOLDER() {
        return false;
    }

    static final int ICON_SIZE_DP = 48;

    /** Whether the device draws a soft navigation bar (the platform's config_showNavigationBar). */
    public static boolean hasNavBar(Resources res) {
        // A lookup that finds no such resource gives 0, which counts as no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int sIconTextureWidth = -1;
    public static int sIconTextureHeight = -1;

    /** Draws icon into a square bitmap of the launcher's icon size, keeping its aspect ratio. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        synchronized (Utilities.class) {
            // Computed once, from the first caller's display metrics, and reused by every later
            // call.
            if (sIconTextureWidth < 0) {
                sIconTextureWidth = sIconTextureHeight =
                        DynamicGrid.pxFromDp(ICON_SIZE_DP, context.getResources().getDisplayMetrics());
            }
            int width = sIconTextureWidth;
            int height = sIconTextureHeight;
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // A bitmap already at the target size with no density is returned as is, not copied.
            if (icon instanceof BitmapDrawable && sourceWidth == width && sourceHeight == height) {
                Bitmap b = ((BitmapDrawable) icon).getBitmap();
                if (b != null && b.getDensity() == Bitmap.DENSITY_NONE) {
                    return b;
                }
            }
            int w = width;
            int h = height;
            // At size 144, a 96×48 source has ratio 2, so h becomes 72 and w stays 144, drawn at
            // left 0, top 36; a source without a positive intrinsic size fills the whole square.
            if (sourceWidth > 0 && sourceHeight > 0) {
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    h = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    w = (int) (height * ratio);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            // The drawable's bounds are saved and restored so the caller's drawable keeps its own
            // layout.
            android.graphics.Rect old = new android.graphics.Rect(icon.getBounds());
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
            icon.setBounds(old);
            // Detaches the bitmap from the canvas before it is returned.
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    /** Icon size in px for a place: 1 desktop, 2 drawer, 3 dock, 4 folder. */
    public static int getIconSize(Context context, int uiType) {
        int base = DynamicGrid.pxFromDp(ICON_SIZE_DP, context.getResources().getDisplayMetrics());
        // Only 1, 2 and 3 pick their own scale; every other value uses the folder scale, and the
        // product is truncated to an int.
        switch (uiType) {
            case 1:
                return (int) (base * SettingData.getDesktopIconScale(context));
            case 3:
                return (int) (base * SettingData.getDockIconSize(context));
            case 2:
                return (int) (base * SettingData.getDrawerIconScale(context));
            default:
                return (int) (base * SettingData.getFolderIconScale(context));
        }
    }

    public static Drawable createIconDrawable(Context context, Bitmap icon, int uiType) {
        FastBitmapDrawable d = new FastBitmapDrawable(icon);
        int size = getIconSize(context, uiType);
        d.setBounds(0, 0, size, size);
        return d;
    }

    public static Drawable createIconDrawable(Bitmap icon) {
        return new FastBitmapDrawable(icon);
    }

    public static void resizeIconDrawable(Context context, Drawable icon, int uiType) {
        // Changes the drawable's bounds in place to the size getIconSize gives for uiType.
        int size = getIconSize(context, uiType);
        icon.setBounds(0, 0, size, size);
    }

    /** Whether night mode is on for the desktop. */
    public static boolean getDarkMode(Context context) {
        return SettingData.getNightModeEnable(context);
    }

    /** Night screens: the picker's numbers in white on the dark dialog. */
    public static void setNumberPickerTextColor(NumberPicker picker) {
        picker.setTextColor(Color.WHITE);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return DynamicGrid.pxFromDp(size, metrics);
    }

    /** Turns the point from root's coordinates into descendant's, in place. */
    public static void mapCoordInSelfToDescendent(View descendant, View root, int[] coord) {
        float x = coord[0];
        float y = coord[1];
        View v = descendant;
        // Walks up from descendant, subtracting each view's position in its parent less its
        // scroll, until root or a view with no parent; a child at left 100, scrollX 0, directly
        // under root maps root x 150 to 50.
        while (v != root && v != null) {
            x -= v.getLeft() - v.getScrollX();
            y -= v.getTop() - v.getScrollY();
            v = (View) v.getParent();
        }
        // Rounded, not truncated, when written back into the int array.
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the service is missing or there is no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
