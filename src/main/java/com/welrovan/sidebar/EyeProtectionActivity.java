package com.welrovan.sidebar;

import android.app.Activity;

/** The eye protection (blue light filter) screen. */
public class EyeProtectionActivity extends Activity {
}
