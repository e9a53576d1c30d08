/*
 * A multiple-choice list of the launchable apps for picking a set of them. The static starters put
 * the preselected keys and a title into the intent, and the request code they pick sets the reply
 * form. onCreate queries the launcher activities, lists their labels with a confirm button as
 * footer, and checks each row whose key is among the preselected ones. confirm collects the
 * checked rows and returns them as package names or components, depending on the same EXTRA_APPS
 * flag that keyOf reads.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that can be started with a check box each; confirming returns the checked ones
 * under "intent_key_apps", as package names (request 33) or as components (request 34).
 */
public class ChoseAppsActivity extends ListActivity {
    /**
     * Used twice: as a boolean flag in the request intent that selects component mode, and as the
     * key of the list in the result.
     */
    static final String EXTRA_APPS = "intent_key_apps";
    private static final String EXTRA_SELECTED = "selected";
    private static final String EXTRA_TITLE = "title";
    static final int REQUEST_PACKAGES = 33;
    static final int REQUEST_COMPONENTS = 34;
    private List<ResolveInfo> mApps;

    /** Request 33: the checked apps come back as package names; preselected is "a;b;". */
    public static void startActivityForPackageResult(Activity activity, String preselected, String title) {
        ArrayList<String> selected = new ArrayList<>();
        // Empty pieces are skipped, so "a;;b;" gives [a, b] and an empty string gives no
        // selection; preselected must not be null.
        for (String pkg : preselected.split(";")) {
            if (!pkg.isEmpty()) {
                selected.add(pkg);
            }
        }
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class)
                .putStringArrayListExtra(EXTRA_SELECTED, selected).putExtra(EXTRA_TITLE, title), REQUEST_PACKAGES);
    }

    /** Request 34: the checked apps come back as components. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> preselected, String title) {
        ArrayList<String> selected = new ArrayList<>();
        for (ComponentName cn : preselected) {
            // Flattened so they compare equal to what keyOf builds in component mode.
            selected.add(cn.flattenToString());
        }
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class)
                .putStringArrayListExtra(EXTRA_SELECTED, selected).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_APPS, true), REQUEST_COMPONENTS);
    }

    /**
     * Without the flag the activity runs in package mode.
     */
    private boolean asComponents() {
        return getIntent().getBooleanExtra(EXTRA_APPS, false);
    }

    private String keyOf(ActivityInfo info) {
        // Must produce the same form the starters put into the selection, or no row would come up
        // checked.
        return asComponents() ? new ComponentName(info.packageName, info.name).flattenToString() : info.packageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        PackageManager pm = getPackageManager();
        // This order fixes the rows: row i is mApps[i], since no header precedes the rows.
        mApps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : mApps) {
            labels.add(info.loadLabel(pm));
        }
        ListView list = getListView();
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> confirm());
        // Added before the adapter is set, as ListView required on older platform versions.
        list.addFooterView(confirm);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // The choice mode is set before the rows are checked, because setItemChecked does nothing
        // in the default no-choice mode.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        for (int i = 0; i < mApps.size(); i++) {
            // In package mode every launcher activity of a preselected package is checked.
            list.setItemChecked(i, selected != null && selected.contains(keyOf(mApps.get(i).activityInfo)));
        }
    }

    void confirm() {
        ListView list = getListView();
        ArrayList<String> packages = new ArrayList<>();
        ArrayList<ComponentName> components = new ArrayList<>();
        // The footer sits at position mApps.size(), so the loop never reaches it.
        for (int i = 0; i < mApps.size(); i++) {
            if (list.isItemChecked(i)) {
                ActivityInfo info = mApps.get(i).activityInfo;
                // Both lists are built, and only the one matching the mode goes into the result.
                packages.add(info.packageName);
                components.add(new ComponentName(info.packageName, info.name));
            }
        }
        Intent data = new Intent();
        if (asComponents()) {
            data.putParcelableArrayListExtra(EXTRA_APPS, components);
        } else {
            data.putStringArrayListExtra(EXTRA_APPS, packages);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
