package com.jallevia.ad;

import android.content.Context;
import android.view.View;

import com.charging.model.MobiOfferService;
import com.charging.model.OfferInfo;
import com.jallevia.launcher.util.AppUtil;

/** A tap on the recommended app (the view's tag) opens its store page, is reported and closes the popup. */
final class RecommendAdClickListener implements View.OnClickListener {
    private final PopupAdDialog dialog;
    private final Context context;

    RecommendAdClickListener(PopupAdDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an OfferInfo; any other tag throws here.
        OfferInfo offer = (OfferInfo) view.getTag();
        AppUtil.gotoGooglePlay(context, offer.packageName);
        // Reported after the store page is opened and before the popup closes.
        MobiOfferService.reportEvent(context, offer.packageName, "popup", "click", "our");
        dialog.dismiss();
    }
}
