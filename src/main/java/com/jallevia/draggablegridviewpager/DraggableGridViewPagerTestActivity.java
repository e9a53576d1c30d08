/*
 * Lets the user reorder the drawer's apps in a plain list and saves that order to default
 * preferences. onCreate lists the launcher activities sorted by the saved order. Each tap swaps an
 * app with the one above it, in both mApps and the adapter. The confirm footer saves the new order
 * with setCustomOrder and returns RESULT_OK. getCustomOrder and setCustomOrder share one format,
 * so other screens can read the order back.
 */
package com.jallevia.draggablegridviewpager;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's custom order: the apps in their present order; a tap moves an app one place up.
 * Confirming stores the order (read by the drawer's custom sort) and answers RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends ListActivity {
    public static final String KEY_CUSTOM_ORDER = "pref_drawer_custom_order";
    final ArrayList<ResolveInfo> mApps = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;

    /** The stored order: flattened components, each followed by ";". */
    public static List<String> getCustomOrder(android.content.Context context) {
        ArrayList<String> order = new ArrayList<>();
        // A value such as "a/.A;b/.B;" gives [a/.A, b/.B]; empty pieces are skipped.
        for (String cn : PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CUSTOM_ORDER, "").split(";")) {
            if (!cn.isEmpty()) {
                order.add(cn);
            }
        }
        return order;
    }

    /** Stores the order (flattened components) as getCustomOrder reads it. */
    public static void setCustomOrder(android.content.Context context, List<String> order) {
        StringBuilder keys = new StringBuilder();
        for (String cn : order) {
            keys.append(cn).append(';');
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_CUSTOM_ORDER, keys.toString()).apply();
    }

    /**
     * The key is a flattened ComponentName, "package/class", the same form stored in the order.
     */
    static String keyOf(ResolveInfo info) {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        mApps.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        List<String> order = getCustomOrder(this);
        // Apps in the saved order come first, in that order. Apps missing from it, such as ones
        // installed after saving, follow, sorted by label ignoring case.
        mApps.sort((a, b) -> {
            int ia = order.indexOf(keyOf(a));
            int ib = order.indexOf(keyOf(b));
            if (ia < 0 || ib < 0) {
                return ia < 0 && ib < 0 ? String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm))) : (ia < 0 ? 1 : -1);
            }
            return ia - ib;
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        for (ResolveInfo info : mApps) {
            mAdapter.add(info.loadLabel(pm));
        }
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> confirm());
        getListView().addFooterView(confirm);
        setListAdapter(mAdapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Position 0 has nothing above it, and position mApps.size() is the confirm footer, so
        // both are ignored.
        if (position > 0 && position < mApps.size()) {
            // With [A, B, C], a tap on position 2 gives [A, C, B].
            mApps.add(position - 1, mApps.remove(position));
            CharSequence label = mAdapter.getItem(position);
            // The label is removed and reinserted at position - 1 so the adapter stays row for row
            // with mApps.
            mAdapter.remove(label);
            mAdapter.insert(label, position - 1);
        }
    }

    void confirm() {
        ArrayList<String> order = new ArrayList<>();
        for (ResolveInfo info : mApps) {
            order.add(keyOf(info));
        }
        setCustomOrder(this, order);
        setResult(RESULT_OK);
        finish();
    }
}
