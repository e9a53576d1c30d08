package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

public class LauncherSetting extends PreferenceActivity {
    public static CheckBoxPreference mMissedCallCount;
    public static CheckBoxPreference mUnreadSMSCount;
    public static CheckBoxPreference mUnreadGmailCount;
}
