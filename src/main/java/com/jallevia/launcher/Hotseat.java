package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jallevia.launcher.widget.HotseatCellLayout;

/**
 * The dock below the pages, with the all-apps button in its middle cell.
 */
public class Hotseat extends FrameLayout {
    private HotseatCellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (HotseatCellLayout) findViewById(com.model.x.launcher.R.id.layout);
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }

    void resetLayout(int numIcons) {
        mContent.removeAllViews();
        mContent.setGridSize(numIcons, 1);
        BubbleTextView allAppsButton = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(com.model.x.launcher.R.layout.all_apps_button, mContent, false);
        allAppsButton.setAllAppsShortcut(true, null);
        allAppsButton.setOnClickListener(((Launcher) getContext())::onClickAllAppsButton);
        mContent.addViewToCellLayout(allAppsButton, -1, com.model.x.launcher.R.id.all_apps_button,
                new CellLayout.LayoutParams(numIcons / 2, 0, 1, 1), true);
    }
}
