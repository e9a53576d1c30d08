/*
 * Item click listener for a list of ImportDesktopDb entries. When val$isImprotDesktop is true it
 * passes the clicked entry's app name, with the event name clickImportLauncher, to
 * LauncherSetting.GAOnImportAndGuide; otherwise clicks do nothing.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jallevia.launcher.importdb.ImportDesktopDb;

import java.util.List;

final class LauncherSetting$72 implements AdapterView.OnItemClickListener {
    final boolean val$isImprotDesktop;
    final List val$list;
    final Context val$context;

    LauncherSetting$72(boolean bool, List list, Context context) {
        this.val$isImprotDesktop = bool;
        this.val$list = list;
        this.val$context = context;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.val$isImprotDesktop) {
            // position indexes val$list directly, so the list must follow the adapter's item
            // order, and its elements must be ImportDesktopDb or the cast throws.
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.val$list.get(position)).getAppName
                    (), this.val$context);
        }
    }
}
