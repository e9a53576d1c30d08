/*
 * Stand-in for Google Play Billing's client (com.android.billingclient.api), which can't be had here.
 * It connects, owns no purchase and shows no store sheet: a launched flow waits for an answer that only
 * a test's own call to deliverPurchases gives, so nothing is ever bought by itself.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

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

    private static final List<Purchase> sOwned = new ArrayList<>();
    private static BillingClient sWaiting;

    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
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
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(sOwned));
    }

    /** The store's answer to the flow that waits; called only by tests. Purchased items stay owned. */
    public static void deliverPurchases(int responseCode, List<Purchase> purchases) {
        BillingClient client = sWaiting;
        sWaiting = null;
        if (responseCode == BillingResponseCode.OK && purchases != null) {
            for (Purchase p : purchases) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    sOwned.add(p);
                }
            }
        }
        if (client != null && client.mListener != null) {
            client.mListener.onPurchasesUpdated(new BillingResult(responseCode), purchases);
        }
    }
}
