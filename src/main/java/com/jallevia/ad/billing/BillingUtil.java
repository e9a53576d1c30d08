package com.jallevia.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.jallevia.launcher.util.AppUtil;
import com.model.x.launcher.R;

import java.util.List;

/** The prime gates: a feature is locked until billing has reported the prime purchase. */
public final class BillingUtil {
    /**
     * Compared exactly with each purchase's product id in grantIfPurchased.
     */
    public static final String SKU_PRIME = "x_launcher_pro_onetime_buy";

    private BillingUtil() {
    }

    public static void setPrimeUser(Context context) {
        // Written synchronously with commit before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(AppUtil.KEY_PRIME_USER, true).commit();
    }

    /** Grants prime when the list holds the prime item as PURCHASED. */
    static void grantIfPurchased(Context context, List<Purchase> purchases) {
        // A failed query gives null, which grants nothing.
        if (purchases == null) {
            return;
        }
        for (Purchase p : purchases) {
            // Pending purchases are skipped; only PURCHASED counts. Nothing here ever revokes
            // prime.
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && SKU_PRIME.equals(p.getSku())) {
                setPrimeUser(context);
            }
        }
    }

    /** True when the billing service can be reached to buy prime. */
    public static boolean isBillingAvailable(Activity activity) {
        BillingManager manager = new BillingManager(activity, purchases -> { });
        boolean ready = manager.isReady();
        // The connection is ended before returning.
        manager.destroy();
        return ready;
    }

    /** True (and the upgrade offer shown) when the user is not prime. */
    public static boolean checkPrime(Activity activity) {
        // Prime users pass with no dialog.
        if (AppUtil.isPrimeUser(activity)) {
            return false;
        }
        AppUtil.showPremiumDialog(activity, "check_prime");
        return true;
    }

    public static boolean isPrimeFeatureLocked(Context context) {
        if (AppUtil.isPrimeUser(context)) {
            return false;
        }
        // Same rule as checkPrime for any Context; the offer is shown only when it is an Activity,
        // otherwise the result is just true.
        if (context instanceof Activity) {
            AppUtil.showPremiumDialog((Activity) context, "prime_feature");
        }
        return true;
    }

    public static void handlePurchaseFail(Activity activity, BillingManager manager) {
        // Only a short toast; the screen stays as it is.
        Toast.makeText(activity, R.string.prime_purchase_failed, Toast.LENGTH_SHORT).show();
    }
}
