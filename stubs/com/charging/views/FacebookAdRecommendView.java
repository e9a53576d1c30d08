// Stand-in for the charging library's recommended-app card: the app's title with its icon area.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.OfferInfo;

public class FacebookAdRecommendView extends LinearLayout {
    private OfferInfo offer;
    private View icon;
    private TextView title;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindOffer(OfferInfo offer) {
        this.offer = offer;
    }

    public void initViews() {
        icon = new View(getContext());
        icon.setBackgroundColor(0xFF9E9E9E);
        title = new TextView(getContext());
        addView(icon);
        addView(title);
    }

    public void setIconSize(int px) {
        icon.setLayoutParams(new LayoutParams(px, px));
    }

    public void refreshViews() {
        title.setText(offer.title != null ? offer.title : offer.packageName);
    }
}
