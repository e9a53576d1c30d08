/*
 * Shows the search page styles as a single-choice list with the stored style checked; a tap stores
 * the matching style name, returns RESULT_OK and finishes.
 */
package com.jallevia.launcher;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.util.Arrays;

/** Lets the user choose the style of the search page; the choice is stored and the screen closes. */
public class SearchStyleActivity extends ListActivity {
    /**
     * Must keep the same order as the pref_search_page_style_entries array, since a row's position
     * indexes this array and the stored name's index here picks the checked row.
     */
    static final String[] PAGES = {"enhanced_search_page", "native_search_page", "google_search_page"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.pref_search_page_style_entries)));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemChecked(Arrays.asList(PAGES).indexOf(SettingData.getDesktopSearchPage(this)), true);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        SettingData.setDesktopSearchPage(this, PAGES[position]);
        setResult(RESULT_OK);
        finish();
    }
}
