/*
 * Lets the user change one stored item's title and icon. startActivity packs the item's id, title,
 * icon, component and whether to show the title field into the intent, and onCreate fills the form
 * from it. A tap on the icon opens an image picker whose result becomes the new icon. OK writes
 * only the changed fields to the item's row by id and answers RESULT_OK with the id, adding the
 * title or icon extras only for what changed.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.model.x.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Edits a desktop or dock shortcut: a new title and a new icon picked from the images, stored
 * with the item and handed back to the Launcher to show.
 */
public class EditInfoActivity extends Activity {
    /**
     * The request code the Launcher must match in its own onActivityResult to pick up this
     * screen's answer.
     */
    static final int REQUEST_EDIT_INFO = 14;
    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ICON = "icon";
    private static final String EXTRA_COMPONENT = "component";
    private static final String EXTRA_SHOW_TITLE = "show_title";
    private static final int REQUEST_PICK_ICON = 1;

    private ImageView mIconView;
    private EditText mTitleView;
    private Bitmap mNewIcon;

    public static void startActivity(Launcher launcher, long id, String title, Bitmap icon, ComponentName cn,
            boolean showTitleField) {
        Intent intent = new Intent(launcher, EditInfoActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ICON, icon)
                .putExtra(EXTRA_COMPONENT, cn)
                .putExtra(EXTRA_SHOW_TITLE, showTitleField);
        // Started for a result on the Launcher, so the answer goes to the Launcher's
        // onActivityResult.
        launcher.startActivityForResult(intent, REQUEST_EDIT_INFO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info);
        Intent intent = getIntent();
        mIconView = (ImageView) findViewById(R.id.edit_icon);
        mIconView.setImageBitmap((Bitmap) intent.getParcelableExtra(EXTRA_ICON));
        mIconView.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_ICON));
        mTitleView = (EditText) findViewById(R.id.edit_title);
        mTitleView.setText(intent.getStringExtra(EXTRA_TITLE));
        // The field shows unless the caller passed false; a hidden field is never saved.
        mTitleView.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.edit_ok).setOnClickListener(v -> save());
        findViewById(R.id.edit_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or a missing URI leaves the icon as it was.
        if (requestCode == REQUEST_PICK_ICON && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap picked = BitmapFactory.decodeStream(in);
                if (picked != null) {
                    // The picked image is stretched to a square of this size, so a non-square
                    // picture loses its aspect ratio.
                    int size = Utilities.getIconSize(this, 1);
                    mNewIcon = Bitmap.createScaledBitmap(picked, size, size, true);
                    mIconView.setImageBitmap(mNewIcon);
                }
            } catch (IOException | SecurityException e) {
                // The image can't be read: the icon stays.
            }
        }
    }

    /** A new title makes the item a shortcut, whose stored title the loader keeps. */
    private void save() {
        // The update below matches the row by this id alone.
        long id = getIntent().getLongExtra(EXTRA_ID, -1);
        String title = mTitleView.getText().toString();
        ContentValues values = new ContentValues();
        Intent result = new Intent().putExtra(EXTRA_ID, id);
        // The title counts only when it is visible and differs from the one passed in; if none was
        // passed, equals(null) is false, so any text is saved.
        if (mTitleView.getVisibility() == View.VISIBLE && !title.equals(getIntent().getStringExtra(EXTRA_TITLE))) {
            values.put(LauncherSettings.Favorites.TITLE, title);
            // Renaming also sets the row's item type to shortcut.
            values.put(LauncherSettings.Favorites.ITEM_TYPE, LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT);
            result.putExtra(EXTRA_TITLE, title);
        }
        if (mNewIcon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            mNewIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put(LauncherSettings.Favorites.ICON, out.toByteArray());
            result.putExtra(EXTRA_ICON, mNewIcon);
        }
        // With nothing changed, no database write happens, but the OK result is still sent.
        if (values.size() > 0) {
            getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values, "_id=?",
                    new String[]{String.valueOf(id)});
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
