package com.jallevia.ad;

import android.content.Context;
import android.os.Bundle;

import com.jallevia.launcher.util.AppUtil;

public final class AdHelper {

    /** What the offer service is started with: the app's package and version and the prime state. */
    public static Bundle getOfferParams(Context context) {
        // Receivers read these keys by name and type: package as String, version_code as int,
        // prime as boolean.
        Bundle params = new Bundle();
        params.putString("package", context.getPackageName());
        params.putInt("version_code", AppUtil.getVersionCode(context));
        params.putBoolean("prime", AppUtil.isPrimeUser(context));
        return params;
    }
}
