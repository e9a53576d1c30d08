// Stand-in for the gift box page, an online reward page whose service can't be had here: it shows its title only.
package com.jallevia.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jallevia.launcher.util.AppUtil;
import com.model.x.launcher.R;

public class LotteryActivity extends Activity {
    public static void start(Context context) {
        AppUtil.startActivity(context, new Intent(context, LotteryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole page is one text view with the gift box title. Nothing else is loaded.
        TextView text = new TextView(this);
        text.setText(R.string.gift_box_title);
        setContentView(text);
    }
}
