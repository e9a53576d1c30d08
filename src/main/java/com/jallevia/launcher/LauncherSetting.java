package com.jallevia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.setting.sub.HomeReset;

public class LauncherSetting extends PreferenceActivity {
    public static CheckBoxPreference mMissedCallCount;
    public static CheckBoxPreference mUnreadSMSCount;
    public static CheckBoxPreference mUnreadGmailCount;
    /** The sub-screen a start asked for ("gesture", "dock", "folder"); null for the main screen. */
    public static String tempKey;

    public static void startLauncherSetting(Context context) {
        startLauncherSetting(context, null);
    }

    public static void startLauncherSetting(Context context, String key) {
        tempKey = key;
        Intent intent = new Intent(context, LauncherSetting.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void GAOnPreferenceClick(Preference preference) {
        EventLogger.logEvent(preference.getContext(), "setting_click", String.valueOf(preference.getKey()));
    }

    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        EventLogger.logEvent(preference.getContext(), "setting_change", preference.getKey() + "=" + newValue);
    }

    public static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        EventLogger.logEvent(context, "prime_feature_enable", screen + ":" + feature);
    }

    public static void GAOnImportAndGuide(String event, String label, Context context) {
        EventLogger.logEvent(context, event, label);
    }

    /** Puts the prime gate ($100) in front of the preference's click listener. */
    public static void setupPrimePreferenceClick(Context context, Preference preference) {
        preference.setOnPreferenceClickListener(
                new LauncherSetting$100(context, preference.getOnPreferenceClickListener()));
    }

    /** Marks a prime preference with the prime badge. */
    public static void setupPrimePreferenceLayout(Preference preference) {
        preference.setWidgetLayoutResource(com.model.x.launcher.R.layout.pref_prime_widget);
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** True when the system's chooser activity exists, so the home choice can be asked through it. */
    public static boolean isExistComponent(Context context) {
        try {
            context.getPackageManager().getActivityInfo(
                    new ComponentName("android", "com.android.internal.app.ResolverActivity"), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the home chooser: a second home activity (HomeReset) is enabled for the start, so the
     * system asks again which home to use, and disabled after it.
     */
    public static void makeDefaultLauncherPre(Context context) {
        ComponentName reset = new ComponentName(context, HomeReset.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(home);
        } finally {
            pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
