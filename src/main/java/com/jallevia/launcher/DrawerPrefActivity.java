/*
 * Builds the app drawer settings screen and wires each drawer preference to its editor. onCreate
 * picks a preference XML by launcher model and night-drawer mode, then attaches click or change
 * listeners. Most listeners open a MaterialDialog (number pickers for the grid, a snapping seek
 * bar for icon scale and label size) and write the confirmed value both to SettingData and to the
 * preference summary. Picking hidden apps or drawer folders starts an app chooser whose result
 * comes back through onActivityResult. The transition animation, background style and label color
 * listeners update one another's previews.
 */
package com.jallevia.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.setting.pref.DrawerSortPreference;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.util.AppUtil;

import java.util.ArrayList;

/**
 * Depends on mModel and isNightMode from BaseSettingActivity being set before onCreate here reads
 * them.
 */
public class DrawerPrefActivity extends BaseSettingActivity {
    /**
     * Caches AppUtil.isPrimeUser; it is read once in onCreate to decide whether the folders
     * preference gets the prime click handling, and onResume refreshes it.
     */
    private boolean isCharge=false;
    /**
     * Taken from the DynamicGrid in onCreate; the grid dialogs read its current rows and columns
     * as the picker start values and write the confirmed values back into it.
     */
    DeviceProfile mProfile=null;
    Preference pref_drawer_text_size=null;
    Preference pref_drawer_icon_scale=null;
    Preference pref_drawer_grid_size=null;
    Preference pref_drawer_landscape_grid_size=null;
    IconListPreference pref_drawer_transition_effect=null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar=null;
    private Preference pref_drawer_folders=null;
    private IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    private Preference pref_drawer_icon_layout = null;
    IconListPreference pref_drawer_bg_color_style = null;

