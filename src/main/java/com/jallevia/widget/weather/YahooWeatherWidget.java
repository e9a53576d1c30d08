/*
 * Shows weather fetched from a configured service in one text view; a tap opens a dialog to edit
 * the place, which is saved in the default shared preferences and then refreshed. refresh() runs
 * on attach and after the dialog: with no place it shows the prompt, otherwise it loads on a new
 * thread and posts the result back to the main thread. show() writes the text and is overridden by
 * subclasses such as GalaxyWeatherWidget, and load() returns null on any failure.
 */
package com.jallevia.widget.weather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.model.x.launcher.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The weather for a place, read from the weather service whose address the setting
 * pref_weather_service_url holds (GET <url>?q=<place> answers {"place","temp","condition"}).
 * A tap asks for the place.
 */
public class YahooWeatherWidget extends LauncherKKWidgetHostView {
    public static final String KEY_SERVICE_URL = "pref_weather_service_url";
    public static final String KEY_PLACE = "pref_weather_place";
    /**
     * Package-visible so subclasses can restyle the text and write it in show().
     */
    final TextView mText;

    public YahooWeatherWidget(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFFFFFFFF);
        mText.setBackgroundResource(R.drawable.widget_bg_dark);
        mText.setOnClickListener(v -> askPlace());
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    void askPlace() {
        EditText place = new EditText(getContext());
        // Prefilled with the saved place, or empty the first time.
        place.setText(prefs().getString(KEY_PLACE, ""));
        new AlertDialog.Builder(getContext()).setTitle(R.string.weather_place).setView(place)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Trimmed, so a place of only spaces is saved as empty and refresh shows the
                    // prompt.
                    prefs().edit().putString(KEY_PLACE, place.getText().toString().trim()).apply();
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Loads the weather of the chosen place off the main thread and shows it. */
    void refresh() {
        String url = prefs().getString(KEY_SERVICE_URL, "");
        String place = prefs().getString(KEY_PLACE, "");
        if (place.isEmpty()) {
            mText.setText(R.string.weather_place);
            return;
        }
        // The fetch runs off the main thread, where network access throws
        // NetworkOnMainThreadException.
        new Thread(() -> {
            JSONObject weather = load(url, place);
            // post moves the update to the main thread, the only one that may touch views.
            post(() -> {
                if (weather == null) {
                    mText.setText(getContext().getString(R.string.weather_unavailable, place));
                } else {
                    // A missing place falls back to the one asked for, a missing temp gives 0, and
                    // a missing condition gives an empty string.
                    show(weather.optString("place", place), weather.optInt("temp"), weather.optString("condition"));
                }
            });
        }).start();
    }

    static JSONObject load(String url, String place) {
        try {
            // The place is URL-encoded: "New York" becomes New+York, giving <url>?q=New+York.
            HttpURLConnection conn = (HttpURLConnection) new URL(url + "?q=" + URLEncoder.encode(place, "UTF-8")).openConnection();
            // Five seconds each to connect and to read, so a slow service ends in the unavailable
            // message.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any status other than 200 counts as no weather.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The whole body is read as UTF-8 and must be one JSON object.
                return new JSONObject(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            // Any failure, including a bad address or malformed JSON, gives null and the
            // unavailable message.
            return null;
        }
    }

    void show(String place, int temp, String condition) {
        // The default single-line form: place, temperature in degrees, condition.
        mText.setText(place + "  " + temp + "°  " + condition);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fetches anew each time the widget is attached.
        refresh();
    }
}
