/*
 * Click handler that dismisses its popup dialog; onAttachedToWindow puts it on the close button
 * once an ad has been shown.
 */
package com.jallevia.ad;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    DismissClickListener(PopupAdDialog dialog) {
        this.dialog = dialog;
    }

    private final PopupAdDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
