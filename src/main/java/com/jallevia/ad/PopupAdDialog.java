/*
 * Shows a popup dialog that tries to fill its container with one ad, trying ad channels in a
 * configured order, and logs shows, stay time and dismissals. The static starters (showBoostPopup,
 * showPopup, and startCleanup through CleanupTask) set placement, popup kind, message and angle on
 * a new instance before show(), because onCreate reads those fields to pick the layout and text.
 * onCreate inflates and sizes the views and registers a receiver for the close-system-dialogs
 * broadcast. onAttachedToWindow then walks the channel list, calling showLoadedAd or
 * showRecommendAd until one succeeds, and moves the close button. onDismiss releases a
 * non-interstitial ad, counts shows, may start the upgrade prompt and unregisters the receiver.
 */
package com.jallevia.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admob_reward.AdEventReporter;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferInfo;
import com.charging.views.FacebookAdRecommendView;
import com.app.util.AppRestarter;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.PrefsHelper;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.AdMobSlot;
import com.garnolia.ad.AdProvider;
import com.garnolia.ad.FacebookAdProvider;
import com.garnolia.ad.view.NativeTemplateStyle;
import com.garnolia.ad.view.TemplateView;
import com.model.x.launcher.R;
import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherApplication;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.analytics.EventLogger;
import com.jallevia.widget.ClearViewIconCircle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * The dialog is its own dismiss listener (set in onCreate), so onDismiss runs its logging and
 * unregistering however the dialog closes.
 */
@SuppressWarnings("deprecation")
public final class PopupAdDialog extends Dialog implements DialogInterface.OnDismissListener {

    static boolean sFlagUnused;
    public static boolean sEnabledFlag;
    private static int sCounterUnused;

    /**
     * Set to the current time by startCleanup and showBoostPopup and set back to -1 in onDismiss;
     * -1 is also its starting value.
     */
    public static long sShowStartTime = -1;
    /**
     * Host view for the ad; ad views, recommendation views and sometimes the close button are
     * added here.
     */
    ViewGroup container;
    private ViewGroup rootLayout;
    private RelativeLayout circleContainer;
    private ClearViewIconCircle circleIcon;
    private TextView circleMessage;
    private View moreBoostView;
    private View closeButton;
    /**
     * Set only when the chosen ad is an interstitial; a non-null value makes onAttachedToWindow
     * hide the close button.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AdView adMobBanner;
    private InterstitialAd fbInterstitial;
    /**
     * True once a channel has put an ad on screen; it decides whether the container is made
     * visible and which branch of onAttachedToWindow runs.
     */
    private boolean adShown;


    /**
     * 广告位置，如boost/sidebar/unlock_screen
     */
    private String placement;
    /**
     * 广告位Key
     */
    private String adKey;

    /**
     * Popup kind: pro, charging, or neither (boost or sidebar). These flags pick the layout, the
     * ad-order setting and the logging labels.
     */
    protected boolean isProPopup;
    protected boolean isChargingPopup;
    long showStartMillis;// 弹出时的时间戳，用于统计弹窗停留时长
    protected float progressAngle = 270;// 圆圈进度条的角度
    protected String message = "";

    // 记录当前展示的广告源
    private AdProvider currentAd;
    /**
     * Held weakly, so the dialog does not by itself keep the Activity from being garbage
     * collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Saved count of popups shown, read in onCreate and written back as showCount + 1 in
     * onDismiss.
     */
    private int showCount = 0;
    private CloseDialogReceiver closeReceiver = null;

