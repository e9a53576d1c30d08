/*
 * Lists colour names and stores the tapped position under KEY_COLOR plus the widget's item id in
 * the default shared preferences, then closes. No result is set: FreeStyleWidget listens to those
 * preferences while attached and reapplies when the value changes. The order of
 * free_style_color_entries has to match FreeStyleWidget.COLORS.
 */
package com.jallevia.widget.freestyle;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.x.launcher.R;

/** The text colour of one free-style widget (from its long-press menu); the widget follows at once. */
public class FreeStyleSettingActivity extends ListActivity {
    static final String KEY_COLOR = "free_style_color_";

    /**
     * Started without a result, unlike the style picker, since the widget already exists.
     */
    public static void startSettingActivity(Activity launcher, int itemId) {
        launcher.startActivity(new Intent(launcher, FreeStyleSettingActivity.class).putExtra("appWidgetId", itemId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.free_style_color_entries)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position is the index FreeStyleWidget uses into COLORS.
        FreeStyleWidget.prefs(this).edit()
                .putInt(KEY_COLOR + getIntent().getIntExtra("appWidgetId", -1), position).apply();
        finish();
    }
}
