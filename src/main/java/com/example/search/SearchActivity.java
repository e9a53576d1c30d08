/*
 * Lets the user find an installed app by typing part of its name, then start it with a tap.
 * onCreate loads the launcher activities once into mAll. Each edit of the header field runs
 * search, which rebuilds mShown and the adapter side by side, so the list row after the header at
 * index i is mShown entry i. A tapped row starts that activity in a new task and closes the
 * search.
 */
package com.example.search;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The search page: lists the installed apps whose name holds what is typed; a tap starts one. */
public class SearchActivity extends ListActivity {
    static final String EXTRA_FROM_DRAWER = "from_drawer";
    /**
     * Every launcher activity, filled once in onCreate. Apps installed later appear only when the
     * activity is created again.
     */
    private final List<ResolveInfo> mAll = new ArrayList<>();
    final List<ResolveInfo> mShown = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;
    EditText mInput;

    public static void start(Activity activity, boolean fromDrawer) {
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra(EXTRA_FROM_DRAWER, fromDrawer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAll.addAll(getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        mInput = new EditText(this);
        mInput.setSingleLine(true);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // The header is not selectable, so taps on the field never reach onListItemClick. On older
        // platform versions a header must be added before the adapter is set.
        getListView().addHeaderView(mInput, null, false);
        setListAdapter(mAdapter);
    }

    /** An empty query shows nothing. */
    void search(String query) {
        PackageManager pm = getPackageManager();
        // The query is trimmed and lowercased in the default locale, as each label is below, so "
        // Ma " matches "Camera".
        String q = query.trim().toLowerCase(Locale.getDefault());
        mShown.clear();
        mAdapter.clear();
        if (!q.isEmpty()) {
            for (ResolveInfo info : mAll) {
                CharSequence label = info.loadLabel(pm);
                if (label.toString().toLowerCase(Locale.getDefault()).contains(q)) {
                    mShown.add(info);
                    mAdapter.add(label);
                }
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Row positions count the header, so position 1 is mShown entry 0.
        ResolveInfo info = mShown.get(position - l.getHeaderViewsCount());
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
