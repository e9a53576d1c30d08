/* Stand-in for Google Play Billing's BillingFlowParams (see BillingClient). */
package com.android.billingclient.api;

public class BillingFlowParams {
    final String mSku;

    private BillingFlowParams(String sku) {
        mSku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mSku;

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        /**
         * The type is dropped here, while the library's builder keeps it with the sku.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSku);
        }
    }
}
