/*
 * Runs a three-step theme editor for wallpaper, icons and decorations. The current step lives in
 * mState (0, 1, 2), and a radio group plus previous/next/done buttons move between steps. On each
 * tab change the presenter is asked for that step's data, which comes back through
 * setWallpaperData, setThemeIconData or setDecorateData and goes into the shared DIYThemeView with
 * a type constant. startload and loadDone lock and unlock navigation for the current step while
 * resources load. Done hands the view to the presenter's saveAll, and an image returned under
 * request code 5 fills the view's wallpaper slot.
 */
package com.jallevia.launcher.diytheme.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.diytheme.DIYThemePresenter;
import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.diytheme.view.IDIYThemeView;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

public class DIYThemeActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DIYThemeView.CheckResLoadState, IDIYThemeView {

    private RadioButton wallpaper, icon, decorate;
    private Button previous, next, over;
    DIYThemeView mView;
    /**
     * 0 is the wallpaper step, 1 the icon step and 2 the decoration step. onCheckedChanged writes
     * it, and startload, loadDone and onClick branch on it.
     */
    private int mState = 0;
    public final DIYThemeView getView(){
        return mView;
    }
    /**
     * Both constructor arguments are this activity, acting as context and as the IDIYThemeView
     * that receives the data callbacks. It is built at field initialisation, so it exists before
     * onCreate runs.
     */
    private DIYThemePresenter mPresenter = new DIYThemePresenter(this, this);

    // While resources load, the following tabs swallow touches so they can't be selected.
    @Override public final void startload() {
        // Only tabs after the current step are blocked: state 0 blocks icon and decorate, and
        // state 1 blocks only decorate. State 2 greys the done button instead, since next is
        // hidden in that step. An onTouch that returns true consumes the event, so the radio
        // button never sees the tap.
        switch (mState) {
            case 0:
                next.setBackgroundResource(R.drawable.edit_gray_btn);
                next.setClickable(false);
                over.setVisibility(View.GONE);
                icon.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                decorate.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                break;
            case 1:
                next.setBackgroundResource(R.drawable.edit_gray_btn);
                next.setClickable(false);
                over.setVisibility(View.GONE);
                decorate.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                break;
            case 2:
                over.setBackgroundResource(R.drawable.edit_gray_btn);
                over.setClickable(false);
                break;
        }
    }

    /**
     * Mirrors startload state by state. The replacement listeners return false, which hands
     * touches back to the radio buttons so they can be checked again.
     */
    @Override public final void loadDone() {
        switch (mState) {
            case 0:
                next.setBackgroundResource(R.drawable.edit_blue_btn_selector);
                next.setClickable(true);
                over.setVisibility(View.VISIBLE);
                icon.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                decorate.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            case 1:
                next.setBackgroundResource(R.drawable.edit_blue_btn_selector);
                next.setClickable(true);
                over.setVisibility(View.VISIBLE);
                decorate.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                break;
            case 2:
                over.setBackgroundResource(R.drawable.edit_blue_btn_selector);
                over.setClickable(true);
                break;
        }

    }

    @Override
    public final void setWallpaperData(List<WallpaperDataBeans> datas) {

        // Unlike the icon and decoration setters, this one does not hide the progress bar.
        mView.setData(datas, DIYThemeView.WALLPAPER);

    }

