/*
 * Wraps another click listener behind a prime check. After GAOnPreferenceClick, prime users and
 * devices without billing get the wrapped listener called and the click marked handled. Everyone
 * else gets false, so the framework's default click handling continues and oldListener is not
 * called.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$100 implements Preference.OnPreferenceClickListener {
    final Context context;
    final Preference.OnPreferenceClickListener oldListener;

    LauncherSetting$100(Context paramContext, Preference.OnPreferenceClickListener paramOnPreferenceClickListener) {
        super();
        context = paramContext;
        oldListener = paramOnPreferenceClickListener;
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        LauncherSetting.GAOnPreferenceClick(paramPreference);
        if (AppUtil.isPrimeUser(context)) {
            if (oldListener != null) oldListener.onPreferenceClick(paramPreference);
            return true;
        }
        // The context is cast to Activity for the billing check, so it must be an Activity.
        if (!BillingUtil.isBillingAvailable((Activity) context)) {
            if (oldListener != null) oldListener.onPreferenceClick(paramPreference);
            return true;
        }
        return false;
    }
}
