package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.model.x.launcher.R;

/** The theme store screen; its online theme list has no server here, so it shows its title only. */
public class KKStoreTabHostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.theme_store_title);
        setContentView(title);
    }
}