    /**
     * Views are looked up before listeners are registered. The final call loads the wallpaper step
     * to match the default mState of 0.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.diy_theme_act);
        wallpaper = (RadioButton) findViewById(R.id.wallpaper);
        icon = (RadioButton) findViewById(R.id.icon);
        decorate = (RadioButton) findViewById(R.id.decorate);
        previous = (Button) findViewById(R.id.previous);
        next = (Button) findViewById(R.id.next);
        over = (Button) findViewById(R.id.over);
        mView = (DIYThemeView) findViewById(R.id.diy_recyclerview);
        ((RadioGroup) findViewById(R.id.diy_theme)).setOnCheckedChangeListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        over.setOnClickListener(this);
        mPresenter.setAndShowWallpaper();

    }

    @Override public final void setThemeIconData(List<ThemeIconBeans> datas) {
        // Any exception from reading or changing the progress bar is swallowed, so the data below
        // is still set.
        try {
            if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
                mView.getProgressBar().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        mView.setData(datas, DIYThemeView.THEMEICON);

    }

    @Override public final void setDecorateData(List<DecorateBean> datas) {
        try {
            if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
                mView.getProgressBar().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        mView.setData(datas, DIYThemeView.DECORATE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result for request code 5 is handled, and its Intent data is
            // treated as an image URI.
            if (requestCode == 5) {

                final ImageView wallpaperView = mView.getWallpaperView();
                // The image is resized to 200x320 dp converted to pixels and centre-cropped.
                // onlyScaleDown stops smaller images from being enlarged.
                Picasso.with(this)
                        .load(data.getData())
                        .placeholder(R.drawable.ic_load_images)
                        .resize(UIUtil.dip2px(this, 200.0F), UIUtil.dip2px(this, 320.0F))
                        .centerCrop()
                        .onlyScaleDown()
                        .into(wallpaperView, new Callback() {
                            @Override public void onSuccess() {
                                // The tag is replaced only after a successful load, so a failed
                                // load keeps the previous tag. The new tag carries just the local
                                // URI string.
                                WallpaperDataBeans beans = new WallpaperDataBeans();
                                beans.WallpaperLocalUri = data.getData().toString();
                                wallpaperView.setTag(beans);
                            }

                            @Override public void onError() {
                            }
                        });
                // Scrolls position 0 to the bottom 500 ms later, on the view's message queue
                // rather than immediately.
                mView.postDelayed(new Runnable() {
                    @Override public void run() {
                        mView.scrollSpecificPositionToBottom(0);
                    }
                }, 500);
            }
        }
    }

    /**
     * Each tab sets which buttons show, records mState and asks the presenter for that step's
     * data.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.wallpaper:
                previous.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
                over.setVisibility(View.GONE);
                mState = 0;
                mPresenter.setAndShowWallpaper();

                break;
            case R.id.icon:

                previous.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                over.setVisibility(View.GONE);
                mState = 1;
                mPresenter.setAndShowThemeIcon();
                // Passes false on the icon tab and true on the decoration tab.
                mView.collocterViewVisiably(false);

                break;
            case R.id.decorate:
                next.setVisibility(View.GONE);
                mView.getDecoratePreview().readLocalDIYIcon();
                // The done button is greyed while the progress bar is still visible, matching the
                // startload state for step 2.
                if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
                    over.setBackgroundResource(R.drawable.edit_gray_btn);
                    over.setClickable(false);
                } else {
                    over.setBackgroundResource(R.drawable.edit_blue_btn_selector);
                    over.setClickable(true);
                }

                over.setVisibility(View.VISIBLE);
                mState = 2;
                mPresenter.setAndShowDecorate();
                mView.collocterViewVisiably(true);
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous:

                // setChecked fires onCheckedChanged whenever the checked button changes, and that
                // handler already updates mState and calls the presenter. From step 2 this goes
                // back to icons; from any other state it goes to wallpaper.
                if (mState == 2) {
                    icon.setChecked(true);
                } else {
                    wallpaper.setChecked(true);
                    mPresenter.setAndShowWallpaper();
                }

                break;
            case R.id.next:
                if (mState == 1) {
                    // instanceof is false for a null tag, so the event is logged only once an icon
                    // pack has been chosen.
                    if (mView.getThemeIconView().getTag() instanceof ThemeIconBeans) {
                        EventLogger.logEvent(this,
                                "diy_theme_click_iconpack_next_para",
                                ((ThemeIconBeans) mView.getThemeIconView().getTag()).theme_name_cn);
                    }


                    // Checking decorate runs onCheckedChanged for step 2, and the two calls below
                    // then run again.
                    decorate.setChecked(true);
                    mView.getDecoratePreview().readLocalDIYIcon();
                    mPresenter.setAndShowDecorate();
                } else if (mState == 0) {
                    EventLogger.logEvent(this,
                            "diy_theme_click_wp_next");
                    icon.setChecked(true);
                }
                break;
            case R.id.over:
                // The done event is logged only if a DecorateBean is set as the preview's tag, but
                // saveAll runs either way.
                if (mView.getDecoratePreview().getTag() instanceof DecorateBean) {
                    EventLogger.logEvent(this,
                            "diy_theme_click_deco_done_para",
                            ((DecorateBean) mView.getDecoratePreview().getTag()).name);
                }
                mPresenter.saveAll(mView, this);
                break;
        }

    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button just closes the editor.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
