/*
 * Click handler that does nothing; it is passed to FacebookAdProvider.showNativeAd when a Facebook
 * native ad is drawn.
 */
package com.jallevia.ad;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(PopupAdDialog dialog) {
        this.dialog = dialog;
    }

    private final PopupAdDialog dialog;

    @Override
    public void onClick(View view) {
    }
}
