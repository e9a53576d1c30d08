/*
 * Lists one row for each package that has a launcher activity and ticks the rows whose "pkg;"
 * entry is in the stored badge list. Every click rewrites the whole list from the ticked rows. Row
 * positions match mPackages indices because labels and packages are added in the same order.
 */
package com.jallevia.launcher.notificationbadge;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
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

/** The apps whose icons show a badge: each ticked app is stored as "pkg;" in the badge list. */
public class DefaultBadgeAppsActivity extends ListActivity {
    /**
     * Package names in list order; a package with several launcher activities appears once, with
     * the label of the first one found.
     */
    private final List<String> mPackages = new ArrayList<>();

    public static void startActivity(Context context) {
        AppUtil.startActivity(context, new Intent(context, DefaultBadgeAppsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            if (!mPackages.contains(info.activityInfo.packageName)) {
                mPackages.add(info.activityInfo.packageName);
                labels.add(info.loadLabel(pm));
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // For example, a stored "com.a;com.b;" ticks the rows of com.a and com.b.
        String apps = SettingData.getShowBadgeApps(this);
        for (int i = 0; i < mPackages.size(); i++) {
            getListView().setItemChecked(i, apps.contains(mPackages.get(i) + ";"));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < mPackages.size(); i++) {
            if (l.isItemChecked(i)) {
                apps.append(mPackages.get(i)).append(';');
            }
        }
        SettingData.setShowBadgeApps(this, apps.toString());
    }
}
