/* Stand-in for Google Play Billing's Purchase (see BillingClient). */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String mSku;
    private final int mState;

    /**
     * Unlike the library's Purchase, which is built from the store's purchase JSON and a
     * signature, this one takes its sku and state directly.
     */
    public Purchase(String sku, int purchaseState) {
        mSku = sku;
        mState = purchaseState;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return mState;
    }

    public static class PurchasesResult {
        private final BillingResult mResult;
        private final List<Purchase> mList;

        PurchasesResult(BillingResult result, List<Purchase> list) {
            mResult = result;
            mList = list;
        }

        public int getResponseCode() {
            return mResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return mList;
        }
    }
}