    /**
     * Only starts CleanupTask on the thread pool and returns; the popup is built later in
     * onPostExecute, after memory cleaning ends.
     */
    public static void startCleanup(Activity activity) {
        sShowStartTime = System.currentTimeMillis();
        new CleanupTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fields are set before show() because show() triggers onCreate, which reads isProPopup,
     * message and placement.
     */
    public static void showBoostPopup(Activity activity, String message, float angle) {
        sShowStartTime = System.currentTimeMillis();
        PopupAdDialog dialog = new PopupAdDialog(activity);
        dialog.placement = "boost";
        dialog.isProPopup = false;
        dialog.progressAngle = angle;
        dialog.message = message;
        dialog.activityRef = new WeakReference<>(activity);
        dialog.show();
    }

    /**
     * Returns without showing anything unless context is an Activity, which both the dialog and
     * the weak reference below use.
     */
    public static void showPopup(Context context, final String placement) {
        if (!(context instanceof Activity)) {
            return;
        }

        PopupAdDialog dialog = new PopupAdDialog(context);
        dialog.placement = placement;
        dialog.isProPopup = true;
        dialog.activityRef = new WeakReference<>((Activity) context);
        dialog.show();
    }

    public PopupAdDialog(Context context) {
        super(context, R.style.HoloLightAlertDialog);
    }

    /**
     * 显示推荐广告
     */
    private boolean showRecommendAd() {
        // Picks one offer whose app is not installed and shows it as a recommendation view.
        // Returns false when the service disallows it, no offer is left, or the chosen offer has
        // no image.
        Context context = getContext();
        if (!ChargingVersionService.isChargingAllowKKAd(context)) {
            return false;
        }
        ArrayList<OfferInfo> infoList = null;
        try {
            // A JSON parse failure leaves infoList null, which skips the filter and makes the
            // method return false.
            infoList = MobiOfferService.getOffers(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 过滤已安装的应用
        if (infoList != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // Installed apps are taken as packages with a launcher activity. Their names
                    // are joined into one string such as ";a.b;c.d;" so the check below matches
                    // whole names only.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
                    StringBuffer sb = new StringBuffer(";");
                    for (ResolveInfo app : apps) {
                        if (app.activityInfo != null && app.activityInfo.packageName != null) {
                            sb.append(app.activityInfo.packageName);
                            sb.append(";");
                        }
                    }
                    String installedAppList = new String(sb);
                    // Iterates from the end so that removing an element does not skip the next
                    // one. Each name is matched whole between the list's ';' separators.
                    for (int i = infoList.size() - 1; i >= 0; i--) {
                        OfferInfo info = infoList.get(i);
                        if (installedAppList.contains(";" + info.packageName + ";")) {
                            infoList.remove(info);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while filtering goes to AppRestarter; the list, filtered or not, is
                // still used below.
                AppRestarter.handleException(context, e);
            }
        }

        if (infoList != null && infoList.size() > 0) {
            // Shuffling then taking index 0 picks a random offer. If that offer has no image URL
            // nothing is shown, even when other offers have one.
            Collections.shuffle(infoList);
            OfferInfo recommendApp = infoList.get(0);
            EventLogger.logEvent(context, "fbad_booster_action_para", "show");
            if (!TextUtils.isEmpty(recommendApp.imageUrl)) {
                FacebookAdRecommendView view = (FacebookAdRecommendView) LayoutInflater.from(context).inflate(R.layout.charging_facebook_ad_recommend, container, false);
                view.bindOffer(recommendApp);
                view.initViews();
                // Icon is sized to 40 dp converted to pixels for this screen's display metrics.
                view.setIconSize(Utilities.pxFromDp(40, context.getResources().getDisplayMetrics()));
                view.refreshViews();
                view.setTag(recommendApp);
                // The offer is stored as the view's tag; RecommendAdClickListener gets the dialog
                // and context for handling clicks.
                view.setOnClickListener(new RecommendAdClickListener(this, context));
                container.addView(view);
                // 广告背景设为灰色
                container.setBackgroundColor(context.getResources().getColor(R.color.gray));
                // The circle area is white against the gray ad background; circleContainer exists
                // only in some layouts.
                if (circleContainer != null) {
                    circleContainer.setBackgroundColor(Color.WHITE);
                }
                // 上报推荐广告展示
                AdEventReporter.AdEvent adEvent = new AdEventReporter.AdEvent();
                adEvent.adSource = "our";
                adEvent.adFormat = "native";
                adEvent.placement = placement;
                adEvent.action = "show";
                adEvent.adPlatform = "KK";
                AdEventReporter.report(context, adEvent);
                return true;
            }
        }

        return false;
    }

    /**
     * Runs after onCreate, when the window attaches, so the views looked up in onCreate are in
     * place. Here the ad is chosen, results are logged and the close button is placed.
     */
    @Override
    public void onAttachedToWindow() {
        Resources res = getContext().getResources();

        final Context context = getContext();
        // 设置文案
        if (circleIcon != null) {
            // The message view is bound only for charging popups; other kinds pass null.
            circleIcon.bindMessageView(isChargingPopup ? circleMessage : null);
            if (adShown) {
                container.setVisibility(View.VISIBLE);
            }
        }
        boolean isPortrait = (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        String shown = "no";
        // Ads load only for non-prime users in portrait. Otherwise adShown stays false and the
        // else-branch below either styles the popup without an ad or dismisses it.
        if (!AppUtil.isPrimeUser(context) && isPortrait) {
            // 加载广告
            String adPreference;
            // The setting is an underscore-separated channel order, tried left to right; a value
            // with no "_" falls back to the default order.
            if (isProPopup || isChargingPopup) {
                adPreference = ChargingVersionService.getPopupAdCtr(context);
                if (!adPreference.contains("_")) {
                    adPreference = "admob_mopub_mobvista_yeah_our_bat";
                }
            } else {
                adPreference = ChargingVersionService.getBoostAdCtr(context);
                if (!adPreference.contains("_")) {
                    adPreference = "admob_mopub_mobvista_yeah_our_bat";
                }
            }

            // If AdManager is not ready, no channel is tried and adShown stays false.
            if (AdManager.getInstance(context).isReady()) {
                for (String channel : adPreference.split("_")) {
                    switch (channel) {
                        // "fb" and "admob" both go through showLoadedAd, which picks the provider
                        // by placement. The logged label comes from the provider's class, so
                        // channel "fb" can log "admob".
                        case "fb":
                        case "admob":
                            adShown = showLoadedAd();
                            if (adShown) {
                                if (currentAd instanceof FacebookAdProvider) {
                                    shown = "fb";
                                } else if (currentAd instanceof AdMobSlot) {
                                    shown = "admob";
                                }
                            }
                            break;
                        case "our":
                        case "bat":
                            adShown = showRecommendAd();
                            if (adShown) {
                                shown = "our";
                            }
                            break;
                        // These channels set adShown to false, so the loop moves on to the next
                        // channel.
                        case "yeah":
                        case "mobvista":
                            adShown = false;
                            if (adShown) {
                                shown = channel;
                            }
                            break;
                        default:
                            break;
                    }
                    // Stops at the first channel that worked. For "admob_our_bat", a failed admob
                    // try leads to showRecommendAd.
                    if (adShown) {
                        break;
                    }
                }
            }
            // Logs "no" when nothing was shown, otherwise the label of the channel that worked.
            EventLogger.logEvent(context, "new_pop_ad_show_channel_para", shown);
        }

        // 弹窗展示上报
        if (adShown) {
            // Saves show times for pro and sidebar popups, the charging time for charging popups,
            // and a timestamp for every placement except boost.
            if (isProPopup || TextUtils.equals(placement, "sidebar")) {
                ChargingVersionService.savePopupAdShow(context);
            }
            if (isChargingPopup) {
                ChargingVersionService.saveLastShowChargingTime(context);
            }
            if (!TextUtils.equals(placement, "boost")) {
                PrefsHelper.getInstance(context).putLong("launcher_extra_pre_name", "show_popup_ad_times", System.currentTimeMillis());
            }

            // 调整关闭按钮视图层级
            if (closeButton != null) {
                // fb或admob广告时关闭按钮放在外层布局；否则添加至container
                if (TextUtils.equals(shown, "fb") || TextUtils.equals(shown, "admob")) {
                    // For fb or admob ads the button leaves its parent, goes into rootLayout at
                    // index 0 with its own layout params, and is placed at the top end, outside
                    // the ad container.
                    ViewParent closeButtonParent = closeButton.getParent();
                    // 广告弹窗在外边框添加关闭按钮
                    if (closeButtonParent != null) {
                        ((ViewGroup) closeButtonParent).removeView(closeButton);
                    }
                    rootLayout.addView(closeButton, 0, closeButton.getLayoutParams());
                    ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                    // 调整按钮所在位置(右上角)
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.END;
                    } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.END;
                    } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // In a RelativeLayout the header (clear_head, or guide_container if that
                        // is missing) is put below the close button so the two do not overlap.
                        View clear_head = rootLayout.findViewById(R.id.clear_head);
                        if (clear_head == null) {
                            clear_head = rootLayout.findViewById(R.id.guide_container);
                        }
                        if (clear_head != null) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) clear_head.getLayoutParams();
                            lp.addRule(RelativeLayout.BELOW, R.id.close);
                        }
                    }
                } else {
                    // Other ads move the close button inside the container, after the ad view.
                    if (null != container) {
                        ViewGroup closeButtonParent = (ViewGroup) closeButton.getParent();
                        closeButtonParent.removeView(closeButton);
                        container.addView(closeButton);
                    }
                }

                // 如果是facebook或admob插屏广告，则设为不显示
                if (fbInterstitial != null || adMobInterstitial != null) {
                    closeButton.setVisibility(View.GONE);
                }

                // bringToFront draws the button over the ad views added earlier; its listener is
                // replaced with DismissClickListener.
                closeButton.bringToFront();
                // 设置关闭按钮点击效果
                closeButton.setOnClickListener(new DismissClickListener(this));
            }

            // For placements other than boost and sidebar an interstitial closes the popup at
            // once; onDismiss then skips release because the type is interstitial.
            if (currentAd != null && TextUtils.equals("interstitial", currentAd.type)
                    && !"boost".equals(placement) && !"sidebar".equals(placement)) {
                // 插屏广告直接关闭弹窗
                dismiss();
            }
        } else {
            // Pro and charging popups without an ad are hidden and dismissed before the scale
            // animation runs.
            if (isProPopup || isChargingPopup) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                dismiss();
                return;
            }
            // Boost and sidebar popups stay open without an ad: close button hidden, transparent
            // container, title background on the circle.
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            container.setBackgroundColor(Color.TRANSPARENT);
            Drawable drawable = res.getDrawable(R.drawable.clear_ad_title_bg);
            if (circleContainer != null) {
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    circleContainer.setBackground(drawable);
                } else {
                    circleContainer.setBackgroundDrawable(drawable);
                }
            }
        }

        // Runs the binding again after ad selection, so the container is shown when the loop set
        // adShown.
        if (circleIcon != null) {
            circleIcon.bindMessageView(isChargingPopup ? circleMessage : null);
            if (adShown) {
                container.setVisibility(View.VISIBLE);
            }
        }
        // Scales rootLayout to full size over 450 ms.
        rootLayout.animate().scaleX(1).scaleY(1).setDuration(450).start();

        super.onAttachedToWindow();
    }

    /**
     * 获取已加载的广告并显示
     */
    private boolean showLoadedAd() {
        // Non-pro, non-charging popups ask AdManager for the "sidebar" or "boost" slot; the others
        // use their own placement.
        AdManager adManager = AdManager.getInstance(getContext());
        AdProvider provider;
        if (!isChargingPopup && !isProPopup) {
            if (TextUtils.equals(placement, "sidebar")) {
                provider = adManager.pickAd("sidebar", adKey);
            } else {
                provider = adManager.pickAd("boost", adKey);
            }
        } else {
            provider = adManager.pickAd(placement, adKey);
        }
        if (provider == null) {
            return false;
        }
        boolean result;
        // Only providers whose source is "admob" or "fb" are shown; any other source returns
        // false.
        if (TextUtils.equals("admob", provider.source)) {
            result = showAdMobIfLoaded((AdMobSlot) provider);
        } else if (!TextUtils.equals("fb", provider.source)) {
            return false;
        } else {
            result = showAdIfLoaded(provider);
        }
        // currentAd is saved only on success, so onDismiss releases only an ad that was shown.
        if (result) {
            currentAd = provider;
        }
        return result;
    }

    /**
     * 显示AdMob广告
     */
    private boolean showAdMobIfLoaded(AdMobSlot provider) {
        // Handles three AdMob forms, in this order: an interstitial is shown at once, a native ad
        // is drawn into a template, a banner is added to the container.
        Context context = getContext();
        Object adObject = provider.getAdObject();
        UnifiedNativeAd nativeAd = null;
        if (adObject instanceof com.google.android.gms.ads.InterstitialAd) {
            adMobInterstitial = (com.google.android.gms.ads.InterstitialAd) adObject;
        } else if (adObject instanceof AdView) {
            adMobBanner = (AdView) adObject;
        } else if (adObject instanceof UnifiedNativeAd) {
            nativeAd = (UnifiedNativeAd) adObject;
        }

        if (adMobInterstitial != null) {
            adMobInterstitial.show();
            return true;
        }
        // The template is added 100 ms later by AddTemplateViewRunnable, so true is returned
        // before it is attached.
        if (nativeAd != null) {
            TemplateView templateView = (TemplateView) LayoutInflater.from(context).inflate(R.layout.admob_native_medium_template, container, false);
            templateView.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build());
            templateView.setNativeAd(nativeAd);
            // 5 dp is added to the container's top margin and replaces its bottom margin; the
            // banner branch below does the same.
            int margin = Utilities.pxFromDp(5, context.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            layoutParams.topMargin += margin;
            layoutParams.bottomMargin = margin;
            container.postDelayed(new AddTemplateViewRunnable(this, templateView), 100);
            return true;
        }
        // Fails when there is no banner or the banner already has a parent.
        if (adMobBanner == null || adMobBanner.getParent() != null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int margin = Utilities.pxFromDp(5, dm);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.topMargin += margin;
        layoutParams.bottomMargin = margin;
        if (rootLayout.getLayoutParams() != null) {
            ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
            // Root width is fixed at 300 dp for banners, replacing the 88% screen width set in
            // onCreate.
            rootParams.width = Utilities.pxFromDp(300, dm);
            rootLayout.setLayoutParams(rootParams);
        }
        ViewGroup parent = (ViewGroup) adMobBanner.getParent();
        if (parent != null) {
            parent.removeView(adMobBanner);
        }
        container.addView(adMobBanner);
        return true;
    }

    /**
     * 显示FaceBookAd
     */
    private boolean showAdIfLoaded(AdProvider provider) {
        // Shows a Facebook interstitial directly, or draws the next native ad from a
        // NativeAdsManager into the container. Returns false when the ad object is null or no
        // native ad is available.
        Context context = getContext();
        NativeAd nativeAd;

        Object adObject;
        NativeAdsManager adsManager = null;
        adObject = provider.getAdObject();
        if (adObject != null) {
            if (adObject instanceof InterstitialAd) {
                fbInterstitial = (InterstitialAd) adObject;
            } else if (adObject instanceof NativeAdsManager) {
                adsManager = (NativeAdsManager) adObject;
            }

            if (fbInterstitial != null) {
                fbInterstitial.show();
                return true;
            }
            nativeAd = null;
            if (adsManager != null) {
                // nextNativeAd may return null when the manager has none loaded, which makes this
                // method return false.
                nativeAd = adsManager.nextNativeAd();
            }
            if (nativeAd == null) {
                return false;
            }
            // The provider is cast to FacebookAdProvider, so a provider with source "fb" must be
            // that class.
            FacebookAdProvider.showNativeAd((FacebookAdProvider) provider, getContext(), container, new NoOpClickListener(this));
            // 隐藏广告内部的关闭按钮
            View innerCloseView = container.findViewById(R.id.close);
            if (innerCloseView != null) {
                innerCloseView.setVisibility(View.GONE);
            }
            // 放大弹框广告内容
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (rootLayout.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                // Widens the root to 300 dp, overriding the 88% width from onCreate.
                layoutParams.width = Utilities.pxFromDp(300, dm);
                rootLayout.setLayoutParams(layoutParams);
            }

            // 设置点击事件并上报
            EventLogger.logEvent(context, "boost_popup_for_fb_ad");
            EventLogger.logEvent(context, "fbad_booster_action_para", "show");
            // Ad clicks reach FbAdClickCallback, which logs the "click" event.
            nativeAd.setAdListener(new FbNativeAdListener(new FbAdClickCallback(this, context)));

            if (!isProPopup && !isChargingPopup) {
                EventLogger.logEvent(context, "ad_boost_show_para", "fb");//展示
            }
            // 上报facebook广告弹窗展示数据
            if (isProPopup) {
                EventLogger.logEvent(context, "new_pop_fb_show_place_para", placement);
                MobiOfferService.reportEvent(context, "", "pro_popup", "", "fb");
            } else if (!isChargingPopup) {
                EventLogger.logEvent(context, "new_pop_fb_show_place_para", "boost");
                MobiOfferService.reportEvent(context, "", "boost", "", "fb");
            } else {
                EventLogger.logEvent(context, "new_pop_fb_show_place_para", "enter_launcher");
                MobiOfferService.reportEvent(context, "", "charging_popup", "", "fb");
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the fields set by the static starters: isProPopup and isChargingPopup pick
     * pro_popup_ad, charging_popup_ad or clear_loading, and message fills the text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = getContext();

        // When the service says so, touching outside the popup does not close it.
        if (ChargingVersionService.isPopupClickBlankNotClose(getContext())) {
            setCanceledOnTouchOutside(false);
        }

        setContentView(isProPopup ? R.layout.pro_popup_ad : (isChargingPopup ? R.layout.charging_popup_ad : R.layout.clear_loading));
        // Except root_layout and container, these views may be missing from a given layout, hence
        // the null checks below.
        circleMessage = (TextView) findViewById(R.id.clean_circle_message);// 主文字
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        container = (ViewGroup) rootLayout.findViewById(R.id.container);
        circleContainer = (RelativeLayout) findViewById(R.id.clear_circle_container);
        circleIcon = (ClearViewIconCircle) findViewById(R.id.clear_circle_icon);
        if (circleIcon != null) {
            // The circle is reset and its animation prepared here; onAttachedToWindow binds the
            // message view later.
            circleIcon.resetCircle();
            circleIcon.prepareAnimation();
        }
        // PopupAd 中的多余视图默认隐藏
        moreBoostView = findViewById(R.id.more_boost);
        if (moreBoostView != null) {
            moreBoostView.setVisibility(View.GONE);
        }
        // 设置文案
        if (circleMessage != null) {
            circleMessage.setText(message);
        }

        showStartMillis = System.currentTimeMillis();
        // This first listener is replaced with DismissClickListener in onAttachedToWindow when an
        // ad is shown.
        closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        if (TextUtils.isEmpty(placement)) {
            // Default placement by kind: pro "setting", charging "unlock_screen", otherwise
            // "boost".
            placement = isProPopup ? "setting" : (isChargingPopup ? "unlock_screen" : "boost");
        }

        // 重置背景
        if (getWindow() != null) {
            View dialogView = getWindow().getDecorView();
            if (dialogView != null) {
                dialogView.setBackgroundDrawable(null);
                // Side padding is halved. For example, 32 px becomes 16 px.
                dialogView.setPadding(dialogView.getPaddingLeft() / 2, dialogView.getPaddingTop(), dialogView.getPaddingRight() / 2, dialogView.getPaddingBottom());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();

                // 调整弹窗宽度
                if (layoutParams != null) {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    // Root width is 88% of screen width, rounded down: a 1080 px wide screen gives
                    // 950 px (950.4 rounded down).
                    layoutParams.width = (int) Math.floor((dm.widthPixels * 0.88));
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    rootLayout.setLayoutParams(layoutParams);
                }
            }

            if (isProPopup) {
                // 调整活动弹窗位置
                if (ChargingVersionService.isPopupShowUpper(context)) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    if (layoutParams != null) {
                        layoutParams.gravity = Gravity.TOP;
                        getWindow().setAttributes(layoutParams);
                    }
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = 0;
                    rootLayout.setLayoutParams(layoutParams);
                }
            }

        }

        // Read here so onDismiss can save showCount + 1 and decide on the upgrade prompt.
        showCount = PrefsHelper.getInstance(context).getInt("launcher_extra_pre_name", "show_popup_ad_times_count", 0);

        // 注册广播，收到关闭系统对话框的广播时关闭当前弹窗
        closeReceiver = new CloseDialogReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registration failures are ignored; onDismiss unregisters inside its own try.
        try {
            context.registerReceiver(closeReceiver, intentFilter);
        } catch (Exception e) {
        }
        setOnDismissListener(this);
    }

    /**
     * Runs once per dismissal, from any close path, including the broadcast receiver.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        sShowStartTime = -1;
        // Stay time is in whole seconds by integer division: 12,700 ms logs "12".
        int stayTime = (int) ((System.currentTimeMillis() - showStartMillis) / 1000);
        // 上报统计APP弹窗停留时长
        EventLogger.logEvent(getContext(), "boost_fbad_stay_time_para", String.valueOf(stayTime));

        // 非插屏广告关闭时的处理
        if (currentAd != null && !"interstitial".equals(currentAd.type)) {
            // Only non-interstitial ads are released and counted.
            currentAd.release(getContext());

            if (!TextUtils.equals(placement, "boost")) {
                PrefsHelper.getInstance(getContext()).putInt("launcher_extra_pre_name", "show_popup_ad_times_count", showCount + 1);
                // The upgrade prompt starts when the count before this show is a multiple of 10
                // (0, 10, 20…), so on the 1st, 11th, 21st counted dismissal, unless the user
                // turned it off. The first one is marked as the first prompt.
                if (showCount % 10 == 0) {
                    if (!PrefsHelper.getInstance(getContext()).getBoolean("launcher_extra_pre_name", "no_show_popup_prime", false)) {
                        if (showCount == 0) {
                            UpgradePrimeDialogActivity.isFirstPrompt = true;
                        }
                        UpgradePrimeDialogActivity.start(getContext());
                    }
                }
            }
        }

        Context context = getContext();
        if (null != closeReceiver) {
            try {
                // Failures while unregistering are ignored, for example when registration in
                // onCreate failed.
                context.unregisterReceiver(closeReceiver);
            } catch (Exception e) {
            }
        }
        Launcher.sShowFocusCP = false;
    }

    /**
     * 接收广播，接收到后关闭Dialog
     */
    private final class CloseDialogReceiver extends BroadcastReceiver {
        /**
         * ACTION_CLOSE_SYSTEM_DIALOGS is sent, for example, when the user presses Home; any
         * exception from dismiss is swallowed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads available memory before and after cleanMemory in the background, then opens a charging
     * popup showing the used-memory angle and a summary.
     */
    static final class CleanupTask extends AsyncTask {

        private float progressValue = 60.0F;
        private String cleanupSummary = "";
        private WeakReference<Activity> activityRef;

        CleanupTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            Context context = LauncherApplication.getContext();
            long beforeClean = com.jallevia.cleanupwidget.CleanupWidgetHelper.getAvailableMemory(context);
            long totalMemory = com.jallevia.cleanupwidget.CleanupWidgetHelper.getTotalMemory();
            com.jallevia.cleanupwidget.CleanupWidgetHelper.cleanMemory(context);
            long afterClean = com.jallevia.cleanupwidget.CleanupWidgetHelper.getAvailableMemory(context);
            long cleanSize = afterClean - beforeClean;

            // The angle is the used share of total memory times 360: with total 4000 and free 1000
            // after cleaning, 0.75 × 360 = 270.
            progressValue = (((float) (totalMemory - afterClean) / totalMemory) * (360f));

            // Divided twice by 1024 with integer division, then made non-negative: 157286400
            // becomes 150.
            int sizeMB = (int) ((Math.abs(cleanSize / 1024 / 1024)));
            // A gain of zero or less picks the nothing-to-release text.
            cleanupSummary = cleanSize > 0 ? context.getString(R.string.cleaner_widget_toast_have_release, sizeMB) : context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread; any exception while building or showing the popup is
            // swallowed, so that failure shows no popup.
            try {
                Activity activity = activityRef.get();
                PopupAdDialog dialog = new PopupAdDialog(activity);
                // Shown as a charging popup, so its layout is charging_popup_ad and its angle and
                // text come from this task.
                dialog.placement = "unlock_screen";
                dialog.isChargingPopup = true;
                dialog.progressAngle = progressValue;
                dialog.message = cleanupSummary;
                dialog.activityRef = new WeakReference<>(activity);
                dialog.show();
            } catch (Exception e) {
            }
        }
    }
}
