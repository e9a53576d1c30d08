/*
 * Builds the premium features settings screen: it picks the preference XML by launcher model, adds
 * a header and a footer with a buy button, and wires each feature entry either to a dialog with
 * directions or to another settings screen. Purchases go through a BillingManager that is created
 * at the end of onCreate. The buy button launches the one-time in-app purchase, and
 * onPurchasesUpdated marks the user as prime once that product is reported purchased. A broadcast
 * receiver that is not exported passes purchase-failure signals to BillingUtil, and onDestroy
 * unregisters it and destroys the billing manager.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.ad.billing.BillingManager;
import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.UIUtil;

import java.util.List;

public class PrimeFeaturesPrefActivity
        extends PreferenceActivity
        implements BillingManager.BillingListener {

    private DeviceProfile mProfile = null;

    /**
     * Opens this screen from any context and returns true in every case, whether or not the launch
     * succeeds.
     */
    public static boolean startActivity(Context context) {
        Intent settingsActivity = new Intent(context, PrimeFeaturesPrefActivity.class);
        context.startActivity(settingsActivity);
        return true;
    }

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set to true by onPurchasesUpdated when the pro product is reported purchased.
     */
    private boolean isCharge = false;
    private Button prime_features_button;
    /**
     * Holds the most recent directions dialog; each click on the desktop or lock entry replaces it
     * with a new one.
     */
    Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mModel = SettingData.getLauncherModel(this);
        SettingData.getNightModeEnable(this);
        // "launcher_model_ios" loads the "_i" preference XML, and any other model loads the
        // default XML.
        switch (mModel) {
            case "launcher_model_ios": {
                addPreferencesFromResource(R.xml.launcher_setting_prime_features_i);
                break;
            }
            default: {
                addPreferencesFromResource(R.xml.launcher_setting_prime_features);
                break;
            }
        }

        ActionBar actionBar = getActionBar();
        // 改back arrow icon
        getResources();
        // Looks up the platform's "up" view id by name so the action bar's up arrow can show the
        // app's own back icon instead.
        int id = Resources.getSystem().getIdentifier("up", "id", "android");
        String upText = getString(id);
        if (upText != null) {
            ImageView upButton = (ImageView) findViewById(id);
            upButton.setImageResource(R.drawable.setting_icon_back);
        }

        if (actionBar != null) {
            actionBar.setTitle(R.string.pref_prime_features_title);
        }

        ListView listView = getListView();
        if (listView != null) {
            listView.setFooterDividersEnabled(false);
            // Horizontal padding is cleared while top and bottom padding are kept, so the header
            // and footer span the full width; the list's parent gets the same treatment below.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());

            View layout = View.inflate(this, R.layout.prime_features_foot, null);
            View head = View.inflate(this, R.layout.prime_features_head, null);
            // The footer's buy button is kept in a field because its click listener is attached
            // later in onCreate.
            prime_features_button = (Button) layout.findViewById(R.id.prime_features_buy);

            listView.addFooterView(layout);
            listView.addHeaderView(head);

            View parent = (View) listView.getParent();
            if (parent != null) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
        }

        // Die right here because we don't have a grid size here
        if (LauncherAppState.getInstance().getDynamicGrid() == null) {
            // Finishing here skips the receiver registration and the billing setup below, which is
            // why onDestroy null-checks both of them.
            finish();
            return;
        }

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(false);
        }

        Preference pref = findPreference("pref_prime_features_desktop");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {

                    // Each click builds a new dialog with the desktop directions text and image,
                    // and a touch outside the dialog dismisses it.
                    mDialog = new Dialog(PrimeFeaturesPrefActivity.this, R.style.prime_features_dialog);
                    mDialog.setContentView(R.layout.prime_features_dialog);
                    ImageView imageview = (ImageView)mDialog.findViewById(R.id.prime_features_dialog_imageview);
                    TextView textview = (TextView)mDialog.findViewById(R.id.prime_features_dialog_textview);
                    textview.setText(R.string.pref_prime_features_desktop_directions);
                    imageview.setBackgroundResource(R.drawable.prime_features_desktop);
                    mDialog.setCanceledOnTouchOutside(true);

                    // x = 0 and y = 40 move the dialog window 0 pixels sideways and 40 pixels from
                    // its gravity position; onWindowAttributesChanged applies this before show.
                    WindowManager.LayoutParams layoutparams = mDialog.getWindow().getAttributes();
                    layoutparams.x = 0;
                    layoutparams.y = 40;
                    mDialog.onWindowAttributesChanged(layoutparams);
                    mDialog.show();

                    // Returning false reports the click as not handled, so the preference's
                    // default click handling still runs.
                    return false;
                }
            });
        }

        pref = findPreference("pref_prime_features_lock");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // Same dialog as the desktop entry, but with the lock directions text and
                    // image.
                    mDialog = new Dialog(PrimeFeaturesPrefActivity.this, R.style.prime_features_dialog);
                    mDialog.setContentView(R.layout.prime_features_dialog);
                    ImageView imageview = (ImageView)mDialog.findViewById(R.id.prime_features_dialog_imageview);
                    TextView textview = (TextView)mDialog.findViewById(R.id.prime_features_dialog_textview);
                    textview.setText(R.string.pref_prime_features_lock_directions);
                    imageview.setBackgroundResource(R.drawable.prime_features_lock);
                    mDialog.setCanceledOnTouchOutside(true);

                    WindowManager.LayoutParams layoutparams = mDialog.getWindow().getAttributes();
                    layoutparams.x = 0;
                    layoutparams.y = 40;
                    mDialog.onWindowAttributesChanged(layoutparams);
                    mDialog.show();
                    return false;
                }
            });
        }

        pref = findPreference("pref_prime_features_drawer");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // The drawer entry opens DrawerPrefActivity directly, while the gesture, dock
                    // and folder entries below go through LauncherSetting with a section key.
                    Intent drawerActivity = new Intent(PrimeFeaturesPrefActivity.this, DrawerPrefActivity.class);
                    PrimeFeaturesPrefActivity.this.startActivity(drawerActivity);
                    return false;
                }
            });
        }

        pref = findPreference("pref_prime_features_theme");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // The theme entry opens the theme store's tab host activity.
                    Intent themeIntent = new Intent(PrimeFeaturesPrefActivity.this, KKStoreTabHostActivity.class);
                    PrimeFeaturesPrefActivity.this.startActivity(themeIntent);
                    return false;
                }
            });
        }

        pref = findPreference("pref_prime_features_gesture");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.startLauncherSetting(PrimeFeaturesPrefActivity.this, "gesture");
                    return false;
                }
            });
        }
        pref = findPreference("pref_prime_features_dock");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.startLauncherSetting(PrimeFeaturesPrefActivity.this, "dock");
                    return false;
                }
            });
        }
        pref = findPreference("pref_prime_features_folder");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.startLauncherSetting(PrimeFeaturesPrefActivity.this, "folder");
                    return false;
                }
            });
        }

        // A null intent is ignored, and failures are passed to BillingUtil only when the billing
        // manager exists.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                if (null != mBillingManager) {
                    BillingUtil.handlePurchaseFail(PrimeFeaturesPrefActivity.this, mBillingManager);
                }
            }
        };

        // The action is this class's full name joined directly to the suffix with no separator, so
        // a sender must build exactly the same string; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching this receiver.
        IntentFilter filter = new IntentFilter(PrimeFeaturesPrefActivity.class.getName()
                + "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT");
        registerReceiver(mBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED);

        prime_features_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击购买按钮埋点
                EventLogger.logEvent(getApplicationContext(), "prime_feature_click_buy");

                if (mBillingManager != null) {
                    // A user who is already prime only sees a toast; otherwise the click is logged
                    // and the one-time pro product is bought as an "inapp" purchase.
                    if (AppUtil.isPrimeUser(PrimeFeaturesPrefActivity.this)) {
                        Toast.makeText(PrimeFeaturesPrefActivity.this, R.string.prime_user, Toast.LENGTH_SHORT).show();
                    } else {
                        EventLogger.logEvent(PrimeFeaturesPrefActivity.this, "new_prime_proversion_icon_click_p", "upgrate");
                        mBillingManager.launchPurchase("x_launcher_pro_onetime_buy", "inapp");
                    }
                }
            }
        });

        // The activity is passed as both the context and the BillingListener, so purchase results
        // come back to onPurchasesUpdated.
        mBillingManager = new BillingManager(this, this);
        EventLogger.logEvent(getApplicationContext(), "prime_feature_show");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isAboveL = Utilities.ATLEAST_LOLLIPOP;
        boolean result = super.onCreateOptionsMenu(menu);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // 0xFF42A5F5 is an opaque ARGB colour; the same value goes to the status bar below so
            // the two bars match.
            actionBar.setBackgroundDrawable(new ColorDrawable(0xFF42A5F5));
        }
        if (isAboveL) {
            // With no action bar, a height of 0 is passed to UIUtil.
            int actionBarHeight = actionBar != null ? actionBar.getHeight() : 0;
            UIUtil.setWindowStatusBarColor(getWindow(), 0xFF42A5F5, actionBarHeight);
        }
        return result;
    }

    public BillingManager mBillingManager;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home/up item closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPurchasesUpdated(List<Purchase> purchases) {
        // A null list is ignored. Every entry is checked, and only one in the PURCHASED state for
        // "x_launcher_pro_onetime_buy" sets the prime flag. For example, with a pending pro
        // purchase followed by a completed one, only the second entry takes effect.
        if (purchases != null) {
            for(int i = 0; i< purchases.size(); i++){
                Purchase purchase = purchases.get(i);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && TextUtils.equals(purchase.getSku(), "x_launcher_pro_onetime_buy")){
                    BillingUtil.setPrimeUser(getApplicationContext());
                    isCharge = true;
                }
            }
        }
    }
}
