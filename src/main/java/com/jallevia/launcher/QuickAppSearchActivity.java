/*
 * Hosts the quick search settings: it loads the preference XML, styles the list and back arrow for
 * night mode and the launcher model, and lets the user pick one of two keyboard styles. A choice
 * is stored through SettingData, shown as the summary, and announced with a "quick_search_update"
 * broadcast so the search screen can refresh its data.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.setting.sub.IconListPreference;

/**
 * 设置中的极速搜索界面
 */
public class QuickAppSearchActivity extends BaseSettingActivity {
    IconListPreference pref_quick_search_keyboard = null;
    /**
     * The two localized keyboard style names, read at the end of onCreate, which runs before the
     * user can change the preference.
     */
    String mKeyboardStyle1;
    String mKeyboardStyle2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.launcher_settings_quick_search);

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(false);
        }

        pref_quick_search_keyboard = (IconListPreference) findPreference("pref_quick_search_keyboard_style");
        if (pref_quick_search_keyboard != null) {
            pref_quick_search_keyboard.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference p, Object value) {

                    // The new value is compared with both style names; a match updates the
                    // summary, the selected value and the stored setting. A string that matches
                    // neither changes nothing, but the broadcast is still sent.
                    if (value instanceof String) {
                        String quickSearchKeyboard = (String) value;

                        if (TextUtils.equals(quickSearchKeyboard, mKeyboardStyle1)) {
                            pref_quick_search_keyboard.setSummary(mKeyboardStyle1);
                            pref_quick_search_keyboard.setValue(mKeyboardStyle1);
                            SettingData.setQuickSearchKeyboardStyle(QuickAppSearchActivity.this, mKeyboardStyle1);
                        } else if (TextUtils.equals(quickSearchKeyboard, mKeyboardStyle2)) {
                            pref_quick_search_keyboard.setSummary(mKeyboardStyle2);
                            pref_quick_search_keyboard.setValue(mKeyboardStyle2);
                            SettingData.setQuickSearchKeyboardStyle(QuickAppSearchActivity.this, mKeyboardStyle2);
                        }
                        //更改完之后发送广播，让极速搜索界面更新数据
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("quick_search_update");
                        sendBroadcast(intent);
                    }

                    // Returning false stops the preference from saving the new value itself, since
                    // setValue above has already applied it.
                    return false;
                }
            });
        }

        ListView listView = getListView();
        if (listView != null) {
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            // isNightMode is inherited from BaseSettingActivity; in night mode the list gets a
            // 1-pixel divider in the line colour and the item background colour.
            if (isNightMode) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        // 改back arrow icon
        getResources();
        int id = Resources.getSystem().getIdentifier("up", "id", "android");
        String upText = getString(id);
        if (upText != null) {
            ImageView upButton = (ImageView) findViewById(id);
            // The standard back icon is used in night mode or for any model other than
            // "launcher_model_normal"; only the normal model in day mode gets the "_black" icon.
            if (SettingData.getNightModeEnable(this) || !mModel.equals("launcher_model_normal")) {
                upButton.setImageResource(R.drawable.setting_icon_back);
            } else {
                upButton.setImageResource(R.drawable.setting_icon_back_black);
            }

        }

        mKeyboardStyle1 = getResources().getString(R.string.quick_search_keyboard_style_a);
        mKeyboardStyle2 = getResources().getString(R.string.quick_search_keyboard_style_b);

        // Plays the right-to-left enter and exit animations when this screen opens.
        overridePendingTransition(R.anim.activity_right_to_left_enter, R.anim.activity_right_to_left_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up item closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
