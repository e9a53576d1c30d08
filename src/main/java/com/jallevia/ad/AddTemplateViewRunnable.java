package com.jallevia.ad;

import com.garnolia.ad.view.TemplateView;

/** Puts the AdMob native template into the popup's ad container. */
final class AddTemplateViewRunnable implements Runnable {
    private final PopupAdDialog dialog;
    private final TemplateView templateView;

    AddTemplateViewRunnable(PopupAdDialog dialog, TemplateView templateView) {
        this.dialog = dialog;
        this.templateView = templateView;
    }

    @Override
    public void run() {
        // Must run on the main thread; adding a templateView that already has a parent throws.
        dialog.container.addView(templateView);
    }
}
