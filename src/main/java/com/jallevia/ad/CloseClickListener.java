/*
 * Click handler that closes the popup dialog it was given; onCreate sets it as the close button's
 * first listener.
 */
package com.jallevia.ad;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    CloseClickListener(PopupAdDialog dialog) {
        this.dialog = dialog;
    }

    private final PopupAdDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
