/*
 * Builds a rename dialog in code for an item, with its preview image above an editable title. OK
 * stores the new title in the item and in its database row. When the view given to the constructor
 * is a FolderIcon, OK also updates that icon's label. Cancel closes without writing anything.
 */
package com.jallevia.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.model.x.launcher.R;

/**
 * The folder editor opened from the item menu: the folder's preview and its name to change.
 */
class EditItemInfo {
    private final Launcher mLauncher;
    private final View mView;

    EditItemInfo(Launcher launcher, View view) {
        mLauncher = launcher;
        mView = view;
    }

    void showEditIconDialog(ItemInfo info, Bitmap preview) {
        LinearLayout content = new LinearLayout(mLauncher);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(mLauncher);
        icon.setImageBitmap(preview);
        content.addView(icon);
        EditText title = new EditText(mLauncher);
        // Shares the id used by the title field of EditInfoActivity's layout.
        title.setId(R.id.edit_title);
        title.setText(info.title);
        content.addView(title);
        MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(R.string.quick_action_edit);
        dialog.setContentView(content);
        dialog.setPositiveButton(R.string.ok, v -> {
            // The item object is changed in memory first, then the same text is written to its
            // row.
            info.title = title.getText().toString();
            ContentValues values = new ContentValues();
            values.put(LauncherSettings.Favorites.TITLE, info.title.toString());
            LauncherModel.updateItemInDatabase(mLauncher, info, values);
            if (mView instanceof FolderIcon) {
                ((FolderIcon) mView).mFolderName.setText(info.title);
            }
            dialog.dismiss();
        });
        dialog.setNegativeButton(R.string.cancel, v -> dialog.dismiss()).show();
    }
}
