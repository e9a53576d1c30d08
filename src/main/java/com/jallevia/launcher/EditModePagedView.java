package com.jallevia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of the overview panel's edit mode: the installed apps to add (a tap puts the app on the
 * current desktop page), or the widget list: the built-in widgets, then the app widgets installed
 * on the device, each with its preview and title; a tap adds the widget to the current page.
 */
public class EditModePagedView extends HorizontalScrollView {
    /** Built-in widgets beyond LauncherKKWidgetHost's default list, in the order they are offered. */
    private static final int[] MORE_KK_WIDGETS = {8093, 8090, 8091, 8087, 8089, 8092};
    // A built-in widget whose setup screen is open; it is placed when the setup ends well.
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    private final LinearLayout mContent;
    private final Launcher mLauncher;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a Launcher; anything else throws ClassCastException when this view
        // is created.
        mLauncher = (Launcher) context;
        mContent = new LinearLayout(context);
        addView(mContent);
    }

    public void setApps(ArrayList<AppInfo> apps) {
        // Either row, apps or widgets, replaces whatever the row showed before.
        mContent.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.edit_mode_app_width);
        for (AppInfo app : apps) {
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(mLauncher)
                    .inflate(R.layout.application, mContent, false);
            icon.applyFromAppInfo(app);
            icon.setOnClickListener(v -> mLauncher.addAppToCurrentPage(app));
            // Each icon has the fixed width edit_mode_app_width and the row's full height.
            mContent.addView(icon, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** The built-in widgets offered: the default list, then the others with their minimum span (at least 2x2 for 1x1 ones but the booster). */
    static ArrayList<LauncherAppWidgetInfo> getKKWidgets() {
        ArrayList<LauncherAppWidgetInfo> widgets = LauncherKKWidgetHost.getKKWidgetInfo();
        // They are appended after the default list in this array's order.
        for (int id : MORE_KK_WIDGETS) {
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(id, 5);
            Point min = LauncherKKWidgetHost.getKKWidgetMinSpan(id);
            info.minSpanX = min.x;
            info.minSpanY = min.y;
            // A 1x1 widget is offered at 2x2 but keeps its 1x1 minimum, so it can still be shrunk;
            // id 8092 stays 1x1.
            boolean small = min.x == 1 && min.y == 1 && id != 8092;
            info.spanX = small ? 2 : min.x;
            info.spanY = small ? 2 : min.y;
            widgets.add(info);
        }
        return widgets;
    }

    /** A private folder that still holds apps can't be removed; the user is told so. */
    static void showPFolderUnRemoveNotifyDialog(Launcher launcher) {
        com.jallevia.launcher.dialog.MaterialDialog dialog = new com.jallevia.launcher.dialog.MaterialDialog(launcher);
        dialog.setTitle(R.string.pfolder_unremove_title);
        dialog.setMessage(R.string.pfolder_unremove_message);
        dialog.setPositiveButton(R.string.ok, v -> dialog.dismiss());
        dialog.show();
    }

    void showWidgets(List<AppWidgetProviderInfo> providers) {
        mContent.removeAllViews();
        // The order is fixed: built-in widgets, then the entry from getFackAction(-1000), then
        // each installed provider in the order given.
        for (LauncherAppWidgetInfo info : getKKWidgets()) {
            addEntry(getContext().getDrawable(LauncherKKWidgetHost.getPreviewImage(info)),
                    getContext().getString(LauncherKKWidgetHost.getWidgetTitle(info)), info);
        }
        LauncherAppWidgetInfo system = LauncherKKWidgetHost.getFackAction(-1000);
        addEntry(getContext().getDrawable(LauncherKKWidgetHost.getPreviewImage(system)),
                getContext().getString(LauncherKKWidgetHost.getWidgetTitle(system)), system);
        int density = getResources().getDisplayMetrics().densityDpi;
        for (AppWidgetProviderInfo provider : providers) {
            Drawable preview = provider.loadPreviewImage(getContext(), density);
            // A provider with no preview image shows its icon instead.
            addEntry(preview != null ? preview : provider.loadIcon(getContext(), density),
                    provider.loadLabel(getContext().getPackageManager()), provider);
        }
    }

    private void addEntry(Drawable preview, CharSequence title, Object tag) {
        int size = getResources().getDimensionPixelSize(R.dimen.widget_preview_size);
        LinearLayout entry = new LinearLayout(getContext());
        entry.setOrientation(LinearLayout.VERTICAL);
        entry.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is an eighth of the preview size on every side: a 96px preview gets 12px.
        entry.setPadding(size / 8, size / 8, size / 8, size / 8);
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(preview);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        entry.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        // A title no wider than the preview wraps instead of widening the entry.
        label.setMaxWidth(size);
        entry.addView(label);
        // The tag is a LauncherAppWidgetInfo or an AppWidgetProviderInfo; the click hands it to
        // addWidgetFromPicker as it is.
        entry.setTag(tag);
        entry.setOnClickListener(this::onEntryClick);
        mContent.addView(entry);
    }

    private void onEntryClick(View entry) {
        mLauncher.addWidgetFromPicker(entry.getTag());
    }
}
