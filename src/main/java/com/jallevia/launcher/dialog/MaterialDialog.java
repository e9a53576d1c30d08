/*
 * Builds the dialog's views in code: a padded vertical column holding a title, a message, a
 * content frame and an end-aligned button row. Every part starts hidden. Each setter fills one
 * part, makes it visible and returns this, so calls can be chained. Parts never set stay hidden,
 * so a dialog with only a message shows no empty title or stray buttons. show and dismiss pass
 * straight to the wrapped Dialog.
 */
package com.jallevia.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a title, a message or content view and up to two buttons; the setters chain. */
public class MaterialDialog {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final Button mPositive;
    private final Button mNegative;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; at density 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextSize(20);
        mMessage = new TextView(context);
        mContent = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        mNegative = new Button(context);
        mPositive = new Button(context);
        // The negative button is added first, so it sits to the left of the positive one in the
        // end-aligned row.
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        // All five parts start GONE. The button row itself stays visible but collapses while both
        // of its buttons are gone.
        for (View v : new View[] {mTitle, mMessage, mContent, mPositive, mNegative}) {
            v.setVisibility(View.GONE);
        }
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(mContent);
        root.addView(buttons);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
    }

    public MaterialDialog setTitle(int resId) {
        // The resource overloads look up the text through the dialog's context, then reuse the
        // CharSequence path.
        return setTitle(mDialog.getContext().getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mDialog.getContext().getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setContentView(View view) {
        // Only one content view is kept, so a later call replaces the earlier view.
        mContent.removeAllViews();
        // A view that already has a parent is detached first, since addView throws for a view that
        // has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContent.addView(view);
        mContent.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setButton(mPositive, mDialog.getContext().getText(resId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(mPositive, text, listener);
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(mNegative, mDialog.getContext().getText(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(mNegative, text, listener);
    }

    /** A button without a listener closes the dialog. */
    private MaterialDialog setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // With no listener, a tap only dismisses. A given listener replaces that behaviour, so it
        // has to call dismiss itself if the dialog should close.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }


    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


}
