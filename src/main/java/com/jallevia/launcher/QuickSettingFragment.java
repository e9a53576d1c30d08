/*
 * Shows one page of a multi-step quick-setup wizard for the launcher. Each instance reads its step
 * number from the fragment arguments in onCreateView. onViewCreated then binds the views, picks a
 * panel by chained flavour checks and the step, and preselects options from stored SettingData
 * values. Two-choice pages write their setting through saveSetting as soon as a side is tapped,
 * while the theme, drawer-style and icon-size pages only keep the pick in public fields, and the
 * default-launcher page records the choice in isDefault. That last page compares the label of the
 * current home activity with this app's name to decide which option starts checked. shownBefore is
 * set at the end of onViewCreated, so a rebuilt view on the same instance restores the earlier
 * picks instead of the stored settings.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.List;

/**
 * Acts as the click listener for every tappable row on all page layouts and for the help icon, and
 * onClick tells them apart by view id. One handler therefore covers whichever panel onViewCreated
 * made visible. Rows belonging to panels that the current step hides are still bound and still get
 * this listener.
 */
public final class QuickSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * True when the set-as-default option is the chosen one. The default and later rows in onClick
     * write it, the preselection on the default-launcher page writes it, and the listener on
     * setLater turns it false whenever that radio becomes checked.
     */
    public boolean isDefault;
    /**
     * One-based page number read from the arguments in onCreateView. It picks both the panel
     * onViewCreated shows and the setting saveSetting writes. Without arguments it stays 0, which
     * matches no step in any branch, so only the layout defaults remain and the two-choice rows
     * stay hidden.
     */
    private int currentStep;
    private TextView chooseStyle;
    private ImageView styleToast;
    private LinearLayout leftSelect;
    private LinearLayout rightSelect;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private ImageView leftStyleShow;
    private ImageView rightStyleShow;
    /**
     * Records which side of a two-choice page was tapped last: false after left, true after right.
     * It is not reset when the step changes or the view is rebuilt, and nothing here compares it
     * with the stored setting.
     */
    private boolean isChange = false;

    /** A page seen again (Previous, then Next) shows the picks made on it, not the stored settings. */
    private boolean shownBefore;

    /**
     * Holds the left and right choice rows. onViewCreated hides it first, and only the branches
     * with two-choice pages show it again.
     */
    private View twoOptionsView;

    /**
     * setDefault and setLater form the default-launcher pair. onClick checks one and unchecks the
     * other by hand, so the pair stays exclusive through those calls.
     */
    private RadioButton setDefault;
    RadioButton setLater;

    private View setDefaultView;
    private View iconSizeView;
    private View laterContainer;
    private View defaultContainer;
    private View iconSizeContainer;

    private ImageView iconSizeImageView;

    private LinearLayout smallContainer;
    private LinearLayout normalContainer;
    private LinearLayout largeContainer;

    private RadioButton smallIcon;
    private RadioButton normalIcon;
    private RadioButton largeIcon;

    /**
     * Icon scale picked on the icon-size page. It starts at 1 and is 0.9, 1.0 or 1.1 after any tap
     * or preselection. Nothing in this file writes it to SettingData; it is exposed as a public
     * field.
     */
    public float selectedIconSize = 1;

    private View iconThemeView;
    private View drawerStyleView;

    private ImageView selectThemeImageView;

    private View oThemeContainer;
    private View s8ThemeContainer;
    private View iOSThemeContainer;

    private RadioButton oTheme;
    private RadioButton s8Theme;
    private RadioButton iOSTheme;

    /**
     * Theme package picked on the theme page. It starts as the androidO package, but tapping the
     * first theme row stores the androidL package. Step 1 preselection keeps whichever of those
     * two was stored.
     */
    public String selectedTheme = "com.model.x.launcher.androidO";

    private ImageView drawerStyleImageView;

    private RadioButton horizontal;
    private RadioButton vertical;
    private RadioButton verticalCategory;
    private View horizontalContainer;
    private View verticalContainer;
    private View verticalCategoryContainer;

    /**
     * Drawer orientation picked on the drawer-style page. It starts as the literal "Horizontal",
     * while taps and the fallback store the matching pref_drawer_orientation_* resource strings,
     * and those resource strings are what step 2 preselection compares against.
     */
    public String selectedDrawerStyle = "Horizontal";

    /**
     * Set from getActivity() in onViewCreated and used by saveSetting and the help toasts. Those
     * only run from listeners that are attached there, so the field is set by the time they need
     * it.
     */
    private Context mContext;
    private Resources res;

    /**
     * Returns the user-visible label of an app-list activity matching the home app. A match is
     * either its application identity (package plus Application class name) or its exact activity
     * (package plus activity name). The method returns null when nothing matches or the lookup
     * fails, and callers compare the label with this app's name.
     */
    private String getDefaultLauncherTitle(String defaultLauncherPkgName,
            String defaultLauncherClassName, String resolvePkgName, String resolveClsName) {
        // Match mode: 1 matches only the application pair, 2 only the activity pair, and 3 tries
        // both. For example, if the home app declares no Application subclass,
        // applicationInfo.className is null, so the first pair is incomplete; with a full activity
        // pair the mode becomes 2.
        int type = 0;
        if (defaultLauncherPkgName == null || defaultLauncherClassName == null) {
            if (resolvePkgName != null && resolveClsName != null) {
                type = 2;
            } else {
                type = 3;
            }
        }

        // A complete application pair with an incomplete activity pair gives mode 1. When both
        // pairs are complete, the next check overrides this to mode 3.
        if (defaultLauncherPkgName != null && defaultLauncherClassName != null) {
            if (resolvePkgName == null || resolveClsName == null) {
                type = 1;
            }
        }

        if (defaultLauncherPkgName != null && defaultLauncherClassName != null) {
            if (resolvePkgName != null && resolveClsName != null) {
                type = 3;
            }
        }

        // The scan runs when at least one pair is complete, and matches by the mode set above; with
        // both pairs incomplete it returns null without any lookup.
        if ((defaultLauncherPkgName != null && defaultLauncherClassName != null) || type == 2) {
            if ((resolvePkgName != null && resolveClsName != null) || type == 1) {
                // Lists activities that appear in the app list (MAIN plus LAUNCHER), not home
                // screens. A home app with no app-list entry therefore yields no label, and the
                // method returns null.
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> resolveInfos = null;

                PackageManager packageManager = null;
                // Any failure here, including getActivity() returning null once the fragment is
                // detached, leaves resolveInfos null. The method then falls through to return null
                // instead of throwing.
                try {
                    packageManager = getActivity().getPackageManager();
                    resolveInfos = packageManager.queryIntentActivities(intent, 0);
                } catch (Exception e) {
                    resolveInfos = null;
                }

                if (packageManager != null && resolveInfos != null) {
                    boolean isValid = false;
                    int size = resolveInfos.size();
                    // Entries are checked in the order the package manager returns them, and the
                    // first match returns at once. When several activities of one app match in
                    // mode 1, the label comes from whichever is listed first.
                    for (int i = 0; i < size; i++) {
                        ResolveInfo resolveInfo = resolveInfos.get(i);
                        if (resolveInfo != null) {
                            switch (type) {
                                case 1: {
                                    // Mode 1 compares the entry's Application class name, not its
                                    // activity name. Any app-list activity with the same package
                                    // and Application class therefore matches.
                                    isValid = defaultLauncherClassName
                                        .equals(resolveInfo.activityInfo.applicationInfo.className) &&
                                        defaultLauncherPkgName.equals(resolveInfo.activityInfo.applicationInfo.packageName);
                                    if (isValid) {
                                        return resolveInfo.activityInfo.loadLabel(packageManager).toString();
                                    }
                                    break;
                                }
                                case 2: {
                                    // Mode 2 needs the exact activity: both its class name and its
                                    // package must equal those of the home activity.
                                    isValid = resolveClsName.equals(resolveInfo.activityInfo.name) &&
                                            resolvePkgName.equals(resolveInfo.activityInfo.packageName);
                                    if (isValid) {
                                        return resolveInfo.activityInfo.loadLabel(packageManager).toString();
                                    }
                                    break;
                                }
                                case 3: {
                                    // Mode 3 tries the application pair before the activity pair
                                    // on each entry, and an entry that matches either one ends the
                                    // scan.
                                    isValid = defaultLauncherClassName.equals(resolveInfo.activityInfo.applicationInfo.className) &&
                                            defaultLauncherPkgName.equals(resolveInfo.activityInfo.applicationInfo.packageName);
                                    if (isValid) {
                                        return resolveInfo.activityInfo.loadLabel(packageManager).toString();
                                    }
                                    isValid = resolveClsName.equals(resolveInfo.activityInfo.name) &&
                                            resolvePkgName.equals(resolveInfo.activityInfo.packageName);
                                    if (isValid) {
                                        return resolveInfo.activityInfo.loadLabel(packageManager).toString();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when no entry matches, when the query failed, or when both pairs were
        // incomplete.
        return null;
    }

    /**
     * Writes the stored setting for one two-choice page as soon as a side is tapped; position is
     * the current step and isLeft is the tapped side. Each flavour branch maps a step and a side
     * to a SettingData value, and some branches also log an analytics event. Steps that a branch
     * does not list write nothing, and only the first branch whose condition holds runs.
     */
    private void saveSetting(int position, boolean isLeft) {
        // In this branch every write is paired with an analytics event. For example, step 2 on the
        // left stores the Dark drawer background and logs quickset_drawer_dark.
        if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")) {
            if (position == 1) {
                if (isLeft) {
                    SettingData.setThemePackageName(mContext, "com.model.x.launcher.androidO");
                    EventLogger.logEvent(mContext, "quickset_theme_o");
                } else {
                    SettingData.setThemePackageName(mContext, "com.model.x.launcher.androidO_round");
                    EventLogger.logEvent(mContext, "quickset_theme_round");
                }
            }
            if (position == 2) {
                if (isLeft) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                    EventLogger.logEvent(mContext, "quickset_drawer_dark");
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                    EventLogger.logEvent(mContext, "quickset_drawer_light");
                }
            }
            if (position == 3) {
                if (isLeft) {
                    SettingData.setDrawerTransitionAnimation(mContext, "SlideUp");
                    EventLogger.logEvent(mContext, "quickset_animation_slideup");
                } else {
                    SettingData.setDrawerTransitionAnimation(mContext, "Circle");
                    EventLogger.logEvent(mContext, "quickset_animation_circle");
                }
            }
            // Step 4 sets two settings together: left pairs search-bar background 1 with the dock
            // background on, and right pairs 0 with it off. Stored 0 is what this branch's step 4
            // preselection treats as the right side.
            if (position == 4) {
                if (isLeft) {
                    SettingData.setSearchBarBg(mContext, 1);
                    EventLogger.logEvent(mContext, "quickset_search_pixel");
                    SettingData.setDockBgEnable(mContext, true);
                } else {
                    SettingData.setSearchBarBg(mContext, 0);
                    EventLogger.logEvent(mContext, "quickset_search_classic");
                    SettingData.setDockBgEnable(mContext, false);
                }
            }
        } else if (Utilities.IS_NN_LAUNCHER) {
            if (position == 1) {
                if (isLeft) {
                    SettingData.setDrawerOrientation(mContext, "N Style");
                } else {
                    SettingData.setDrawerOrientation(mContext, "Horizontal");
                }
            }
            if (position == 2) {
                if (isLeft) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                }
            }
            if (position == 3) {
                if (isLeft) {
                    SettingData.setDrawerTransitionAnimation(mContext, "Circle");
                } else {
                    SettingData.setDrawerTransitionAnimation(mContext, "SlideUp");
                }
            }
        } else if (Utilities.IS_S8_LAUNCHER) {
            if (position == 1) {
                if (isLeft) {
                    SettingData.setThemePackageName(mContext,
                            "com.model.x.launcher.s8.unity");
                } else {
                    SettingData.setThemePackageName(mContext,
                            "com.model.x.launcher.s8");
                }
            }
        } else if (Utilities.IS_IOS_LAUNCHER) {
            if (position == 1) {
                if (isLeft) {
                    SettingData.setThemePackageName(mContext,
                            "com.model.x.launcher.ios");
                } else {
                    SettingData.setThemePackageName(mContext,
                            "com.model.x.launcher.androidL");
                }
            }
        } else if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ppl")) {
            if (position == 1) {
                if (isLeft) {
                    SettingData.setThemePackageName(mContext, "com.model.x.launcher.androidP");
                    EventLogger.logEvent(mContext, "quickset_theme_o");
                } else {
                    SettingData.setThemePackageName(mContext, "com.model.x.launcher.androidO_round");
                    EventLogger.logEvent(mContext, "quickset_theme_round");
                }
            }
            if (position == 2) {
                if (isLeft) {
                    SettingData.setDrawerBgColorStyle(mContext, "Dark");
                    EventLogger.logEvent(mContext, "quickset_drawer_dark");
                } else {
                    SettingData.setDrawerBgColorStyle(mContext, "Light");
                    EventLogger.logEvent(mContext, "quickset_drawer_light");
                }
            }
            if (position == 3) {
                if (isLeft) {
                    SettingData.setDrawerTransitionAnimation(mContext, "SlideUp");
                    EventLogger.logEvent(mContext, "quickset_animation_slideup");
                } else {
                    SettingData.setDrawerTransitionAnimation(mContext, "Circle");
                    EventLogger.logEvent(mContext, "quickset_animation_circle");
                }
            }
            if (position == 4) {
                if (isLeft) {
                    SettingData.setSearchBarBg(mContext, 0);
                    EventLogger.logEvent(mContext, "quickset_search_classic");
                    SettingData.setDockBgEnable(mContext, false);
                } else {
                    SettingData.setSearchBarBg(mContext, 3);
                    EventLogger.logEvent(mContext, "quickset_search_pixel");
                    SettingData.setDockBgEnable(mContext, true);
                }
            }
        }
    }

    /**
     * Reports the side of the last two-choice tap (true for right), not whether the stored value
     * actually changed.
     */
    public final boolean isChange() {
        return isChange;
    }

    /**
     * Dispatches every tap by view id. Two-choice taps update the radios and also write the
     * setting through saveSetting. Theme, drawer-style and icon-size rows only update the preview
     * image, the radios and the matching public field.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Both default/later rows set both radios so exactly one stays checked, then record
            // the choice in isDefault.
            case R.id.check_default: {
                setDefault.setChecked(true);
                setLater.setChecked(false);
                isDefault = true;
                break;
            }
            case R.id.check_later: {
                setDefault.setChecked(false);
                setLater.setChecked(true);
                isDefault = false;
                break;
            }
            // Shows a short help toast for the current step. The string for each step depends on
            // the same flavour checks as onViewCreated, so the message follows the page that is
            // showing. A step with no case in the branch taken shows nothing.
            case R.id.style_toast: {
                if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")
                        || TextUtils.equals("com.model.x.launcher", "com.welrovan.ppl")) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_first_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_second_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_third_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_fourth_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 5) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_default_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("com.model.x.launcher", "com.welrovan.nl")) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_first_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_second_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_third_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_fourth_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 5) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_default_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (Utilities.IS_S8_LAUNCHER) {
                    // This branch has three pages: step 2 shows the fourth-page string and step 3
                    // the default-launcher string.
                    if (currentStep == 1) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_first_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_fourth_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_default_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (Utilities.IS_IOS_LAUNCHER) {
                    if (currentStep == 1) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_first_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_fourth_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_default_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("com.model.x.launcher", "com.welrovan.kingking")
                        || TextUtils.equals("com.model.x.launcher", "com.s8.launcher")
                        || TextUtils.equals("com.model.x.launcher", "com.model.x.launcher")) {
                    // This branch's four pages are theme, drawer style, icon size and default
                    // launcher, and each has its own string.
                    if (currentStep == 1) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_theme_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 2) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_drawer_style_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 3) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_icon_size_toast),
                                Toast.LENGTH_SHORT).show();
                    } else if (currentStep == 4) {
                        Toast.makeText(mContext,
                                res.getString(R.string.quick_set_default_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Unchecks the other side before checking this one so the pair stays exclusive. It
            // then saves immediately for the current step, so two-choice pages have no separate
            // confirm step.
            case R.id.left_select: {
                if (rightRadio.isChecked()) {
                    rightRadio.setChecked(false);
                }
                leftRadio.setChecked(true);
                saveSetting(currentStep, true);
                isChange = false;
                break;
            }
            case R.id.right_select: {
                if (leftRadio.isChecked()) {
                    leftRadio.setChecked(false);
                }
                rightRadio.setChecked(true);
                saveSetting(currentStep, false);
                isChange = true;
                break;
            }
            // Icon-size rows keep the three radios exclusive by hand and record the scale: small
            // 0.9, normal 1.0, large 1.1. The value is not saved here.
            case R.id.ll_icon_size_small: {
                iconSizeImageView.setImageResource(R.drawable.icon_size_small);
                smallIcon.setChecked(true);
                normalIcon.setChecked(false);
                largeIcon.setChecked(false);
                selectedIconSize = 0.9f;
                break;
            }
            case R.id.ll_icon_size_normal: {
                iconSizeImageView.setImageResource(R.drawable.icon_size_normal);
                smallIcon.setChecked(false);
                normalIcon.setChecked(true);
                largeIcon.setChecked(false);
                selectedIconSize = 1.0f;
                break;
            }
            case R.id.ll_icon_size_large: {
                iconSizeImageView.setImageResource(R.drawable.icon_size_large);
                smallIcon.setChecked(false);
                normalIcon.setChecked(false);
                largeIcon.setChecked(true);
                selectedIconSize = 1.1f;
                break;
            }
            // The first theme row shows the O preview but records the androidL package.
            // Preselection treats androidO and androidL alike, so either stored value checks this
            // row.
            case R.id.ll_select_theme_o: {
                selectThemeImageView.setImageResource(R.drawable.ic_android_o_theme);
                oTheme.setChecked(true);
                s8Theme.setChecked(false);
                iOSTheme.setChecked(false);
                selectedTheme = "com.model.x.launcher.androidL";
                break;
            }
            case R.id.ll_select_theme_s8: {
                selectThemeImageView.setImageResource(R.drawable.ic_s8_theme);
                oTheme.setChecked(false);
                s8Theme.setChecked(true);
                iOSTheme.setChecked(false);
                selectedTheme = "com.model.x.launcher.s8.unity";
                break;
            }
            case R.id.ll_select_theme_ios: {
                selectThemeImageView.setImageResource(R.drawable.ic_ios_theme);
                oTheme.setChecked(false);
                s8Theme.setChecked(false);
                iOSTheme.setChecked(true);
                selectedTheme = "com.model.x.launcher.ios";
                break;
            }
            // Drawer-style rows store the localized pref_drawer_orientation_* strings, the same
            // values step 2 preselection compares against. A pick therefore survives a view
            // rebuild once shownBefore is set.
            case R.id.ll_drawer_style_horizontal: {
                drawerStyleImageView.setImageResource(R.drawable.drawer_mode_horizontal);
                horizontal.setChecked(true);
                vertical.setChecked(false);
                verticalCategory.setChecked(false);
                selectedDrawerStyle = getResources().getString(
                        R.string.pref_drawer_orientation_horizontal);
                break;
            }
            case R.id.ll_drawer_style_vertical: {
                drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical);
                horizontal.setChecked(false);
                vertical.setChecked(true);
                verticalCategory.setChecked(false);
                selectedDrawerStyle = getResources().getString(
                        R.string.pref_drawer_orientation_vertical);
                break;
            }
            case R.id.ll_drawer_style_vertical_category: {
                drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical_sections);
                horizontal.setChecked(false);
                vertical.setChecked(false);
                verticalCategory.setChecked(true);
                selectedDrawerStyle = getResources().getString(
                        R.string.pref_drawer_orientation_vertical_category);
                break;
            }
        }
    }

    /**
     * Only reads the step and inflates the shared layout. All binding and per-step setup waits for
     * onViewCreated, which needs currentStep already set.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and no branch treats 0 as a page.
            currentStep = bundle.getInt("quick_setting_current_page_key");
        }
        return inflater.inflate(R.layout.quick_setting_fragment, container, false);
    }

    /**
     * Binds every view of the shared layout, then picks the panel and preselected options for the
     * current step from the flavour checks. Preselection reads stored SettingData values or, on a
     * rebuilt view in the last branch, the fields picked before. The listeners for the help icon,
     * the two-choice rows and setLater are attached at the end, after preselection.
     */
    @Override
    public final void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        twoOptionsView = v.findViewById(R.id.two_options_container);
        chooseStyle = (TextView) v.findViewById(R.id.choose_style);
        styleToast = (ImageView) v.findViewById(R.id.style_toast);
        leftSelect = (LinearLayout) v.findViewById(R.id.left_select);
        rightSelect = (LinearLayout) v.findViewById(R.id.right_select);
        leftRadio = (RadioButton) v.findViewById(R.id.left_radio);
        rightRadio = (RadioButton) v.findViewById(R.id.right_radio);
        leftStyleShow = (ImageView) v.findViewById(R.id.left_style_show);
        rightStyleShow = (ImageView) v.findViewById(R.id.right_style_show);

        setDefaultView = v.findViewById(R.id.set_default_container);
        setDefault = (RadioButton) v.findViewById(R.id.rb_set_default);
        setLater = (RadioButton) v.findViewById(R.id.rb_later);
        defaultContainer = v.findViewById(R.id.check_default);
        laterContainer = v.findViewById(R.id.check_later);

        // These rows get their listeners before preselection. That is harmless, because
        // preselection calls setChecked directly and never goes through onClick.
        defaultContainer.setOnClickListener(this);
        laterContainer.setOnClickListener(this);

        iconSizeView = v.findViewById(R.id.icon_size_setting_container);
        iconSizeContainer = v.findViewById(R.id.icon_size_container);
        iconSizeImageView = v.findViewById(R.id.iv_icon_size);
        smallContainer = v.findViewById(R.id.ll_icon_size_small);
        normalContainer = v.findViewById(R.id.ll_icon_size_normal);
        largeContainer = v.findViewById(R.id.ll_icon_size_large);
        smallContainer.setOnClickListener(this);
        normalContainer.setOnClickListener(this);
        largeContainer.setOnClickListener(this);
        largeIcon = v.findViewById(R.id.rb_large);
        normalIcon = v.findViewById(R.id.rb_normal);
        smallIcon = v.findViewById(R.id.rb_small);

        // Hidden by default, and each two-choice page below turns it back on. Pages that do not
        // turn it on are left without the left and right rows.
        twoOptionsView.setVisibility(View.GONE);

        iconThemeView = v.findViewById(R.id.select_theme_container);
        drawerStyleView = v.findViewById(R.id.drawer_style_setting_view);

        selectThemeImageView = v.findViewById(R.id.iv_select_theme);
        oThemeContainer = v.findViewById(R.id.ll_select_theme_o);
        s8ThemeContainer = v.findViewById(R.id.ll_select_theme_s8);
        iOSThemeContainer = v.findViewById(R.id.ll_select_theme_ios);
        oThemeContainer.setOnClickListener(this);
        s8ThemeContainer.setOnClickListener(this);
        iOSThemeContainer.setOnClickListener(this);

        horizontalContainer = v.findViewById(R.id.ll_drawer_style_horizontal);
        verticalContainer = v.findViewById(R.id.ll_drawer_style_vertical);
        verticalCategoryContainer = v.findViewById(R.id.ll_drawer_style_vertical_category);
        horizontalContainer.setOnClickListener(this);
        verticalContainer.setOnClickListener(this);
        verticalCategoryContainer.setOnClickListener(this);

        oTheme = v.findViewById(R.id.rb_o_theme);
        s8Theme = v.findViewById(R.id.rb_s8_theme);
        iOSTheme = v.findViewById(R.id.rb_ios_theme);
        drawerStyleImageView = v.findViewById(R.id.iv_drawer_style);
        horizontal = v.findViewById(R.id.rb_horizontal);
        vertical = v.findViewById(R.id.rb_vertical);
        verticalCategory = v.findViewById(R.id.rb_vertical_category);

        // mContext and res must be set before the branches below, which load strings and settings
        // through them.
        mContext = getActivity();
        res = mContext.getResources();
        if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ol")) {
            // Steps 1 to 4 here follow one pattern: show the two-choice rows, hide the default
            // panel, and set both previews, the labels and the title for that step, then preselect
            // from the stored value.
            if (currentStep == 1) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_first));
                // Only the right side is set, and only when the stored value equals the right
                // option. Otherwise both radios keep the state the layout gives them.
                if (SettingData.getThemePackageName(mContext).equals("com.model.x.launcher.androidO_round")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 2) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_2);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_2);
                leftRadio.setText(res.getString(R.string.quick_set_second_left));
                rightRadio.setText(res.getString(R.string.quick_set_second_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_second));
                if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 3) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_3);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_3);
                leftRadio.setText(res.getString(R.string.quick_set_third_left));
                rightRadio.setText(res.getString(R.string.quick_set_third_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_third));
                // Circle is what the right option writes for step 3 in this flavour, so this
                // restores that pick.
                if (SettingData.getDrawerTransitionAnimation(mContext).equals("Circle")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 4) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_4);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_4);
                leftRadio.setText(res.getString(R.string.quick_set_fourth_left));
                rightRadio.setText(res.getString(R.string.quick_set_fourth_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_fourth));
                // The same condition serves this branch and the next: 0 is what the first branch's
                // right option stores, and 3 is what the other branch's right option stores.
                int searchBarBg = SettingData.getSearchBarBg(mContext);
                if ((TextUtils.equals("com.model.x.launcher",
                        "com.welrovan.ol") && searchBarBg == 0) ||
                        (TextUtils.equals("com.model.x.launcher",
                                "com.welrovan.ppl") && searchBarBg == 3)) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 5) {
                // Default-launcher page: the panel with the two radios replaces the two-choice
                // rows, and the current home app decides which one starts checked.
                twoOptionsView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                // resolveActivity for a MAIN/HOME intent returns the activity that would handle
                // the home action. Both its application pair and its activity pair are passed, and
                // getDefaultLauncherTitle chooses the match mode from them.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                String defaultLauncherTitle = getDefaultLauncherTitle(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                String xModeLauncherTitle = getResources().getString(
                        R.string.application_name);
                // The check is by label text. If the home app's label equals this app's
                // application_name, it is taken as already default, so later is preselected and
                // isDefault is false. A null title or any other label preselects set-default with
                // isDefault true.
                if (xModeLauncherTitle.equals(defaultLauncherTitle)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (TextUtils.equals("com.model.x.launcher", "com.welrovan.ppl")) {
            if (currentStep == 1) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_first));
                if (SettingData.getThemePackageName(mContext).equals("com.model.x.launcher.androidO_round")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 2) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_2);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_2);
                leftRadio.setText(res.getString(R.string.quick_set_second_left));
                rightRadio.setText(res.getString(R.string.quick_set_second_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_second));
                if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 3) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_3);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_3);
                leftRadio.setText(res.getString(R.string.quick_set_third_left));
                rightRadio.setText(res.getString(R.string.quick_set_third_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_third));
                if (SettingData.getDrawerTransitionAnimation(mContext).equals("Circle")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 4) {
                twoOptionsView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_4);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_4);
                leftRadio.setText(res.getString(R.string.quick_set_fourth_left));
                rightRadio.setText(res.getString(R.string.quick_set_fourth_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_fourth));
                int searchBarBg = SettingData.getSearchBarBg(mContext);
                if ((TextUtils.equals("com.model.x.launcher",
                        "com.welrovan.ol") && searchBarBg == 0) ||
                        (TextUtils.equals("com.model.x.launcher",
                                "com.welrovan.ppl") && searchBarBg == 3)) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 5) {
                twoOptionsView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                String defaultLauncherTitle = getDefaultLauncherTitle(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                String xModeLauncherTitle = getResources().getString(
                        R.string.application_name);
                if (xModeLauncherTitle.equals(defaultLauncherTitle)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (Utilities.IS_S8_LAUNCHER) {
            // Both radios are set explicitly for the two packages saveSetting writes on this
            // branch. Any other stored theme leaves the layout's state.
            if (currentStep == 1) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_first));
                // TextUtils.equals accepts null, so a missing stored theme simply matches neither
                // package.
                String themePackageName = SettingData.getThemePackageName(getActivity());
                if (TextUtils.equals(themePackageName, "com.model.x.launcher.s8.unity")) {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                } else if (TextUtils.equals(themePackageName, "com.model.x.launcher.s8")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 2) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                // The stored desktop icon scale is compared with 1 to pick one of three buckets.
                // For example, 0.85 selects small and records 0.9, and 1.25 selects large and
                // records 1.1.
                float iconSize = SettingData.getDesktopIconScale(getActivity());
                // Normal is checked first, so a scale that falls into none of the comparisons
                // still leaves a row checked.
                normalIcon.setChecked(true);
                if (iconSize == 1) {
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (iconSize < 1) {
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (iconSize > 1) {
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 3) {
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                String defaultLauncherTitle = getDefaultLauncherTitle(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                String xModeLauncherTitle = getResources().getString(
                        R.string.application_name);
                if (xModeLauncherTitle.equals(defaultLauncherTitle)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (Utilities.IS_NN_LAUNCHER) {
            // No stored value is read on this step and chooseStyle keeps its layout text, so the
            // radios start as the layout sets them.
            if (currentStep == 1) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_1);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_1);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));
            } else if (currentStep == 2) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_2);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_2);
                leftRadio.setText(res.getString(R.string.quick_set_second_left));
                rightRadio.setText(res.getString(R.string.quick_set_second_right));
                chooseStyle.setText(R.string.quick_setting_drawer_color);
            } else if (currentStep == 3) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.quick_set_left_3);
                rightStyleShow.setImageResource(R.drawable.quick_set_right_3);
                leftRadio.setText(res.getString(R.string.quick_set_third_left));
                rightRadio.setText(res.getString(R.string.quick_set_third_right));
                chooseStyle.setText(R.string.quick_setting_drawer_animation);
            } else if (currentStep == 4) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                float iconSize = SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (iconSize == 1) {
                    // This branch also updates the preview image to match the bucket.
                    iconSizeImageView.setImageResource(R.drawable.icon_size_normal);
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (iconSize < 1) {
                    iconSizeImageView.setImageResource(R.drawable.icon_size_small);
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (iconSize > 1) {
                    iconSizeImageView.setImageResource(R.drawable.icon_size_large);
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 5) {
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                String defaultLauncherTitle = getDefaultLauncherTitle(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                String xModeLauncherTitle = getResources().getString(
                        R.string.application_name);
                if (xModeLauncherTitle.equals(defaultLauncherTitle)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (Utilities.IS_IOS_LAUNCHER) {
            // The left preview is the iOS theme and the right the O theme, matching the ios and
            // androidL packages saveSetting writes for step 1.
            if (currentStep == 1) {
                twoOptionsView.setVisibility(View.VISIBLE);
                leftStyleShow.setImageResource(R.drawable.ic_ios_theme);
                rightStyleShow.setImageResource(R.drawable.ic_android_o_theme);
                leftRadio.setText(res.getString(R.string.quick_set_first_left));
                rightRadio.setText(res.getString(R.string.quick_set_first_right));
                chooseStyle.setText(res.getString(R.string.quick_select_theme));
                String themePackageName = SettingData.getThemePackageName(getActivity());
                if (TextUtils.equals(themePackageName, "com.model.x.launcher.ios")) {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                } else if (TextUtils.equals(themePackageName, "com.model.x.launcher.androidL")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
            } else if (currentStep == 2) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                float iconSize = SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (iconSize == 1) {
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (iconSize < 1) {
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (iconSize > 1) {
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 3) {
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                String defaultLauncherTitle = getDefaultLauncherTitle(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                String xModeLauncherTitle = getResources().getString(
                        R.string.application_name);
                if (xModeLauncherTitle.equals(defaultLauncherTitle)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        } else if (TextUtils.equals("com.model.x.launcher", "com.welrovan.kingking")
                || TextUtils.equals("com.model.x.launcher", "com.s8.launcher")
                || TextUtils.equals("com.model.x.launcher", "com.model.x.launcher")) {
            // The four-page branch: theme, drawer style, icon size, then default launcher. Its
            // pages are the only ones that read the picked fields back when shownBefore is true.
            if (currentStep == 1) {
                chooseStyle.setText(res.getString(R.string.quick_select_theme));
                iconThemeView.setVisibility(View.VISIBLE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.GONE);
                boolean isOApply = false;
                // On the first showing, the stored theme package decides the row; after a rebuild,
                // the earlier pick in selectedTheme does.
                String themePackageName = shownBefore ? selectedTheme : SettingData.getThemePackageName(getActivity());
                if (TextUtils.equals("com.model.x.launcher.androidO", themePackageName) || TextUtils.equals(
                        "com.model.x.launcher.androidL", themePackageName)) {
                    selectThemeImageView.setImageResource(R.drawable.ic_android_o_theme);
                    oTheme.setChecked(true);
                    isOApply = true;
                } else if (TextUtils.equals("com.model.x.launcher.s8.unity", themePackageName)) {
                    selectThemeImageView.setImageResource(R.drawable.ic_s8_theme);
                    s8Theme.setChecked(true);
                    isOApply = true;
                } else if (TextUtils.equals("com.model.x.launcher.ios", themePackageName)) {
                    selectThemeImageView.setImageResource(R.drawable.ic_ios_theme);
                    iOSTheme.setChecked(true);
                    isOApply = true;
                }
                // A recognised package is kept as it was; anything else falls back to androidL
                // with the first row checked. For example, a stored s8 package (not s8.unity)
                // matches none of the rows and becomes androidL.
                selectedTheme = isOApply ? themePackageName : "com.model.x.launcher.androidL";
                if (!isOApply) {
                    oTheme.setChecked(true);
                }
            } else if (currentStep == 2) {
                chooseStyle.setText(res.getString(R.string.quick_drawer_style));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.VISIBLE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.GONE);
                boolean drawerApply = false;
                // On the first showing, the stored orientation decides the row; after a rebuild,
                // the earlier pick in selectedDrawerStyle does.
                String drawerOrientation = shownBefore ? selectedDrawerStyle : SettingData.getDrawerOrientation(getActivity());
                if (TextUtils.equals(getResources()
                        .getString(R.string.pref_drawer_orientation_horizontal), drawerOrientation)) {
                    drawerStyleImageView.setImageResource(R.drawable.drawer_mode_horizontal);
                    horizontal.setChecked(true);
                    drawerApply = true;
                } else if (TextUtils.equals(getResources()
                        .getString(R.string.pref_drawer_orientation_vertical), drawerOrientation)) {
                    drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical);
                    vertical.setChecked(true);
                    drawerApply = true;
                } else if (TextUtils.equals(getResources()
                        .getString(R.string.pref_drawer_orientation_vertical_category), drawerOrientation)) {
                    drawerStyleImageView.setImageResource(R.drawable.drawer_mode_vertical_sections);
                    verticalCategory.setChecked(true);
                    drawerApply = true;
                }
                // An orientation equal to none of the three resource strings falls back to the
                // horizontal resource string, with that row checked.
                selectedDrawerStyle = drawerApply ? drawerOrientation : getResources()
                        .getString(R.string.pref_drawer_orientation_horizontal);
                if (!drawerApply) {
                    horizontal.setChecked(true);
                }
            } else if (currentStep == 3) {
                chooseStyle.setText(res.getString(R.string.quick_icon_size));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.VISIBLE);
                setDefaultView.setVisibility(View.GONE);
                // After a rebuild, selectedIconSize is one of 0.9, 1.0 or 1.1, so it lands back in
                // the same bucket. For example, 0.9 is below 1 and rechecks small.
                float iconSize = shownBefore ? selectedIconSize : SettingData.getDesktopIconScale(getActivity());
                normalIcon.setChecked(true);
                if (iconSize == 1) {
                    normalIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 1.0f;
                } else if (iconSize < 1) {
                    smallIcon.setChecked(true);
                    normalIcon.setChecked(false);
                    largeIcon.setChecked(false);
                    selectedIconSize = 0.9f;
                } else if (iconSize > 1) {
                    largeIcon.setChecked(true);
                    smallIcon.setChecked(false);
                    normalIcon.setChecked(false);
                    selectedIconSize = 1.1f;
                } else {
                    // Only reached for a NaN scale, which falls back to normal.
                    selectedIconSize = 1.0f;
                }
            } else if (currentStep == 4) {
                chooseStyle.setText(res.getString(R.string.quick_set_default_launcher));
                iconThemeView.setVisibility(View.GONE);
                drawerStyleView.setVisibility(View.GONE);
                iconSizeView.setVisibility(View.GONE);
                setDefaultView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, 0);
                String defaultLauncherTitle = getDefaultLauncherTitle(
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                String xModeLauncherTitle = getResources().getString(
                        R.string.application_name);
                if (xModeLauncherTitle.equals(defaultLauncherTitle)) {
                    setLater.setChecked(true);
                    isDefault = false;
                } else {
                    setDefault.setChecked(true);
                    isDefault = true;
                }
            }
        }

        // Marks the page as shown, so the next onViewCreated on this same instance restores the
        // fields picked during this showing.
        shownBefore = true;
        // Attached after preselection, so the setChecked calls above never reach these listeners.
        styleToast.setOnClickListener(this);
        leftSelect.setOnClickListener(this);
        rightSelect.setOnClickListener(this);

        // Fires on any check change of setLater, including a tap on the radio itself rather than
        // its row. Only a change to checked clears isDefault; unchecking leaves the value for
        // onClick to set. Registering it after preselection keeps the setChecked(true) calls above
        // from passing through it.
        setLater.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        if (setLater.isChecked()) {
                            isDefault = false;
                        }
                    }
                });
    }
}
