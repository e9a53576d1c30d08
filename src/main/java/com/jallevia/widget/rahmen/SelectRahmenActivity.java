/*
 * Has no screen of its own: on first creation it opens the system content picker for images, and
 * when the pick comes back it copies the chosen content into the app's files directory under the
 * frame's item id. A good copy returns RESULT_OK with the item id, a failed copy returns
 * RESULT_CANCELED, and a cancelled pick leaves the default result. PhotoFrameWidget finds the same
 * file through photoFile.
 */
package com.jallevia.widget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks the photo of a photo frame from the gallery and keeps a copy under the frame's item id;
 * when adding, the frame is placed only once a photo is chosen.
 */
public class SelectRahmenActivity extends Activity {
    public static final int REQUEST_CODE = 103;
    /**
     * For the inner pick only, apart from REQUEST_CODE, which the launcher uses.
     */
    private static final int REQUEST_PICK = 1;

    public static void start(Activity launcher, int itemId, boolean isAdd) {
        launcher.startActivityForResult(new Intent(launcher, SelectRahmenActivity.class)
                .putExtra("appWidgetId", itemId).putExtra("is_add", isAdd), REQUEST_CODE);
    }

    static File photoFile(Context context, int itemId) {
        // One file per item id, e.g. id 7 gives photo_frame_7; a new pick writes over the old one.
        return new File(context.getFilesDir(), "photo_frame_" + itemId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after the activity is recreated, the picker is already open and
        // its result still arrives.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int itemId = getIntent().getIntExtra("appWidgetId", -1);
        // A cancelled pick or one without data skips the copy.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photoFile(this, itemId))) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("appWidgetId", itemId));
            } catch (IOException | RuntimeException e) {
                // Runtime exceptions from the resolver or the stream are caught too, so any
                // failure returns a cancel.
                setResult(RESULT_CANCELED);
            }
        }
        // Finishes in every case, leaving the launcher with the result set above.
        finish();
    }
}
