package com.jallevia.launcher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.jallevia.ad.billing.UpgradePrimeDialogActivity;
import com.jallevia.analytics.EventLogger;

/**
 * App-wide helpers: version stamps, prime status, store links and sharing.
 */
public final class AppUtil {
    /** Set by the billing code once a purchase is reported PURCHASED. */
    public static final String KEY_PRIME_USER = "key_prime_user";

    /** The components of a ";"-joined list of flattened names; an unreadable entry gives null. */
    public static java.util.ArrayList<android.content.ComponentName> getComponentNameList(String list) {
        java.util.ArrayList<android.content.ComponentName> names = new java.util.ArrayList<>();
        // A null or empty list gives an empty result, and empty pieces from a doubled or trailing
        // ";" are skipped.
        for (String name : (list == null ? "" : list).split(";")) {
            if (!name.isEmpty()) {
                names.add(android.content.ComponentName.unflattenFromString(name));
            }
        }
        return names;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** True when the version first installed is older than the running one. */
    public static boolean isOldUser(Context context) {
        // With no stamp, the running version is the default, so a first run is not old until
        // setCurrentVersion has stored an older code.
        int primary = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("key_primary_version", getVersionCode(context));
        return primary < getVersionCode(context);
    }

    public static boolean isPrimeUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PRIME_USER, false);
    }

    /** Offers prime to a user who is not prime; from names the place that asks. */
    public static void showPremiumDialog(Activity activity, String from) {
        if (isPrimeUser(activity)) {
            return;
        }
        // Logged before the dialog starts, so every shown offer is counted together with its
        // place.
        EventLogger.logEvent(activity, "prime_offer_show", from);
        UpgradePrimeDialogActivity.start(activity);
    }

    /** Stamps the running version as the user's version, so the upgrade is handled once. */
    public static void setCurrentVersion(Context context) {
        // commit writes synchronously, so the stamp is on disk before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_primary_version", getVersionCode(context)).commit();
    }

    public static boolean isChineseLang() {
        // Only the language code is compared, so every Chinese region and script matches.
        return java.util.Locale.getDefault().getLanguage().equals("zh");
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            // Throws NameNotFoundException for a package that is not installed; on Android 11 and
            // later, packages hidden by visibility rules count as missing.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts intent from any context; from one that is no Activity it starts in a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a context that is no Activity unless this
            // flag is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the app's store page, in the store app when there is one, else in the browser. */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No app takes market: links, so the store's web page is opened instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens a store link in the store app when it can take it, else in the browser. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        // Pinned to the Play Store app, so another store or a chooser does not take the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Clearing the package lets any handler of the URL, such as a browser, open it.
            intent.setPackage(null);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // NEW_TASK because context may be no Activity.
        context.startActivity(Intent.createChooser(intent, context.getString(com.model.x.launcher.R.string.share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
