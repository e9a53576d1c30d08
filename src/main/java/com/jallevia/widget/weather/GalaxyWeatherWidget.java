package com.jallevia.widget.weather;

import android.content.Context;

/** The weather widget in the smaller two-line style: temperature over place and condition. */
public class GalaxyWeatherWidget extends YahooWeatherWidget {

    public GalaxyWeatherWidget(Context context) {
        super(context);
        mText.setTextSize(18);
    }

    @Override
    void show(String place, int temp, String condition) {
        // e.g. 21, "Oslo", "Sunny" shows as "21°\nOslo · Sunny".
        mText.setText(temp + "°\n" + place + " · " + condition);
    }
}
