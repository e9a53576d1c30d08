/*
 * Runs a first-launch setup wizard for the launcher: a welcome page followed by numbered setting
 * pages, moved through with two buttons and tracked by a progress bar. onClick moves currentStep
 * through changeStepAndBtnText and then shows the matching page through switchFragment.
 * switchFragment reuses or lazily creates the page fragments kept in fragmentSet, so each list
 * index equals its step number. On the last page the apply button copies each page fragment's
 * choices into SettingData. It then either restarts the app process or first asks, in a dialog, to
 * make the launcher the default. Stopping the activity finishes it, and its destruction is
 * announced by a broadcast.
 */
package com.jallevia.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.util.AppRestarter;
import com.welrovan.sidebar.utils.SystemBarUtils;
import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.customview.ProgressRectView;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the click listener for both wizard buttons. Back is disabled, so these buttons are the
 * only in-app navigation.
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout rootView, llTop;
    private Button leftBtn, rightBtn;
    private FragmentManager fragmentManager;
    private Resources res;
    /**
     * Ranges from 0 (welcome) to mTotalPage (the apply page). The left button at step 0 drops it
     * to -1.
     */
    private int currentStep;//默认第0步
    private ProgressRectView mProgressRectView;
    /**
     * Number of settings pages after the welcome page. The progress bar uses it, and step
     * mTotalPage is treated as the apply page.
     */
    private int mTotalPage;
    /**
     * Page fragments in step order: index 0 is the welcome fragment, and later indices are
     * QuickSettingFragment instances added by switchFragment. Reusing these instances keeps their
     * selected values while the user moves back and forth.
     */
    private ArrayList<Fragment> fragmentSet;
    /**
     * Bottom spacer sized to the navigation bar height, because the content is laid out under the
     * navigation bar.
     */
    private View bottomBlank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_act);
        Window window = getWindow();
        // With the flags set below, content extends beneath both system bars, which is why the top
        // and bottom spacers get system bar heights.
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags must be cleared for FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and the
            // explicit navigation bar color to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#4c000000"));

        }
        leftBtn = (Button) findViewById(R.id.left_btn);
        rightBtn = (Button) findViewById(R.id.right_btn);
        mProgressRectView = (ProgressRectView) findViewById(R.id.progress_rect);
        bottomBlank = findViewById(R.id.bottom_blank);

        // Pad the bottom only when a navigation bar is reported. On Xiaomi, a nonzero global
        // force_fsg_nav_bar setting hides the spacer as if there were no bar.
        if (Utilities.hasNavBar(getResources())) {
            if (!TextUtils.equals("Xiaomi", Build.BRAND)) {
                bottomBlank.setVisibility(View.VISIBLE);
                int navBarHeight = SystemBarUtils.getNavigationBarHeight(this);
                ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
                layoutParams.height = navBarHeight;
                bottomBlank.setLayoutParams(layoutParams);
            }else {
                // Settings.Global exists only from API 17. On older Xiaomi devices the spacer
                // keeps whatever visibility the layout gives it.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
					if (Settings.Global.getInt(this.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
						bottomBlank.setVisibility(View.GONE);
					}else{
						bottomBlank.setVisibility(View.VISIBLE);
						int navBarHeight = SystemBarUtils.getNavigationBarHeight(this);
						ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
						layoutParams.height = navBarHeight;
						bottomBlank.setLayoutParams(layoutParams);
					}
				}
            }
        } else {
            bottomBlank.setVisibility(View.GONE);
        }
        rootView = (LinearLayout) findViewById(R.id.root_view);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        // Look up the platform status_bar_height dimension by name. If it isn't found, the top
        // spacer height stays 0.
        final int statusHeightIdentifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusHeightIdentifier>0) statusBarHeight=this.getResources().getDimensionPixelSize(statusHeightIdentifier);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mTotalPage = 4;
        // The A/B group that is not shown the set-default page keeps 4 pages; the other gets it
        // as page 5.
        if (Utilities.IS_OO_LAUNCHER) {
            // A fresh coin flip on every creation: the group is not stored and is recorded only
            // through the logged event.
            if (new Random().nextBoolean()) {
                mTotalPage = 4;
                EventLogger.logEvent(this, "abtest_userguide_set_defalut_not_show");
            } else {
                mTotalPage = 5;
                EventLogger.logEvent(this, "abtest_userguide_set_defalut_show");
            }
        }
        mProgressRectView.setTotalPage(mTotalPage);
        currentStep = 0;
        fragmentManager = getSupportFragmentManager();
        res = getResources();
        leftBtn.setText(res.getText(R.string.skip));
        rightBtn.setText(res.getString(R.string.next));
        fragmentSet = new ArrayList<Fragment>();
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Show the welcome page as step 0 and store it at index 0 of fragmentSet. This keeps every
        // later page fragment at the index equal to its step.
        FragmentTransaction fragementTransaction = fragmentManager.beginTransaction();
        QuickSettingWelcomeFragement quickSettingfragment = new QuickSettingWelcomeFragement();
        fragementTransaction.replace(R.id.quick_setting_content, quickSettingfragment);
        fragementTransaction.commit();
        fragmentSet.add(quickSettingfragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    /**
     * Back does nothing, so the wizard is left only through skip, apply, the default-launcher
     * dialog, or the activity being stopped.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An implicit broadcast carrying only the action quick_setting_destroy; a receiver must
        // register for that action string to hear it.
        Intent intent = new Intent();
        intent.setAction("quick_setting_destroy");
        sendBroadcast(intent);
    }

    /**
     * isNext is true for the left button and false for the right. True means skip out or step
     * back; false means step forward, or apply on the last page. Afterwards it relabels both
     * buttons and moves the progress bar to currentStep.
     */
    private void changeStepAndBtnText(boolean isNext) {
        if (isNext) {
            // At step 0 the Launcher is started. Because the next check is a separate if,
            // currentStep then drops to -1, which switchFragment ignores.
            if (currentStep == 0) {
                setResult(RESULT_OK);
                Intent launcherIntent = new Intent(this, Launcher.class);
                startActivity(launcherIntent);
            }
            // At step 1 the left button reads skip: it returns RESULT_OK and opens the Launcher
            // without applying anything, and onStop then finishes this activity. From step 2 on,
            // the left button steps back one page.
            if (currentStep == 1) {
                setResult(RESULT_OK);
                Intent launcherIntent = new Intent(this, Launcher.class);
                startActivity(launcherIntent);
            } else {
                currentStep--;
            }
        } else {
            // Apply on the last page. Example with mTotalPage 4: steps 1 to 4 were visited, so
            // fragmentSet holds indices 0 to 4 and the loop reads pages 1 to 4.
            if (currentStep == mTotalPage) {
                final String drawerStyleKcsy = "com.welrovan.kingking";
                final String drawerStyleN = "com.welrovan.nl";
                // Ends up holding the isDefault choice of the last page that assigns it in loop
                // order. True means the restart is left to the dialog's positive button.
                boolean enableDrawerStyle = false;
                // Starts at 1 because index 0 is the welcome fragment, which is not a
                // QuickSettingFragment and would fail the casts.
                for (int i = 1; i < fragmentSet.size(); i++) {
                    if (!((QuickSettingFragment) fragmentSet.get(i)).isChange()) {
                        if (TextUtils.equals("com.model.x.launcher", drawerStyleN)) {
                            //设置 第一步抽屉样式
                            if (i == 1) {
                                SettingData.setDrawerOrientation(this, "N Style");

                            } else if (i == 2) {
                                //设置第二步抽屉为深色
                                SettingData.setDrawerBgColorStyle(this, "Dark");


                            } else if (i == 3) {
                                SettingData.setDrawerTransitionAnimation(this, "Circle");

                            }
                        }
                    }
                    // The build flag picks which page index supplies the icon size and which
                    // supplies the default-launcher choice. Several cases only cast and store
                    // nothing.
                    if (Utilities.IS_NN_LAUNCHER) {
                        QuickSettingFragment quickSettingFragment;
                        switch (i) {
                            case 1:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 2:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 3:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 4:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);

                                break;
                            case 5:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                enableDrawerStyle = quickSettingFragment.isDefault;
                                if (enableDrawerStyle)
                                    showNoticeDefaultLauncherOnDialog(this);
                                break;
                        }
                    } else if (Utilities.IS_OO_LAUNCHER) {
                        QuickSettingFragment quickSettingFragment;
                        switch (i) {
                            case 1:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);

                                break;
                            case 2:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 3:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 4:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);

                                break;
                            case 5:
                                // In the OO build page 5 exists only for the A/B group given five
                                // pages. With four pages the loop never reaches i 5.
                                if (mTotalPage == 5) {
                                    quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                    enableDrawerStyle = quickSettingFragment.isDefault;
                                    if (enableDrawerStyle)
                                        showNoticeDefaultLauncherOnDialog(this);

                                }
                                break;
                        }
                    } else if (Utilities.IS_P_LAUNCHER) {
                        QuickSettingFragment quickSettingFragment;
                        switch (i) {
                            case 1:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 2:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 3:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 4:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 5:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                enableDrawerStyle = quickSettingFragment.isDefault;
                                if (enableDrawerStyle)
                                    showNoticeDefaultLauncherOnDialog(this);
                                break;
                        }

                    } else if (Utilities.IS_S8_LAUNCHER) {
                        // The S8 and iOS builds read the icon size from page 2 and the
                        // default-launcher choice from page 3.
                        QuickSettingFragment quickSettingFragment;
                        switch (i) {
                            case 1:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 2:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);

                                break;
                            case 3:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                enableDrawerStyle = quickSettingFragment.isDefault;
                                if (enableDrawerStyle)
                                    showNoticeDefaultLauncherOnDialog(this);
                                break;
                        }

                    } else if (Utilities.IS_IOS_LAUNCHER) {
                        QuickSettingFragment quickSettingFragment;
                        switch (i) {
                            case 1:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                break;
                            case 2:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);
                                break;
                            case 3:
                                quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                                enableDrawerStyle = quickSettingFragment.isDefault;
                                if (enableDrawerStyle)
                                    showNoticeDefaultLauncherOnDialog(this);
                                break;
                        }

                    }

                    // The second comparison is between identical literals, so this block runs for
                    // every page in every build, after the build-specific block. It sets page 1 as
                    // theme, page 2 as drawer orientation, page 3 as icon scale and page 4 as the
                    // default-launcher choice. Its page-4 assignment overrides earlier ones, but a
                    // page 5 handled above comes later and wins.
                    if (TextUtils.equals("com.model.x.launcher", drawerStyleKcsy) || TextUtils.equals("com.model.x.launcher", "com.model.x.launcher")) {
                        QuickSettingFragment quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                        switch (i) {
                            case 1:
                                SettingData.setThemePackageName(this, quickSettingFragment.selectedTheme);
                                break;
                            case 2:
                                SettingData.setDrawerOrientation(this, quickSettingFragment.selectedDrawerStyle);
                                break;
                            case 3:
                                SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                                SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);
                                break;
                            case 4:
                                enableDrawerStyle = quickSettingFragment.isDefault;
                                if (enableDrawerStyle)
                                    showNoticeDefaultLauncherOnDialog(this);
                                break;
                        }

                    }
                }
                // Without the dialog, the new settings take effect through a scheduled restart
                // followed by killing the current process.
                if (!enableDrawerStyle) {
                    AppRestarter.scheduleRestart(this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            } else {
                // Every other right click advances one page. currentStep never passes mTotalPage,
                // because that step takes the apply branch instead.
                currentStep++;
            }

        }

        // Relabel for the new step: step 0 has no left label, and step 1 offers skip. The last
        // step offers previous and apply, or skip and apply when there is a single page. A step of
        // -1 falls to the final branch.
        if (currentStep == 0) {
            leftBtn.setText(null);
            rightBtn.setText(res.getString(R.string.next));
        } else if ((mTotalPage > 1) && (currentStep == 1)) {
            leftBtn.setText(res.getString(R.string.skip));
            rightBtn.setText(res.getString(R.string.next));
        } else if (currentStep == mTotalPage) {
            if (mTotalPage > 1) {
                leftBtn.setText(res.getString(R.string.previous));
                rightBtn.setText(res.getString(R.string.apply));

            } else if (mTotalPage == 1) {
                leftBtn.setText(res.getString(R.string.skip));
                rightBtn.setText(res.getString(R.string.apply));
            }

        } else {
            leftBtn.setText(res.getString(R.string.previous));
            rightBtn.setText(res.getString(R.string.next));
        }
        // invalidate makes the progress bar redraw with the new page.
        mProgressRectView.setCurrentPage(currentStep);
        mProgressRectView.invalidate();

    }


    /**
     * Asks the user to make this the default launcher, with a message chosen for Xiaomi, Meizu or
     * HONOR and a generic one for other brands. Confirming calls makeDefaultLauncherPre and then
     * restarts the process. Cancelling does nothing, which leaves the wizard on its last page.
     */
    private void showNoticeDefaultLauncherOnDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String brand = Build.BRAND;
        int msgId;
        // The brand match is exact and case-sensitive; any other spelling gets the generic
        // message.
        if (brand.equals("Xiaomi")) {
            msgId = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
        } else if (brand.equals("Meizu")) {
            msgId = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
        } else if (brand.equals("HONOR")) {
            msgId = R.string.pref_set_default_launcher_dialog_on_honor_msg;
        } else {
            msgId = R.string.pref_set_default_launcher_dialog_on_msg;
        }

        // The positive button reuses the title string as its label.
        builder.setMessage(msgId).setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LauncherSetting.makeDefaultLauncherPre(context);
                dialog.dismiss();
                // Follows the same restart path as apply without the dialog, after the dialog is
                // dismissed.
                AppRestarter.scheduleRestart(context);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).create().show();
    }

    /**
     * Finishing on stop means the wizard is not kept once something covers it, such as the
     * Launcher opened by skip. onDestroy and its broadcast follow.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();

    }

    /**
     * The step is changed first because switchFragment reads the updated currentStep.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                changeStepAndBtnText(true);
                switchFragment(currentStep);
                break;
            case R.id.right_btn:
                changeStepAndBtnText(false);
                switchFragment(currentStep);
                break;
        }


    }

    /**
     * Shows the fragment for page, reusing a stored one so earlier selections stay. Otherwise it
     * creates a QuickSettingFragment that receives the page number under
     * quick_setting_current_page_key. Forward moves go one step at a time, so a new page's index
     * equals fragmentSet.size() and list index stays equal to step.
     */
    private void switchFragment(int page) {
        // There is no page for -1.
        if (page ==-1){
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentSet.size() > page) {
            ft.replace(R.id.quick_setting_content, fragmentSet.get(page));
        } else {
            QuickSettingFragment quickSettingfragment = new QuickSettingFragment();
            ft.replace(R.id.quick_setting_content, quickSettingfragment);
            Bundle bundle = new Bundle();
            bundle.putInt("quick_setting_current_page_key", page);
            quickSettingfragment.setArguments(bundle);
            fragmentSet.add(quickSettingfragment);

        }
        ft.commit();

    }

}
