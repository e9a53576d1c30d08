/*
 * Lists the launchable apps whose package name appears in the hidden-apps setting and starts the
 * one tapped in a new task. List labels and mApps entries are added together, so a row's position
 * indexes its app. The static isHideAppsShow flag is true only between onResume and onPause.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallevia.launcher.setting.data.SettingData;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

/** The hidden apps, which the drawer leaves out: a tap starts one. */
public class HideAppsShowActivity extends ListActivity {
    /** True while this screen is in front (the drawer keeps its content hidden meanwhile). */
    public static boolean isHideAppsShow;
    private final List<ResolveInfo> mApps = new ArrayList<>();

    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_hide_app);
        PackageManager pm = getPackageManager();
        String hidden = SettingData.getHideAppsPkg(this);
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // The setting stores each package name followed by a semicolon, so a match needs the
            // name plus ';'.
            if (hidden.contains(info.activityInfo.packageName + ";")) {
                mApps.add(info);
                labels.add(info.loadLabel(pm));
            }
        }
        // Rows keep the order returned by the package manager's query.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHideAppsShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHideAppsShow = false;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ResolveInfo info = mApps.get(position);
        // Launched by explicit package and class name; FLAG_ACTIVITY_NEW_TASK starts it in its own
        // task.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
