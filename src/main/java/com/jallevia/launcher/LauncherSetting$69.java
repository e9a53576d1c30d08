/*
 * Checks a launcher model choice before it is applied. The normal model is always accepted. The
 * two plugin models are accepted only when their plugin package is installed; otherwise a toast
 * asks for the plugin, its store page opens, and the change is rejected. Accepted values go to
 * SettingData.switchLauncherModel, and the listener returns true so the preference stores them.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$69 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting this$0;

    LauncherSetting$69(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean result = true;

        // This branch is empty on purpose, so result stays true.
        if (TextUtils.equals(((CharSequence) newValue), "launcher_model_normal")) {
            // the normal model needs no plugin
        }
        else if (TextUtils.equals(((CharSequence) newValue), "launcher_model_s10")) {
            if (!AppUtil.isInstalledPackage(this.this$0, "com.model.x.launcher.s10.plugin")) {

                Toast.makeText(this.this$0, "Please install Model S10 Plugin", Toast.LENGTH_SHORT).show();
                AppUtil.gotoGooglePlay(this.this$0, "com.model.x.launcher.s10.plugin");
                result = false;
            }
        }
        else if (TextUtils.equals(((CharSequence) newValue), "launcher_model_ios")) {
            if (!AppUtil.isInstalledPackage(this.this$0, "com.model.x.launcher.os.plugin")) {

                Toast.makeText(this.this$0, "Please install Model IOS Plugin", Toast.LENGTH_SHORT).show();
                AppUtil.gotoGooglePlay(this.this$0, "com.model.x.launcher.os.plugin");
                result = false;
            }
        }
        else {
            // Unknown values are rejected without any message.
            result =  false;
        }
        // switchLauncherModel runs only for accepted values, so a rejected choice leaves both the
        // model and the stored preference unchanged.
        if (result) {
            SettingData.switchLauncherModel(this.this$0, ((String) newValue));
        }
        return result;
    }
}
