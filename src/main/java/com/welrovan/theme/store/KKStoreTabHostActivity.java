package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallevia.launcher.diytheme.act.DIYThemeActivity;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.theme.store.util.WallpaperUtil;
import com.jallevia.launcher.util.FileUtil;
import com.model.x.launcher.R;
import com.welrovan.theme.store.beans.ThemeData;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The theme store: a row that opens the DIY editor, then the themes (this app's own, the file
 * themes on the storage, the installed theme packages); a theme's row opens its detail screen.
 * It also caches the online configs that the DIY editor reads: the wallpaper list and the theme list.
 */
public class KKStoreTabHostActivity extends Activity {
    /** Installed theme packages are known by this prefix, as the settings' icon theme row finds them. */
    static final String THEME_PACKAGE_PREFIX = "com.gau.go.launcherex.theme";
    /**
     * Themes in list order; list row r shows entry r - 1, since row 0 is the DIY editor.
     */
    private final ArrayList<ThemeData> mThemes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * The detail screen's uninstall: a file theme's folder is deleted, a theme package's system
     * uninstall starts; the row goes when the list is read again.
     */
    private final BroadcastReceiver mUninstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("uninstall_pkg");
            // Called on the stored string, so a missing extra (null) goes to the package
            // uninstall.
            if (fileThemePackage().equals(pkg)) {
                // e.g. uninstall_name "Ocean" deletes the folder THEME_FILE_PATH + "Ocean".
                DIYUtils.delete(new File(FileUtil.THEME_FILE_PATH + intent.getStringExtra("uninstall_name")));
                return;
            }
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(position));
        setContentView(list);
        // Not exported: only this app's broadcasts arrive. Unregistered in onDestroy.
        registerReceiver(mUninstallReceiver, new IntentFilter("uninstall_theme"), RECEIVER_NOT_EXPORTED);
        // Both configs are refreshed each time the store is created.
        WallpaperUtil.updateOnLineConfig(this, WallpaperUtil.WALLPAPER_CONFIG_URL, WallpaperUtil.WALLPAPER_CONFIG_PATH, "wallpapers");
        WallpaperUtil.updateOnLineConfig(this, ThemeConfigService.CONFIG_URL, ThemeConfigService.CONFIG_PATH, "themes");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume, so installs, uninstalls and new DIY themes show when returning
        // to the store.
        mThemes.clear();
        mThemes.add(theme(getString(R.string.app_name), getPackageName(), false));
        // listFiles gives null when the folder is missing or unreadable; that counts as no file
        // themes.
        File[] found = new File(FileUtil.THEME_FILE_PATH).listFiles();
        File[] dirs = found != null ? found : new File[0];
        // Sorted by path, since listFiles returns files in no fixed order.
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File wallpaper = new File(dir, "wallpaper.jpg");
            // Only folders that hold a wallpaper.jpg count as themes.
            if (wallpaper.exists()) {
                // As the DIY save applies its themes: a package that is never installed marks a file theme.
                ThemeData data = theme(dir.getName(), fileThemePackage(), true);
                data.coverUrl = Uri.fromFile(wallpaper).toString();
                // Likes are kept by name for each file theme, not by the package they share.
                data.downloadUrl = Uri.fromFile(dir).toString();
                mThemes.add(data);
            }
        }
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (info.packageName.startsWith(THEME_PACKAGE_PREFIX)) {
                // The installed app's label becomes the theme's name.
                mThemes.add(theme(info.loadLabel(getPackageManager()).toString(), info.packageName, false));
            }
        }
        mAdapter.clear();
        // Row 0 goes in first so that every theme row is its mThemes index plus one.
        mAdapter.add(getString(R.string.diy_theme_title));
        for (ThemeData data : mThemes) {
            mAdapter.add(data.name);
        }
    }

    /** The package every file theme is listed under; it is never installed. */
    private String fileThemePackage() {
        // e.g. package com.example.app gives "com.example.app.androidDIY".
        return getPackageName() + ".androidDIY";
    }

    private static ThemeData theme(String name, String packageName, boolean isFileTheme) {
        ThemeData data = new ThemeData();
        data.name = name;
        data.packageName = packageName;
        data.isFileTheme = isFileTheme;
        return data;
    }

    /** Row 0 is the DIY editor; the others are the themes in list order. */
    private void open(int row) {
        if (row == 0) {
            startActivity(new Intent(this, DIYThemeActivity.class));
            return;
        }
        Intent intent = new Intent(this, ThemeApplyActivity.class);
        intent.putExtra("theme_data", mThemes.get(row - 1));
        // The index in mThemes, not the list row.
        intent.putExtra("position", row - 1);
        intent.putExtra("theme_icon_bg_color", ThemeUtil.getColorPrimary(this));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUninstallReceiver);
    }
}