    /**
     * Last snapped seek bar progress for the icon scale dialog. Because it is a field, it keeps
     * its value between dialog openings.
     */
    int mDrawerIconSize=0;
    /**
     * Last snapped seek bar progress for the label size dialog, used the same way as
     * mDrawerIconSize.
     */
    int mDrawerTitleSize=0;
    /**
     * Number of equal steps the icon scale seek bar snaps to; with a max of 160 each step is 20
     * progress units.
     */
    int mIconPart=8;
    /**
     * Number of equal steps the label size seek bar snaps to, giving five stops from 0 to max.
     */
    int mTitlePart=4;
    /**
     * Entry point for opening this screen from any Context.
     */
    public static void startSettingDrawer(Context context) {
        Intent intent = new Intent(context, DrawerPrefActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as a
        // service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Handles the results of the app choosers and a restart request; each request code is checked
     * on its own, not in an else chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1112 restarts this screen by relaunching its own intent with no transition. This
        // runs before the result-code check, so it happens whatever the result was.
        if(requestCode == 1112){
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
        // Every branch below needs a successful result with data, so a cancelled chooser changes
        // nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (data == null)
            return;
        // Request 33 returns package names; they are joined with a trailing ";" after each one, so
        // ["a","b"] is stored as "a;b;" and an empty list stores "".
        if (requestCode == 33)
        {
            StringBuffer sb = new StringBuffer();
            if(data != null )
            {
                ArrayList<String> apkNames = data.getStringArrayListExtra("intent_key_apps");
                for( String pkg : apkNames)
                {
                    sb.append(pkg);
                    sb.append(";");
                }
            }
            String value = sb.toString();
            try
            {
                // Replaces the whole hidden-apps string, so apps left out of the returned list
                // stop being hidden.
                SettingData.setHideAppsPkg(this,value);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Request 34 returns ComponentNames for a new drawer folder.
        if(requestCode == 34 && data != null){
            if(data != null )
            {
                ArrayList<ComponentName> apkNames = data.getParcelableArrayListExtra("intent_key_apps");
                int num = apkNames.size();
                // Only a non-empty selection is forwarded. The same result intent, extras
                // included, is re-sent as a broadcast under the add-folder action so a receiver
                // can build the folder from intent_key_apps.
                if(num > 0) {
                    data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
            }
            // Runs for request 34 even when the selection is empty.
            SettingData.setDrawerFolderChange(this);
        }
    }
    /**
     * The order matters: the preference XML must be loaded before any findPreference call, and the
     * grid profile must exist before the listeners that read mProfile are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean nightModeEnable = SettingData.getNightModeEnable(this);
        // The night drawer layout is used only when night mode as a whole is on and the drawer
        // option is on as well.
        boolean isNightModeDrawer = nightModeEnable&&SettingData.getNightModeDrawer(this);
        // Only "launcher_model_s10" gets the _s layouts; every other model string falls to the
        // default pair.
        switch (mModel) {
            case "launcher_model_s10":
                if (isNightModeDrawer) {
                    addPreferencesFromResource(R.xml.launcher_setting_night_drawer_s);
                } else {
                    addPreferencesFromResource(R.xml.launcher_setting_drawer_s);
                }
                break;
            default:
                if (isNightModeDrawer) {
                    addPreferencesFromResource(R.xml.launcher_setting_night_drawer);
                } else {
                    addPreferencesFromResource(R.xml.launcher_setting_drawer);
                }
                break;
        }
        ActionBar actionBar = getActionBar();
        getResources();
        Resources systemR = Resources.getSystem();
        // Looks up the framework's "up" view id so the action bar back arrow can be swapped for
        // the launcher's own icon.
        int upIconId= systemR.getIdentifier("up", "id", "android");
        if(getString(upIconId)!=null){
            ImageView homeIcon = (ImageView) this.findViewById(upIconId);
            // The black back icon is used only when night mode is off and the model is
            // "launcher_model_normal"; every other combination gets setting_icon_back.
            if(!(!nightModeEnable && mModel.equals("launcher_model_normal")))
                homeIcon.setImageResource(R.drawable.setting_icon_back);
            else
                homeIcon.setImageResource(R.drawable.setting_icon_back_black);
        }
        if(actionBar!=null)
            actionBar.setTitle(R.string.pref_drawer_title);
        LauncherAppState app = LauncherAppState.getInstance();
        DynamicGrid drawerDynamic = app.getDynamicGrid();
        // Without a DynamicGrid there is no DeviceProfile to show or edit, so the screen closes
        // before any listener is attached.
        if(drawerDynamic == null) {
            finish();
            return;
        }
        ListView listView = getListView();
        if(listView!=null) {
            // Clears only the horizontal padding of the list and its parent so rows reach the
            // screen edges, keeping the top and bottom padding.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            View parent = (View) listView.getParent();
            if (parent != null) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
            // In night mode the divider and background switch to the setting colors, with a 1 px
            // divider.
            if(nightModeEnable) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
        isCharge = AppUtil.isPrimeUser(this);
        mProfile=drawerDynamic.getDeviceProfile();
        pref_drawer_grid_size=            findPreference("pref_drawer_grid_size");
        if(pref_drawer_grid_size!=null) {
            // Opens a row/column picker for the portrait drawer grid. Rows range 2–10 and columns
            // 2–20, starting from the current profile.
            pref_drawer_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Activity activity = DrawerPrefActivity.this;
                    View layout = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
                    NumberPicker rowPicker = (NumberPicker) layout.findViewById(R.id.picker1);
                    if(isNightMode)
                        Utilities.setNumberPickerTextColor(rowPicker);
                    rowPicker.setMaxValue(10);
                    rowPicker.setMinValue(2);
                    rowPicker.setValue(mProfile.allAppsPortraitGridNumRows);
                    TextView textView1  = (TextView) layout.findViewById(R.id.title1);
                    textView1.setText(R.string.row);
                    final NumberPicker columnPicker = (NumberPicker) layout.findViewById(R.id.picker2);
                    if(isNightMode)
                        Utilities.setNumberPickerTextColor(columnPicker);
                    columnPicker.setMaxValue(20);
                    columnPicker.setMinValue(2);
                    columnPicker.setValue(mProfile.allAppsPortraitGridNumCols);
                    TextView textView2  = (TextView) layout.findViewById(R.id.title2);
                    textView2 .setText(R.string.column);

                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title)
                            .setContentView(layout)
                            .setPositiveButton(R.string.confirm,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirm updates the live DeviceProfile and the
                                            // stored setting together, then shows the new size as
                                            // "rows x columns", for example 5 and 4 give "5 x 4".
                                            // Cancel leaves both unchanged.
                                            mProfile.allAppsPortraitGridNumRows = rowPicker.getValue();
                                            mProfile.allAppsPortraitGridNumCols = columnPicker.getValue();
                                            SettingData.setDrawerGridRow(activity, rowPicker.getValue());
                                            SettingData.setDrawerGridColumn(activity, columnPicker.getValue());
                                            pref_drawer_grid_size.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // Returning false leaves any further click handling to the preference itself.
                    return false;
                }
            });
        }
        pref_drawer_landscape_grid_size=            findPreference("pref_drawer_landscape_grid_size");
        if(pref_drawer_landscape_grid_size!=null) {
            // Same picker as the portrait grid, but it reads and writes the landscape row and
            // column fields and settings.
            pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Activity activity = DrawerPrefActivity.this;
                    View layout = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
                    NumberPicker rowPicker = (NumberPicker) layout.findViewById(R.id.picker1);
                    if(isNightMode)
                        Utilities.setNumberPickerTextColor(rowPicker);
                    rowPicker.setMaxValue(10);
                    rowPicker.setMinValue(2);
                    rowPicker.setValue(mProfile.allAppsLandscapeGridNumRows);
                    TextView textView1  = (TextView) layout.findViewById(R.id.title1);
                    textView1.setText(R.string.row);
                    final NumberPicker columnPicker = (NumberPicker) layout.findViewById(R.id.picker2);
                    if(isNightMode)
                        Utilities.setNumberPickerTextColor(columnPicker);
                    columnPicker.setMaxValue(20);
                    columnPicker.setMinValue(2);
                    columnPicker.setValue( mProfile.allAppsLandscapeGridNumCols);
                    TextView textView2  = (TextView) layout.findViewById(R.id.title2);
                    textView2 .setText(R.string.column);

                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title)
                            .setContentView(layout)
                            .setPositiveButton(R.string.confirm,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mProfile.allAppsLandscapeGridNumRows = rowPicker.getValue();
                                            mProfile.allAppsLandscapeGridNumCols = columnPicker.getValue();
                                            SettingData.setDrawerLandscapeGridRow(activity, rowPicker.getValue());
                                            SettingData.setDrawerLandscapeGridColumn(activity, columnPicker.getValue());
                                            pref_drawer_landscape_grid_size.setSummary(rowPicker.getValue()+ " x "+columnPicker.getValue());
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    return false;
                }
            });
        }
        pref_drawer_transition_effect=(IconListPreference) findPreference("pref_drawer_transition_effect");
        pref_drawer_enable_quick_A_Z_bar=(CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if(pref_drawer_enable_quick_A_Z_bar!=null){
            // The A–Z bar toggle only logs an event; returning true lets the checkbox save its new
            // value as usual.
            pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    EventLogger.logEvent(DrawerPrefActivity.this.getApplicationContext(), "click_enable_a-z");
                    return true;
                }
            });
        }
        Preference pref_drawer_enable_app_suggestions = findPreference("pref_drawer_enable_app_suggestions");
        if(pref_drawer_enable_app_suggestions!=null){
            pref_drawer_enable_app_suggestions.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    EventLogger.logEvent(DrawerPrefActivity.this.getApplicationContext(), "click_enable_app_suggestion");
                    return true;
                }
            });
        }
        Preference pref_icon_sort = findPreference("pref_apps_sort_new_second");
        if(pref_icon_sort!=null){
            // Logs the chosen sort value as the event parameter. The cast assumes this preference
            // reports a String value.
            pref_icon_sort.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    EventLogger.logEvent(DrawerPrefActivity.this.getApplicationContext(), "click_drawer_setting_sorting_para",(String)newValue);
                    return true;
                }
            });
        }
        pref_drawer_folders= findPreference("pref_drawer_folders");
        if(pref_drawer_folders!=null) {
            // Starts the ComponentName chooser with an empty preselection; the chosen apps come
            // back under request 34 in onActivityResult.
            pref_drawer_folders.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ChoseAppsActivity.startActivityForComponentNameResult(DrawerPrefActivity.this, new ArrayList<ComponentName>(),getString(R.string.select_drawer_folder_apps_title));
                    return false;
                }
            });
        }
        Preference pref_hide_apps = findPreference("pref_hide_apps");
        if(pref_hide_apps!=null){
            // Starts the package chooser preselected with the currently hidden packages string;
            // the result comes back under request 33.
            pref_hide_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ChoseAppsActivity.startActivityForPackageResult(DrawerPrefActivity.this,SettingData.getHideAppsPkg(DrawerPrefActivity.this),getString(R.string.select_app_to_hide));
                    return false;
                }
            });
        }
        Preference pref_drawer_sorting = findPreference("pref_drawer_sorting");
        if (pref_drawer_sorting != null) {
            // Sorting (style, order with the custom order, A-Z bar) is its own screen over this one.
            pref_drawer_sorting.setOnPreferenceClickListener(preference -> {
                getFragmentManager().beginTransaction().replace(android.R.id.content, new DrawerSortPreference())
                        .addToBackStack(null).commit();
                return true;
            });
        }
        IconListPreference pref_drawer_orientation=(IconListPreference) findPreference("pref_drawer_slide_orientation");
        if(pref_drawer_orientation!=null){
            // The transition effect only applies to horizontal sliding, so it is enabled only when
            // the new orientation value is exactly "Horizontal".
            pref_drawer_orientation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    pref_drawer_transition_effect.setEnabled(newValue.toString().equals("Horizontal"));
                    return true;
                }
            });
        }
        this.pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if(this.pref_drawer_transition_animation!=null){
            // Besides saving the chosen animation, this listener resets the label color and
            // background style to match it.
            this.pref_drawer_transition_animation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    SettingData.setDrawerTransitionAnimation(DrawerPrefActivity.this, (String) newValue);
                    EventLogger.logEvent(DrawerPrefActivity.this.getApplicationContext(), "click_drawer_setting_trans_ani_para", (String) newValue);
                    // Only the "Zoom" animation counts as the dark case.
                    boolean isDarkWallpaperUsed = TextUtils.equals((CharSequence) newValue, "Zoom")
                            || TextUtils.equals("Zoom", (CharSequence) newValue);
                    // The label color and background style fields are assigned further down in
                    // onCreate, but they are read when the listener fires, so the null checks only
                    // skip them when the XML has no such preference.
                    if (pref_drawer_icon_label_color != null) {
                        pref_drawer_icon_label_color.setColor(isDarkWallpaperUsed ? getResources().getColor(android.R.color.white) : getResources().getColor(android.R.color.black));
                    }
                    if (pref_drawer_bg_color_style != null) {
                        // The dark case selects the second entry of drawer_bg_color_style_values
                        // and the first entry otherwise. The preview uses the same color value the
                        // "Dark" style sets below, or -1 (Color.WHITE) otherwise.
                        pref_drawer_bg_color_style.setValue(isDarkWallpaperUsed ? getResources().getStringArray(R.array.drawer_bg_color_style_values)[1] : getResources().getStringArray(R.array.drawer_bg_color_style_values)[0]);
                        int bgColor = isDarkWallpaperUsed ? 1610612736 : -1;
                        if (pref_drawer_bg_color_style != null) {
                            pref_drawer_bg_color_style.setmPreviewColor(bgColor);
                            pref_drawer_bg_color_style.refreshPreviewColor();
                        }
                    }
                    return true;
                }
            });
        }
        pref_drawer_icon_label_color=(ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
        pref_drawer_icon_scale=(Preference) findPreference("pref_drawer_icon_scale");
        if(pref_drawer_icon_scale!=null) {
            // The summary shows the stored scale as a whole percent, for example 1.2 gives "120%".
            float value = SettingData.getDrawerIconScale(this);
            int percent = (int) (value * 100f);
            pref_drawer_icon_scale.setSummary(percent + "%");
            pref_drawer_icon_scale.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    int value = 0;
                    final Activity activity = DrawerPrefActivity.this;
                    final Preference iconScalePref = pref_drawer_icon_scale;
                    View layout = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
                    final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
                    // Always true here, since iconScalePref was just copied from the same field.
                    if (iconScalePref == pref_drawer_icon_scale) {
                        int percent = (int) (SettingData.getDrawerIconScale(activity) * 100f);
                        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
                        value = percent;
                        seekBar.setMax(160);
                        // Maps a stored percent from 60–140 onto progress 0–160 at 20 units per
                        // 10%. For example 100% gives (100-60)/10*20 = 80. Integer division drops
                        // partial tens, so 95% gives 3*20 = 60.
                        int filled_value = (value - 60) / 10 * (seekBar.getMax() / 8);
                        // Values within a sixteenth of either end (progress 10 or 150) snap to 0
                        // or 160, so a stored value below 60% shows as empty.
                        if (filled_value <= seekBar.getMax() / 16) {
                            filled_value = 0;
                        } else if (filled_value > seekBar.getMax() * 15 / 16) {
                            filled_value = seekBar.getMax();
                        }
                        seekBar.setProgress(filled_value);
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Snaps the thumb to the nearest multiple of 20. For progress 55,
                                // level 2 and remain 15 > 10 give 60. For 47, remain 7 keeps 40.
                                // The guard stops recursion: setProgress calls this listener again
                                // with progress equal to mDrawerIconSize, and then nothing
                                // changes.
                                if (mDrawerIconSize != progress) {
                                    int part = seekBar.getMax() / mIconPart;
                                    int cur_progress = seekBar.getProgress();
                                    int level = cur_progress / part;
                                    int remain = cur_progress % part;
                                    mDrawerIconSize = remain > (part / 2) ? (level + 1) : level;
                                    mDrawerIconSize *= part;
                                    if (mDrawerIconSize <= seekBar.getMax() / 16) {
                                        mDrawerIconSize = 0;
                                    } else if (mDrawerIconSize > seekBar.getMax() * 15 / 16) {
                                        mDrawerIconSize = seekBar.getMax();
                                    }
                                    seekBar.setProgress(mDrawerIconSize);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                        final MaterialDialog dialog = new MaterialDialog(activity);
                        dialog.setTitle(R.string.pref_icon_scale_title)
                                .setContentView(layout)
                                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (iconScalePref == pref_drawer_icon_scale) {
                                            // Converts the snapped progress back to a percent at
                                            // 10% per step from 60%, then clamps it to 60–140. For
                                            // example progress 60 gives level 3, so 90% is saved
                                            // as 0.9. This uses remain >= part/2 while the drag
                                            // listener uses >, so an exact half step rounds up
                                            // here.
                                            int part = seekBar.getMax() / 8;
                                            int cur_progress = seekBar.getProgress();
                                            int level = cur_progress / part;
                                            int remain = cur_progress % part;
                                            int level_percent = remain >= (part / 2) ? (level + 1) : level;
                                            level_percent = level_percent * 10 + 60;
                                            level_percent = level_percent > 60 ? (level_percent < 140 ? level_percent : 140) : 60;
                                            float percent = (float) (level_percent / 100.0);
                                            SettingData.setDrawerIconScale(activity, percent);
                                        }

                                        // Repeats the same conversion to build the summary text,
                                        // so the summary matches the saved scale.
                                        int part = seekBar.getMax() / 8;
                                        int cur_progress = seekBar.getProgress();
                                        int level = cur_progress / part;
                                        int remain = cur_progress % part;
                                        int level_percent = remain >= (part / 2) ? (level + 1) : level;
                                        level_percent = level_percent * 10 + 60;
                                        level_percent = level_percent > 60 ? (level_percent < 140 ? level_percent : 140) : 60;
                                        iconScalePref.setSummary(level_percent + "%");

                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                    return false;
                }
            });
        }
        pref_drawer_text_size=(Preference) findPreference("pref_drawer_text_size");
        if(pref_drawer_text_size!=null) {
            // The summary shows 10 points less than the stored percent, except values from 101 to
            // 105, which show as 100. For example a stored 1.30 shows "120%" and 0.70 shows "60%".
            float value = SettingData.getDrawerTextSize(this);
            int percent = (int) (value * 100f);
            if (percent > 100 && percent <= 105) percent = 100;
            else percent -= 10;
            pref_drawer_text_size.setSummary(percent + "%");
            pref_drawer_text_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    int value = 0;
                    final Activity activity = DrawerPrefActivity.this;
                    View layout = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
                    final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
                    // Maps the stored percent onto five stops at 0, 1/4, 1/2, 3/4 and the full
                    // seek bar max, using the bands up to 70, 90, 105, 130 and 150. A stored value
                    // above 150 matches no band and is used as the progress as is.
                    int percent = (int) (SettingData.getDrawerTextSize(activity) * 100f);
                    value = percent;
                    int filled_value = seekBar.getMax() / 4;
                    if (value <= 70) {
                        value = 0;
                    } else if (value > 70 && value <= 90) {
                        value = filled_value;
                    } else if (value > 90 && value <= 105) {
                        value = filled_value * 2;
                    } else if (value > 105 && value <= 130) {
                        value = filled_value * 3;
                    } else if (value > 130 && value <= 150) {
                        value = seekBar.getMax();
                    }
                    seekBar.setProgress(value);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Snaps to the nearest quarter of the seek bar max, in the same way as
                            // the icon scale drag listener. Values within half a quarter of either
                            // end go to 0 or max. The mDrawerTitleSize guard stops the recursive
                            // setProgress call from looping.
                            if (mDrawerTitleSize != progress) {
                                int part = seekBar.getMax() / mTitlePart;
                                int cur_progress = seekBar.getProgress();
                                int level = cur_progress / part;
                                int remain = cur_progress % part;
                                mDrawerTitleSize = remain > (part / 2) ? (level + 1) : level;
                                mDrawerTitleSize *= part;
                                if (mDrawerTitleSize <= part / 2) {
                                    mDrawerTitleSize = 0;
                                } else if (mDrawerTitleSize > seekBar.getMax() - part / 2) {
                                    mDrawerTitleSize = seekBar.getMax();
                                }
                                seekBar.setProgress(mDrawerTitleSize);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_desktop_text_size_title)
                            .setContentView(layout)
                            .setPositiveButton(R.string.confirm,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each stop owns the band from half a step below it to
                                            // half a step above. For example, with max 100
                                            // (quarter 25), progress 50 is in (37, 62] and saves
                                            // 1.05. Stored values are 70, 90, 105, 130 and 150
                                            // percent.
                                            int filled_value = seekBar.getMax() / 4;
                                            int value = seekBar.getProgress();
                                            if (value >= 0 && value <= filled_value / 2) {
                                                value = 70;
                                            } else if (value > filled_value / 2 && value <= filled_value * 3 / 2) {
                                                value = 90;
                                            } else if (value > filled_value * 3 / 2 && value <= filled_value * 5 / 2) {
                                                value = 105;
                                            } else if (value > filled_value * 5 / 2 && value <= filled_value * 7 / 2) {
                                                value = 130;
                                            } else if (value > filled_value * 7 / 2 && value <= seekBar.getMax()) {
                                                value = 150;
                                            }
                                            float percent = (float) (value / 100.0);
                                            SettingData.setDrawerTextSize(activity, percent);
                                            // The summary uses the same bands but shows 60, 80,
                                            // 100, 120 or 140, which keeps it in line with the
                                            // offset used for the initial summary above.
                                            int percent2 = 0;
                                            filled_value = seekBar.getMax() / 4;
                                            value = seekBar.getProgress();
                                            if (value >= 0 && value <= filled_value / 2) {
                                                percent2 = 60;
                                            } else if (value > filled_value / 2 && value <= filled_value * 3 / 2) {
                                                percent2 = 80;
                                            } else if (value > filled_value * 3 / 2 && value <= filled_value * 5 / 2) {
                                                percent2 = 100;
                                            } else if (value > filled_value * 5 / 2 && value <= filled_value * 7 / 2) {
                                                percent2 = 120;
                                            } else if (value > filled_value * 7 / 2 && value <= seekBar.getMax()) {
                                                percent2 = 140;
                                            }
                                            pref_drawer_text_size.setSummary(percent2 + "%");
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    return false;
                }
            });
        }
        pref_drawer_bg_color_style=(IconListPreference)findPreference("pref_drawer_bg_color_style");
        if(pref_drawer_bg_color_style!=null){
            // Seeds the style preview with the stored drawer background color before any change is
            // made.
            final int bgColor=SettingData.getDrawerBgColor(this);
            pref_drawer_bg_color_style.setmPreviewColor(bgColor);
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Each named style sets a fixed preview color and the label color that reads
                    // on it: black labels for "Light", white for "Dark", "Transparent" and "Blur
                    // wallpaper".
                    int bgcolor=-1;
                    if(TextUtils.equals("Light",(CharSequence)newValue)){
                        bgcolor=-855310;
                        pref_drawer_icon_label_color.setColor(Color.BLACK);
                    }
                    else if (TextUtils.equals("Dark",(CharSequence)newValue)){
                        bgcolor=1610612736;
                        pref_drawer_icon_label_color.setColor(Color.WHITE);
                    }
                    else if (TextUtils.equals("Transparent",(CharSequence)newValue)){
                        bgcolor=16777215;
                        pref_drawer_icon_label_color.setColor(Color.WHITE);
                    }
                    else if (TextUtils.equals("Blur wallpaper",(CharSequence)newValue)) {
                        bgcolor = Color.BLACK;
                        pref_drawer_icon_label_color.setColor(Color.WHITE);
                    }
                    else{
                        // Any other style value opens a color picker prefilled with the stored
                        // custom color. The picker is created in code under the key
                        // pref_drawer_bg_color, and its listener stores the choice and refreshes
                        // the style preview.
                        ColorPickerPreference imageColorPref = new ColorPickerPreference(DrawerPrefActivity.this);
                        imageColorPref.setKey("pref_drawer_bg_color");
                        imageColorPref.setAlphaEnabled(true);
                        imageColorPref.setHsvEnabled(true);
                        imageColorPref.setColor(SettingData.getDrawerCustomBgColor(DrawerPrefActivity.this));
                        imageColorPref.showDialog();
                        imageColorPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                // The picker reports its color as an Integer, which is saved as
                                // the drawer background color.
                                SettingData.setDrawerIconBgColor(DrawerPrefActivity.this, (Integer) newValue);
                                if (pref_drawer_bg_color_style != null) {
                                    pref_drawer_bg_color_style.setmPreviewColor((Integer) newValue);
                                    pref_drawer_bg_color_style.refreshPreviewColor();
                                }
                                return true;
                            }
                        });
                        // White is only the preview shown while the picker is open; the picker
                        // listener replaces it once a color is chosen.
                        bgcolor=Color.WHITE;
                    }

                    // Returning true lets the list preference store the selected style value
                    // itself.
                    if (pref_drawer_bg_color_style != null) {
                        pref_drawer_bg_color_style.setmPreviewColor(bgcolor);
                    }
                    return true;
                }
            });
        }
        // Non-prime users get the prime click handling on the folders entry, while the prime
        // layout is applied for every user.
        if(!isCharge){
            LauncherSetting.setupPrimePreferenceClick(this,pref_drawer_folders);
        }
        LauncherSetting.setupPrimePreferenceLayout(pref_drawer_folders);
        // Sets the initial enabled state to match the stored orientation; after that the
        // orientation listener keeps it in step.
        pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));
        if(pref_drawer_enable_quick_A_Z_bar!=null)
            pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
        // Grid summaries come from the live DeviceProfile, in the same "rows x columns" form the
        // dialogs write.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows+" x "+mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows+" x "+mProfile.allAppsLandscapeGridNumCols);

        if(pref_drawer_folders != null){
            pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
        }
        // Shows the action bar up arrow, and onOptionsItemSelected turns it into finish().
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow only closes this screen instead of navigating to a parent.
        if(id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        isCharge= AppUtil.isPrimeUser(this);
    }

}
