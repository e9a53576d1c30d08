package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jallevia.launcher.dialog.MaterialDialog;

import java.util.ArrayList;

/**
 * The overview bar's row of apps to add: a tap puts the app on the current desktop page.
 */
public class EditModePagedView extends HorizontalScrollView {
    private final LinearLayout mContent;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        addView(mContent);
    }

    /** A private folder that still holds apps can't be removed; the user is told so. */
    static void showPFolderUnRemoveNotifyDialog(Launcher launcher) {
        MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(com.model.x.launcher.R.string.pfolder_unremove_title);
        dialog.setMessage(com.model.x.launcher.R.string.pfolder_unremove_message);
        dialog.setPositiveButton(com.model.x.launcher.R.string.ok, v -> dialog.dismiss());
        dialog.show();
    }

    public void setApps(ArrayList<AppInfo> apps) {
        Launcher launcher = (Launcher) getContext();
        mContent.removeAllViews();
        int size = getResources().getDimensionPixelSize(com.model.x.launcher.R.dimen.edit_mode_app_width);
        for (AppInfo app : apps) {
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(launcher)
                    .inflate(com.model.x.launcher.R.layout.application, mContent, false);
            icon.applyFromAppInfo(app);
            icon.setOnClickListener(v -> launcher.addAppToCurrentPage(app));
            mContent.addView(icon, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
