/*
 * Click handler for an ad's close button: it hides the given container, detaches it from its
 * parent when it has one, and then passes the click on to the optional wrapped listener.
 */
package com.garnolia.ad;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

final class HideOnClickListener implements View.OnClickListener {
    final ViewGroup container;
    final View.OnClickListener listener;

    HideOnClickListener(ViewGroup container, View.OnClickListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        container.setVisibility(View.GONE);
        ViewParent viewParent = container.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(container);
        }
        if (null != listener) listener.onClick(view);
    }
}
