package com.jallevia.widget.search;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.jallevia.launcher.AppsCustomizeTabHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.model.x.launcher.R;

/** A search bar on the desktop; a tap opens the search page chosen in its edit screen, as the drawer's search bar does. */
public class SearchWidget extends LauncherKKWidgetHostView {

    public SearchWidget(Context context) {
        super(context);
        TextView bar = new TextView(context);
        bar.setText(R.string.search_widget);
        bar.setTextColor(0xFF444444);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Raw pixels, not dp.
        bar.setPadding(32, 0, 32, 0);
        bar.setBackgroundResource(R.drawable.widget_bg_light);
        // The view must be created with the Launcher activity as its context, or this cast throws
        // on tap.
        bar.setOnClickListener(v -> AppsCustomizeTabHost.startSearchPage((Launcher) getContext()));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
