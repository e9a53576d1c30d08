// Stand-in for the charging library's prompt dialog: a message with an "open" and a "later" button.
package com.charging.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {
    private final LinearLayout mButtons;

    public PromptDialog(Context context, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        mButtons = new LinearLayout(context);
        root.addView(mButtons);
        setContentView(root);
    }

    /** Adds a button in the row under the message. */
    public PromptDialog addButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        mButtons.addView(button);
        return this;
    }
}
