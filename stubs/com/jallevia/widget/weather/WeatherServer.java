package com.jallevia.widget.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the online weather service the weather widgets read, which can't be had here: a
 * small HTTP server on this machine. It keeps the latest report sent to it for each place and
 * answers GET /weather?q=<place> with {"place","temp","condition"}, or 404 for a place with no
 * report. The setting pref_weather_service_url points the widgets at getUrl().
 */
public final class WeatherServer {
    private final HttpServer mServer;
    private final ConcurrentHashMap<String, JSONObject> mReports = new ConcurrentHashMap<>();

    public WeatherServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/weather", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + "/weather";
    }

    /** A station's report for a place; places are matched without regard to case. */
    public void report(String place, int temp, String condition) throws JSONException {
        mReports.put(place.toLowerCase(Locale.ROOT),
                new JSONObject().put("place", place).put("temp", temp).put("condition", condition));
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String place = query != null && query.startsWith("q=")
                ? URLDecoder.decode(query.substring(2), "UTF-8").toLowerCase(Locale.ROOT) : "";
        JSONObject report = mReports.get(place);
        byte[] body = (report == null ? "{}" : report.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(report == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
