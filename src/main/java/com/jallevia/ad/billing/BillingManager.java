/*
 * Wraps one BillingClient connection for an activity. The constructor starts connecting; once
 * setup succeeds, the owned in-app purchases go to the BillingListener. A later purchase result
 * arrives through onPurchasesUpdated. Successes go to the same listener, and failures other than a
 * user cancel become the ACTION_PURCHASE_FAIL broadcast. Callers end the connection with destroy.
 */
package com.jallevia.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Connects to the billing client, reports the owned purchases and runs a purchase flow. */
public class BillingManager implements PurchasesUpdatedListener {
    /** Sent when a purchase fails; the prime screen listens for it. */
    public static final String ACTION_PURCHASE_FAIL =
            "com.jallevia.launcher.PrimeFeaturesPrefActivity" + "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT";

    public interface BillingListener {
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingListener mListener;
    private final BillingClient mClient;

    public BillingManager(Activity activity, BillingListener listener) {
        mActivity = activity;
        mListener = listener;
        mClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        mClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On any other setup result the listener hears nothing, so callers get no call at
                // all when billing is unavailable.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mListener.onPurchasesUpdated(
                            mClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * startConnection is asynchronous, so this can be false right after construction.
     */
    public boolean isReady() {
        return mClient.isReady();
    }

    public void launchPurchase(String sku, String type) {
        BillingResult result = mClient.launchBillingFlow(mActivity,
                BillingFlowParams.newBuilder().setSku(sku).setType(type).build());
        // A flow that cannot start is routed through onPurchasesUpdated with a null list. It then
        // produces the same failure broadcast as a failed purchase.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(result, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            mListener.onPurchasesUpdated(purchases);
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            // setPackage limits the broadcast to receivers in this app.
            mActivity.sendBroadcast(new Intent(ACTION_PURCHASE_FAIL).setPackage(mActivity.getPackageName()));
        }
    }

    public void destroy() {
        mClient.endConnection();
    }
}
