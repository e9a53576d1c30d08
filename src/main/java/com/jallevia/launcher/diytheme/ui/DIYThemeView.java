/*
 * Shows a three-column grid of choices (wallpapers, theme icon sets or decorations, picked by
 * showType) beneath a preview panel, mDisplayDialog, that slides down over the grid when an item
 * is tapped. setData installs the list and its type. onItemClick handles the fixed action
 * positions itself; for other items it scrolls the item under the panel, animates the panel down
 * and calls LoadDataToShow, which fills the matching preview from local files or from a background
 * task. A scroll listener keeps the panel's translation tied to the scroll offset. mDialogState
 * holds 0 when idle, 1 once the panel has finished dropping and 2 while it moves. The static
 * curSelectedTheme and useSelectdTheme carry the theme chosen in the icon list over to the
 * decorate list.
 */
package com.jallevia.launcher.diytheme.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.jallevia.launcher.diytheme.act.DIYThemeActivity;
import com.jallevia.launcher.diytheme.adapter.DIYThemeAdapter;
import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.OnLoadDataListener;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.task.DecorateWorkerTask;
import com.jallevia.launcher.diytheme.task.IconThemeWokerTask;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.theme.store.util.WallpaperUtil;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's click listener, so every tap on the grid arrives in
 * onItemClick.
 */
public class DIYThemeView extends FrameLayout implements DIYThemeAdapter.OnItemClickListener {

    private DIYThemeAdapter mAdapter;
    /**
     * Raw list holding WallpaperDataBeans, ThemeIconBeans or DecorateBean items, depending on
     * showType; grid positions are offset from indexes into this list.
     */
    private List data;
    /**
     * Set to 1 only when the drop-down animation ends, to 2 on each frame of either panel
     * animation, and back to 0 when the panel closes or its scroll animation ends.
     */
    private int mDialogState = 0;
    /**
     * Compared with TextUtils.equals against WALLPAPER, THEMEICON or DECORATE to pick the branch
     * in onItemClick and LoadDataToShow.
     */
    private String showType = WALLPAPER;
    /**
     * Last tapped grid position, -1 for none; setData resets it so a tap on the same position in a
     * new list is not ignored.
     */
    int curClickPosition = -1;

    //for decorate
    public static String DECORATE = "decorate";
    /**
     * Set to 2 when the current theme's own decoration is applied from position 2, and to -1 when
     * a local DIY icon or a listed decoration is chosen.
     */
    public static int useSelectdTheme = -1;
    //for wallpaper
    public static String WALLPAPER = "wallpaper";
    //for theme_icon
    public static String THEMEICON = "theme_icon";

    private ShowDecoratePreview mDecoratePreview;
    private ImageView wallpaperView;
    private DIYThemeIconPreview themeIconView;
    FrameLayout mDisplayDialog;
    RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    ProgressBar mProgressBar;
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * Lets the host be told when a preview starts loading and when it has finished.
     */
    public interface CheckResLoadState {
        void startload();
        void loadDone();
    }

    /**
     * Filled in initListener by casting the context, so this view must be created with a
     * DIYThemeActivity as its context or a ClassCastException is thrown.
     */
    public CheckResLoadState resLoadListener;
    /**
     * Holds at most one pending decoration task; each new load cancels and clears the earlier one
     * before adding its own.
     */
    private List<DecorateWorkerTask> decorateTask = new ArrayList<>();
    private List<IconThemeWokerTask> iconTask = new ArrayList<>();
    /**
     * Set from the tapped ThemeIconBeans and cleared when the native icons are chosen; the
     * decorate branch builds the theme's preview folder path from it.
     */
    public static String curSelectedTheme;

    public DIYThemeView(Context context) {
        super(context);
        init(context);
    }

