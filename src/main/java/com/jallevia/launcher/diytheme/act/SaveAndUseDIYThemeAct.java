/*
 * Final screen that shows the finished theme preview and, on save-and-apply, starts the work to
 * install it. The wallpaper, icon and decoration choices arrive as serializable extras, and any
 * missing one stays null. One tap logs an event, shows the progress bar and has the presenter move
 * the wallpaper and decoration resources and download the icon pack. On destroy the presenter's
 * static deleteFile runs.
 */
package com.jallevia.launcher.diytheme.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.diytheme.SaveAndUseDIYPresenter;
import com.jallevia.launcher.diytheme.contract.TaskContract;
import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.diytheme.ui.DisplayDIYPreViewView;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;

public class SaveAndUseDIYThemeAct extends AppCompatActivity implements View.OnClickListener, TaskContract.View {

    private Toolbar toolbar;
    private ProgressBar mProgressBar;
    private DisplayDIYPreViewView mPreView;
    private ThemeIconBeans iconBeans;
    private WallpaperDataBeans wallpaperBeans;
    private DecorateBean decorateBeans;

    private SaveAndUseDIYPresenter mPresenter;

    public final DisplayDIYPreViewView getPreView() {
        return mPreView;
    }

    public final ProgressBar getProgressBar() {
        return mProgressBar;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_and_use_diy);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.diy_theme_title);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.back);
        findViewById(R.id.save_and_apply).setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null for an absent key, and the cast throws
            // ClassCastException if the stored object has another type.
            wallpaperBeans = (WallpaperDataBeans) intent.getSerializableExtra("diy_wallpaper");
            iconBeans = (ThemeIconBeans) intent.getSerializableExtra("diy_theme_icon");
            decorateBeans = (DecorateBean) intent.getSerializableExtra("diy_decorate");
        }
        mPreView = (DisplayDIYPreViewView) findViewById(R.id.diy_complete_preview);
        // Created last, after the preview and progress bar fields are assigned, which its getters
        // expose.
        mPresenter = new SaveAndUseDIYPresenter(this, this);

    }

    // Guards against starting the save more than once.
    private boolean flag = true;

    @Override
    public void onClick(View v) {
        // flag is cleared after the first run and never reset here, so later taps on this activity
        // instance do nothing.
        if (flag) {
            EventLogger.logEvent(this, "diy_theme_click_save_apply");
            SaveAndUseDIYPresenter.showProgressBar(mProgressBar);
            mPresenter.moveWallpaperRes(wallpaperBeans);
            // These static fields are shared state. Decoration resources are skipped only when a
            // theme is selected and useSelectdTheme equals 2.
            if (DIYThemeView.curSelectedTheme == null || DIYThemeView.useSelectdTheme != 2) {
                mPresenter.moveDecorateRes(decorateBeans);
            }

            // The icon pack download starts after the wallpaper and decoration moves have been
            // requested, with decorateBeans passed as is even if null.
            mPresenter.downLoadAllIconPack(iconBeans);
            flag = false;
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not a save was ever started.
        SaveAndUseDIYPresenter.deleteFile();

    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
