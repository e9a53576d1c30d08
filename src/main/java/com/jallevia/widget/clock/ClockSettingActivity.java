package com.jallevia.widget.clock;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.x.launcher.R;

/**
 * The analog clock's style. Opened when the clock is added (the clock is placed only once a style
 * is chosen) and from the clock's long-press menu.
 */
public class ClockSettingActivity extends ListActivity {
    /** The request code Workspace$21 opens this with when the clock is added. */
    public static final int REQUEST_ADD = 101;
    static final String KEY_STYLE = "clock_widget_style";
    static final String EXTRA_IS_ADD = "is_add";

    /**
     * The result goes back to the caller under requestCode.
     */
    public static void start(Activity launcher, int requestCode, boolean isAdd) {
        launcher.startActivityForResult(new Intent(launcher, ClockSettingActivity.class)
                .putExtra(EXTRA_IS_ADD, isAdd), requestCode);
    }

    public static void startSettingActivity(Activity launcher, int requestCode, boolean isAdd) {
        start(launcher, requestCode, isAdd);
    }

    static int getStyle(Context context) {
        // Until a style is picked, 0 is used, which is the first entry.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_STYLE, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.clock_style_entries)));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Preselects the stored style.
        getListView().setItemChecked(getStyle(this), true);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The list position is stored as the style, so the order of clock_style_entries decides
        // which entry is the dark one (1). apply() updates memory at once, so getStyle sees it
        // right away.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_STYLE, position).apply();
        // RESULT_OK is set only when a style is picked. Leaving with back keeps the default
        // RESULT_CANCELED, so no clock is placed.
        setResult(RESULT_OK);
        finish();
    }
}
