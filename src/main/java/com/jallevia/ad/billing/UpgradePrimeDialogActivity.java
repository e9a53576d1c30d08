/*
 * Shows the prime upgrade dialog and runs its purchase. The BillingManager made in onCreate
 * reports the owned purchases once connected, and later the result of a purchase. Each report goes
 * through grantIfPurchased, and the dialog closes as soon as the user is prime. A user who already
 * owns prime therefore sees it close by itself.
 */
package com.jallevia.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.jallevia.launcher.util.AppUtil;
import com.model.x.launcher.R;

import java.util.List;

/** The prime offer: buy prime through billing, or close. */
public class UpgradePrimeDialogActivity extends Activity implements BillingManager.BillingListener {
    public static boolean isFirstPrompt;

    private BillingManager mBillingManager;

    public static void start(Context context) {
        AppUtil.startActivity(context, new Intent(context, UpgradePrimeDialogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        mBillingManager = new BillingManager(this, this);
        findViewById(R.id.prime_upgrade_button).setOnClickListener(v -> {
            if (AppUtil.isPrimeUser(this)) {
                Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
            } else {
                // "inapp" matches the purchase type that BillingManager queries on connection.
                mBillingManager.launchPurchase(BillingUtil.SKU_PRIME, "inapp");
            }
        });
        findViewById(R.id.prime_close_button).setOnClickListener(v -> finish());
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        BillingUtil.grantIfPurchased(this, purchases);
        if (AppUtil.isPrimeUser(this)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing connection opened in onCreate.
        mBillingManager.destroy();
    }
}
