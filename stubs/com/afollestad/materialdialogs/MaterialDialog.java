// Stands in for com.afollestad:material-dialogs (0.8.x), which needs the old support library that
// can't be had here: a builder for a dialog with a title, a message and up to three buttons whose
// clicks go to a ButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the library's MaterialDialog, which is itself a Dialog, this one only wraps an
 * AlertDialog and offers nothing but dismiss.
 */
public class MaterialDialog {
    private final AlertDialog mDialog;

    MaterialDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Told which button was pressed. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final AlertDialog.Builder mBuilder;
        private ButtonCallback mCallback;
        private MaterialDialog mShown;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder title(int resId) {
            mBuilder.setTitle(resId);
            return this;
        }

        public Builder content(int resId) {
            mBuilder.setMessage(resId);
            return this;
        }

        public Builder positiveText(int resId) {
            mBuilder.setPositiveButton(resId, this::onClick);
            return this;
        }

        public Builder negativeText(int resId) {
            mBuilder.setNegativeButton(resId, this::onClick);
            return this;
        }

        public Builder neutralText(int resId) {
            mBuilder.setNeutralButton(resId, this::onClick);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            mCallback = callback;
            return this;
        }

        private void onClick(DialogInterface dialog, int which) {
            if (mCallback == null) {
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mCallback.onPositive(mShown);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                mCallback.onNegative(mShown);
            } else {
                mCallback.onNeutral(mShown);
            }
        }

        public MaterialDialog show() {
            mShown = new MaterialDialog(mBuilder.show());
            return mShown;
        }
    }
}
