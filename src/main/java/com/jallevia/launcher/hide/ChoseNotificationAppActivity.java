/*
 * Shows every MAIN/LAUNCHER activity as a single-choice list and pre-checks the one whose encoded
 * value equals the current extra. A tap saves the tapped activity's value through SettingData
 * under the key extra, then finishes. The labels list and mApps are built in the same order, so a
 * row position indexes straight into mApps.
 */
package com.jallevia.launcher.hide;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that can be started; the one the user picks is stored as "pkg;activity;" under
 * the key it was opened for.
 */
public class ChoseNotificationAppActivity extends ListActivity {
    private static final String EXTRA_CURRENT = "current";
    private static final String EXTRA_KEY = "key";
    private List<ResolveInfo> mApps;

    public static void startActivity(Context context, String current, String key) {
        AppUtil.startActivity(context, new Intent(context, ChoseNotificationAppActivity.class)
                .putExtra(EXTRA_CURRENT, current).putExtra(EXTRA_KEY, key));
    }

    /**
     * Encodes the package and class name, each followed by ';'. onCreate compares the current
     * extra against this same format.
     */
    static String value(ActivityInfo info) {
        return info.packageName + ";" + info.name + ";";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        mApps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        List<CharSequence> labels = new ArrayList<>();
        String current = getIntent().getStringExtra(EXTRA_CURRENT);
        // Stays -1 when current is null or when no app's value matches it.
        int checked = -1;
        for (ResolveInfo info : mApps) {
            if (value(info.activityInfo).equals(current)) {
                // labels.size() before the add is the row index this app will get.
                checked = labels.size();
            }
            labels.add(info.loadLabel(pm));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemChecked(checked, true);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The key extra decides which setting the choice is saved under, and the screen closes
        // right after saving.
        SettingData.setNotificationAppsPkg(this, value(mApps.get(position).activityInfo), getIntent().getStringExtra(EXTRA_KEY));
        finish();
    }
}
