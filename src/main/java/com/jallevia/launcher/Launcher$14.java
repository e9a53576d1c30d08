/*
 * Checked-change listener that saves the new state of the rarely-used-icon option and mirrors it
 * onto the captured checkbox.
 */
package com.jallevia.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$14 implements CompoundButton.OnCheckedChangeListener {
    final Launcher this$0;
    final CheckBox val$tidyIconWithRarely;

    Launcher$14(Launcher launcher, CheckBox checkBox) {
        this.this$0 = launcher;
        this.val$tidyIconWithRarely = checkBox;
    }

    public final void onCheckedChanged(CompoundButton view, boolean isCheck) {
        SettingData.setTidyIconWithRarely(this.this$0, isCheck);
        // If this listener sits on that same checkbox, setChecked with an unchanged value fires no
        // further callback, so no loop arises.
        this.val$tidyIconWithRarely.setChecked(isCheck);
    }
}
