package com.jallevia.ad.billing;

import android.app.Activity;

/** Prime checks for screens outside the settings. */
public final class BillingHelper {
    private BillingHelper() {
    }

    /** True when the feature stays locked (the user is not prime; the offer is shown). */
    public static boolean checkPremium(Activity activity) {
        // Note the sense: true means not prime, and the offer is shown as a side effect.
        return BillingUtil.checkPrime(activity);
    }

    /** Asks billing again for the owned purchases, so a purchase made elsewhere grants prime. */
    public static void resumePremium(Activity activity) {
        // Granting goes through grantIfPurchased, which only sets prime and never clears it.
        new BillingManager(activity, purchases -> BillingUtil.grantIfPurchased(activity, purchases)).destroy();
    }
}
