/*
 * Lists the layout names and saves the tapped position under KEY_STYLE plus the item id from the
 * starting intent, then returns RESULT_OK with that id. FreeStyleWidget reads the same key and
 * uses the position as an index into its STYLES, so the list order has to match that array.
 * Backing out sets no result, so the caller gets the Activity default, RESULT_CANCELED.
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

/** Chooses the layout of one free-style widget; when adding, the widget is placed once one is chosen. */
public class FreeStyleSelectStyleActivity extends ListActivity {
    /**
     * The request code the launcher sees in onActivityResult for this picker.
     */
    public static final int REQUEST_CODE = 104;
    static final String KEY_STYLE = "free_style_style_";

    public static void start(Activity launcher, int itemId, boolean isAdd) {
        launcher.startActivityForResult(new Intent(launcher, FreeStyleSelectStyleActivity.class)
                .putExtra("appWidgetId", itemId).putExtra("is_add", isAdd), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.free_style_entries)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // -1 when the extra is missing; the style is then stored under free_style_style_-1.
        int itemId = getIntent().getIntExtra("appWidgetId", -1);
        FreeStyleWidget.prefs(this).edit().putInt(KEY_STYLE + itemId, position).apply();
        // The item id goes back so the caller knows which widget the choice belongs to.
        setResult(RESULT_OK, new Intent().putExtra("appWidgetId", itemId));
        finish();
    }
}