    public DIYThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates diy_view with this view as parent and attaches it, then finds the panel, the three
     * previews, the grid and the progress bar.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.diy_view, this, true);
        mDisplayDialog = (FrameLayout) findViewById(R.id.display_dialog);
        mDecoratePreview = (ShowDecoratePreview) findViewById(R.id.decorate_display);
        wallpaperView = (ImageView)findViewById(R.id.wallpaper_display);
        themeIconView = (DIYThemeIconPreview)findViewById(R.id.theme_icon_display);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        gridLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressBar = (ProgressBar) findViewById(R.id.load);

        initListener();
        imageWidth = UIUtil.dip2px(context, 200);
        imageHeight = UIUtil.dip2px(context, 320);

    }

    private void initListener() {
        // Must run before any load, since LoadDataToShow calls resLoadListener without a null
        // check.
        resLoadListener = (DIYThemeActivity) getContext();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                 // The panel follows the scroll only while the first row is visible; once it
                 // scrolls away, an open panel is closed.
                 if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                     // After a tap below the first row (position above 3) the open panel is slid
                     // up in a 200 ms animation, and the state goes to 2 while it runs and back to
                     // 0 at its end.
                     if(getDialogState() ==1 && curClickPosition>3){
                         int recyclerViewTop = mRecyclerView.getTop();
                         ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
                         valueAnimator.setDuration(200);
                         valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                             @Override
                             public void onAnimationUpdate(ValueAnimator animation) {
                                 View view = mRecyclerView.getChildAt(0);
                                 float targetY;
                                 // The target is the header's current top when the first attached
                                 // child is the head container, otherwise the full panel height
                                 // upwards.
                                 float head_height = -mDisplayDialog.getHeight();
                                 if(view!=null && view.getId() == R.id.diy_head_container){
                                      targetY = view.getTop();
                                 }else {
                                     targetY = head_height;
                                 }

                                 // Scaling the target by the fraction moves the panel from 0 to
                                 // the target; the target is read again each frame, so it follows
                                 // a header still moving under the scroll.
                                 float fraction = animation.getAnimatedFraction();
                                 mDisplayDialog.setTranslationY(targetY * fraction);
                             }
                         });


                         valueAnimator.addListener(new AnimatorListenerAdapter() {
                             @Override
                             public void onAnimationStart(Animator animation) {
                                 super.onAnimationStart(animation);
                                 setDialogState(2);
                             }

                             @Override
                             public void onAnimationEnd(Animator animation) {
                                 super.onAnimationEnd(animation);
                                 setDialogState(0);
                             }
                         });
                         valueAnimator.start();
                     }else{
                    // The panel moves up by the scroll offset, capped at its own height, e.g.
                    // offset 150 with height 400 gives -150, and offset 500 gives -400.
                    int scrollOffset =  mRecyclerView.computeVerticalScrollOffset();
                         if(scrollOffset <=mDisplayDialog.getHeight()){
                             mDisplayDialog.setTranslationY(-scrollOffset);
                         }else{
                             mDisplayDialog.setTranslationY(-mDisplayDialog.getHeight());
                         }

                     }
                 } else {
                     if (getDialogState() == 1) {
                         closeDropDownDialog();
                     }
                 }
            }
        });
    }

    /**
     * Called again to switch between list types; a null list skips loading the wallpaper preview.
     */
    public final void setData(List data, String type){
        curClickPosition = -1;
        this.data = data;
        this.showType = type;
        // Loads the current system wallpaper only while the preview is still empty, so a wallpaper
        // already chosen is kept across calls.
        if(TextUtils.equals(showType,WALLPAPER) && data!=null && wallpaperView.getDrawable()==null) {
            Bitmap bit = DIYUtils.getCurrentWallpaper(getContext());
            wallpaperView.setImageBitmap(bit);
        }
        // The adapter is made once and wired to this listener; later calls swap its data instead.
        if (mAdapter == null) {
            mAdapter = new DIYThemeAdapter(data, type, getContext());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        } else {
            mAdapter.setData(data, type);
            // Scrolls the grid so position 0 sits just below the panel, when that child is on
            // screen.
            scrollSpecificPositionToBottom(0);
        }

    }
    public final void closeDropDownDialog() {
        // Always starts at 0, whatever the panel's current translation, and ends fully above by
        // its own height.
        ObjectAnimator dropUpAnim = ObjectAnimator.ofFloat(mDisplayDialog, "translationY", 0, -mDisplayDialog.getHeight());
        dropUpAnim.setDuration(300);
        dropUpAnim.setInterpolator(new LinearInterpolator());
        dropUpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setDialogState(0);
            }
        });
        // Marks the state as moving on every frame; the end listener then sets 0.
        dropUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDialogState(2);
            }
        });
        dropUpAnim.start();
    }

    @Override
    public final void onItemClick(final int position) {
        // Repeated taps on the same position do nothing, which also keeps a running load from
        // being started twice.
        if(curClickPosition==position){
            return;
        }
        curClickPosition = position;
        // Wallpaper position 1 opens the system picker for any image type through the activity
        // with request code 5, and the panel does not drop.
        if(TextUtils.equals(showType,WALLPAPER)&& position==1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            DIYThemeActivity act = (DIYThemeActivity) getContext();
            act.startActivityForResult(intent, 5);
            return;
        } if(TextUtils.equals(showType,THEMEICON) && position==1) {
            if(position==1){
                themeIconView.LoadNativeIcon();
            }
            curSelectedTheme = null;
            return;
        }

       // Decorate position 1 shows the local DIY icons; position 2 is an extra entry only when the
       // chosen theme has its own decoration, otherwise it falls through as an ordinary item.
       if(TextUtils.equals(showType,DECORATE)){
           if(position==1 || position==2) {
               if(position==1){
                 mDecoratePreview.readLocalDIYIcon();
                   mDecoratePreview.setTag(null);
                   useSelectdTheme =-1;
                   return;
               }

            // With a theme decoration present, its files are applied only when a theme is chosen
            // and its preview resources are available, and the panel stays up.
            if(DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH+curSelectedTheme+"_preview")){
                    useSelectdTheme = 2;
                if(curSelectedTheme!=null && DIYUtils.checkResAvailable(FileUtil.THEME_FILE_PATH+curSelectedTheme+"_preview")){
                    mDecoratePreview.useCurThemeDecorate(FileUtil.THEME_FILE_PATH+curSelectedTheme+"_preview");
                }
                return;
            }
           }
       }

        // Before the panel drops, the tapped item is scrolled to sit just below it.
        scrollSpecificPositionToBottom(position);
        ObjectAnimator dropDownAnim = ObjectAnimator.ofFloat(mDisplayDialog, "translationY", mDisplayDialog.getTranslationY(), 0);
        dropDownAnim.setDuration(400);
        // Loading begins when the drop starts, so the preview fills while it slides; state becomes
        // 1 only at the end, which the scroll listener checks.
        dropDownAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LoadDataToShow(position);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setDialogState(1);
            }
        });
        dropDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDialogState(2);
            }
        });
        dropDownAnim.start();
    }

    /**
     * Grid positions 0 and 1 are not data items, so data index is position minus 2 (minus 3 for
     * decorations when position 2 is the theme entry); positions of 1 or less load no wallpaper.
     */
    public final void LoadDataToShow(int showPosition){
        if(TextUtils.equals(showType,WALLPAPER) && showPosition>1){
            // Example: a tap on position 5 reads data.get(3).
            WallpaperDataBeans bean = (WallpaperDataBeans) data.get(showPosition - 2);
            mProgressBar.setVisibility(VISIBLE);
            resLoadListener.startload();
            // Both branches load the full image from WallpaperUri with a placeholder; only the
            // check for which thumbnail field is present differs.
            if(WallpaperUtil.NetWallpaperThumbExists(bean.WallpaperThumbPath)){
                Picasso.with(getContext()).load(bean.WallpaperUri).placeholder(R.drawable.ic_load_images).into(wallpaperView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressBar.setVisibility(GONE);
                        resLoadListener.loadDone();
                    }

                    // On error only the progress bar is hidden and the listener gets no loadDone
                    // call.
                    @Override
                    public void onError() {
                        mProgressBar.setVisibility(GONE);
                    }
                });
            }else {
                // With no thumbnail URI, only the placeholder is set as the background, and the
                // progress bar shown above stays visible.
                if(TextUtils.isEmpty(bean.WallpaperThumbUri)){
                    wallpaperView.setBackgroundResource(R.drawable.ic_load_images);
                }else{
                    Picasso.with(getContext()).load(bean.WallpaperUri).placeholder(R.drawable.ic_load_images).into(wallpaperView, new Callback() {
                        @Override
                        public void onSuccess() {
                            mProgressBar.setVisibility(GONE);
                            resLoadListener.loadDone();
                        }

                        @Override
                        public void onError() {
                            mProgressBar.setVisibility(GONE);

                        }
                    });
                }


            }
            // The selected bean is stored as the view's tag, so callers of getWallpaperView can
            // read which wallpaper is shown.
            wallpaperView.setTag(bean);

        }else if(TextUtils.equals(showType,THEMEICON)){
            // Unlike the wallpaper branch there is no position check, so this relies on positions
            // below 2 having been handled in onItemClick.
            final ThemeIconBeans bean   =  (ThemeIconBeans)data.get(showPosition - 2);
            curSelectedTheme =bean.theme_name_cn;
            // When the theme's preview folder is ready, pending downloads are cancelled and the
            // icons are drawn from disk at once.
            if(DIYUtils.checkResAvailable(FileUtil.THEME_FILE_PATH+ bean.theme_name_cn+"_preview" )) {
                if (iconTask.size() > 0) {
                    for (int i = 0; i < iconTask.size(); i++) {
                        iconTask.get(i).cancel(true);
                    }
                    iconTask.clear();
                }
                mProgressBar.setVisibility(GONE);
                resLoadListener.loadDone();
                themeIconView.LoadBitmap(bean.theme_name_cn);
            }else{
                // An incomplete preview folder is deleted before a fresh task is started to fill
                // it.
                DIYUtils.delete(new File(FileUtil.THEME_FILE_PATH+bean.theme_name_cn+"_preview"));
                if(mProgressBar.getVisibility()!=VISIBLE){
                    mProgressBar.setVisibility(VISIBLE);
                }
                resLoadListener.startload();
                // Cancelling with interrupt and clearing leaves only the new task in the list, so
                // a slow earlier load cannot overwrite the preview.
                if (iconTask.size() > 0) {
                    for (int i = 0; i < iconTask.size(); i++) {
                        iconTask.get(i).cancel(true);
                    }
                    iconTask.clear();
                }
                final IconThemeWokerTask task = new IconThemeWokerTask(bean,themeIconView,null, new OnLoadDataListener() {
                    @Override
                    public void loadDataFailed() {
                        mProgressBar.setVisibility(GONE);
                    }

                    @Override
                    public void loadDataSuccess(Object data) {
                        mProgressBar.setVisibility(GONE);
                        resLoadListener.loadDone();
                    }
                });
                iconTask.add(task);
                // On newer platforms the task runs on the shared thread pool, in parallel with
                // other AsyncTasks; older versions use plain execute.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
                    task.execute();
                else
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            themeIconView.setTag(bean);
        }else if(TextUtils.equals(showType,DECORATE)){
            useSelectdTheme = -1;
            DecorateBean bean ;
            // Example: with a theme decoration at position 2, a tap on position 5 reads
            // data.get(2); without it, data.get(3).
            if(DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH+curSelectedTheme+"_preview")){
                  bean = (DecorateBean) data.get(showPosition - 3);
            }else{
                 bean = (DecorateBean) data.get(showPosition - 2);
            }
            // Decorations are cached in a hidden folder named after the bean; when present they
            // load from disk and any pending task is cancelled.
            if(DIYUtils.checkResAvailable(FileUtil.ROOT_PATH+"/.DIY_decorate_temple/."+bean.name)){
                if(decorateTask.size()>0){
                    for(int i =0;i<decorateTask.size();i++){
                        decorateTask.get(i).cancel(true);
                    }
                    decorateTask.clear();
                }
                mProgressBar.setVisibility(GONE);
                mDecoratePreview.LoadBitmap(bean.name);
                resLoadListener.loadDone();
            }else {
                DIYUtils.delete(new File(FileUtil.ROOT_PATH+"/.DIY_decorate_temple/."+bean.name));
                if(mProgressBar.getVisibility()!=VISIBLE){
                    mProgressBar.setVisibility(VISIBLE);
                }
                resLoadListener.startload();
                final DecorateWorkerTask task = new DecorateWorkerTask(bean,mDecoratePreview,new OnLoadDataListener() {
                    @Override
                    public void loadDataFailed() {
                        mProgressBar.setVisibility(GONE);
                    }

                    @Override
                    public void loadDataSuccess(Object data) {
                        mProgressBar.setVisibility(GONE);
                        resLoadListener.loadDone();
                    }
                });
                // Earlier tasks are cancelled after the new one is built but before it is added
                // and started, so the list again holds only it.
                if(decorateTask.size()>0){
                    for(int i =0;i<decorateTask.size();i++){
                        decorateTask.get(i).cancel(true);
                    }
                    decorateTask.clear();
                }
                decorateTask.add(task);

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
                    task.execute();
                else
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            mDecoratePreview.setTag(bean);

        }

    }

    /**
     * Switches between the decorate and theme icon previews; the wallpaper preview is left as it
     * is.
     */
    public final void collocterViewVisiably(boolean isShowDecorate){
        if(isShowDecorate){
            mDecoratePreview.setVisibility(VISIBLE);
            themeIconView.setVisibility(GONE);
        }else{
            themeIconView.setVisibility(VISIBLE);
            mDecoratePreview.setVisibility(GONE);
        }
    }

    /**
     * 将可见的第N项平滑滚动到下拉框下方
     */
    public final void scrollSpecificPositionToBottom(int sposition) {
        // Example: first visible 3 and sposition 5 take child 2; its top at 600 with a panel 400
        // high scrolls by 200, so the item's top lands just below the panel.
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastVisibleItemPosition();
        View childView = mRecyclerView.getChildAt(sposition - firstItem);
        // getChildAt returns null for an index out of range, so a position off screen or above the
        // first visible one causes no scroll.
        if(firstItem<=sposition && sposition<=lastItem && childView!=null) {
            int top = mRecyclerView.getChildAt(sposition - firstItem).getTop();
            int scrollHeight =top - mDisplayDialog.getHeight();
            mRecyclerView.smoothScrollBy(0, scrollHeight);
        }
    }

    /**
     * No check on the value; callers use 0, 1 and 2 as described on mDialogState.
     */
    public final void setDialogState(int state){
        mDialogState = state;
    }

    public final int getDialogState(){
        return mDialogState;
    }

    public final ShowDecoratePreview getDecoratePreview(){
        return mDecoratePreview;
    }

    public final ImageView getWallpaperView(){
        return wallpaperView;
    }

    public final DIYThemeIconPreview getThemeIconView(){
        return themeIconView;
    }

    public final RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public final ProgressBar getProgressBar(){
        return mProgressBar;
    }

}
