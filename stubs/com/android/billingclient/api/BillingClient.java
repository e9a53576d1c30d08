/*
 * Stand-in for Google Play Billing's client (com.android.billingclient.api), which can't be had here.
 * It connects, owns no purchase and shows no store sheet: a launched flow waits for an answer that only
 * a test's own call to deliverPurchases gives, so nothing is ever bought by itself.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    private static BillingClient sWaiting;

    private final PurchasesUpdatedListener mListener;
    // The items the store records as owned, kept with the app's data as a device keeps them.
    private final SharedPreferences mOwned;
    private boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mListener = listener;
        mOwned = context.getApplicationContext().getSharedPreferences("billing_stand_in_owned", Context.MODE_PRIVATE);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Accepts a null listener and a missing enablePendingPurchases call, which the real
         * builder rejects with an exception.
         */
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Connects at once and calls back on this thread, where the real client answers
        // asynchronously.
        mReady = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return mReady;
    }

    public void endConnection() {
        mReady = false;
        if (sWaiting == this) {
            sWaiting = null;
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        }
        sWaiting = this;
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (String sku : mOwned.getAll().keySet()) {
            owned.add(new Purchase(sku, Purchase.PurchaseState.PURCHASED));
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), owned);
    }

    /** The store's answer to the flow that waits; called only by tests. Purchased items stay owned. */
    public static void deliverPurchases(int responseCode, List<Purchase> purchases) {
        BillingClient client = sWaiting;
        sWaiting = null;
        if (client != null && responseCode == BillingResponseCode.OK && purchases != null) {
            for (Purchase p : purchases) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    client.mOwned.edit().putBoolean(p.getSku(), true).commit();
                }
            }
        }
        if (client != null && client.mListener != null) {
            client.mListener.onPurchasesUpdated(new BillingResult(responseCode), purchases);
        }
    }
}
