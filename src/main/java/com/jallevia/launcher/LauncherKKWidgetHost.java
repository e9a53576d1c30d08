/*
 * Describes the launcher's own desktop widgets, keyed by appWidgetId. For each id it gives the
 * View to build, the preview drawable and title string for the picker, and the minimum cell span,
 * and it builds the default set of entries offered. All lookups are static switch tables, and ids
 * or item types no table covers fall through to 0, null or a 1x1 span. The Launcher passed to the
 * constructor is only stored.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.switchwidget.SwitchWidget;
import com.jallevia.widget.CleanerWidget;
import com.jallevia.widget.ClearViewIconCircle;
import com.jallevia.widget.DigitalClockWidget;
import com.jallevia.widget.clock.AnalogClockWidget;
import com.jallevia.widget.freestyle.FreeStyleWidget;
import com.jallevia.widget.rahmen.PhotoFrameWidget;
import com.jallevia.widget.search.SearchWidget;
import com.jallevia.widget.weather.GalaxyWeatherWidget;
import com.jallevia.widget.weather.YahooWeatherWidget;

import java.util.ArrayList;

// Built-in widgets use fixed appWidgetIds 8080-8095 with itemType 5;
// -1000, -1001 and -1002 are the system widget, system action and launcher action entries.
public final class LauncherKKWidgetHost {
    /**
     * Spans are columns by rows in Point x and y; these shared instances are returned directly by
     * getKKWidgetMinSpan.
     */
    public static final Point MINSPAN_WIDGET=new Point(1, 1);
    private static final Point MINSPAN_CLEANER_WIDGET=new Point(1,1);
    private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET=new Point(2,1);
    private static final Point MINSPAN_PICKS_WIDGET=new Point(3,1);
    private static final Point MINSPAN_WEATHER_WIDGET=new Point(3,1);
    public static final Point MINSPAN_SWITCH_WIDGET=new Point(3,1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET=new Point(2,1);
    public static final Point MINSPAN_YAHOO_WEATHER=new Point(3,1);
    public static final Point MINSPAN_S8_WEATHER=new Point(2,1);
    Launcher mLauncher;

    public LauncherKKWidgetHost(Launcher launcher) {
        mLauncher=launcher;
    }

    /**
     * Logs a removal event only for ids 8092 and 8093; any other id does nothing.
     */
    public static void GARemoveKKAppWidget(int appWidgetId, Context context) {
        switch (appWidgetId) {
            case 8092:
                EventLogger.logEventValue(context, "RemoveKKAppWidget","KKBoost");
                break;
            case 8093:
                EventLogger.logEventValue(context, "RemoveKKAppWidget","DigitalClock");
                break;
        }
    }

    /**
     * Returns null for an id with no case, such as 8083, which has a preview, title and span but
     * no view here, so callers must handle null. The screen id is narrowed to int for the widgets
     * that take it.
     */
    protected static View createView(Context context, int appWidgetId, long screenId) {
        View view=null;
        switch (appWidgetId) {
            case 8081:
                view=new SearchWidget(context);
                break;
            case 8080:
                view=new CleanerWidget(context);
                break;
            case 8092:
                view=new ClearViewIconCircle(context);
                break;
            case 8091:
                view=new FreeStyleWidget(context, (int)screenId);
                break;
            case 8090:
                view=new AnalogClockWidget(context);
                break;
            case 8087:
                view=new PhotoFrameWidget(context, (int)screenId);
                break;
            case 8095:
                view=new GalaxyWeatherWidget(context);
                break;
            case 8094:
                view=new YahooWeatherWidget(context);
                break;
            case 8089:
                view=new SwitchWidget(context, (int)screenId);
                break;
            case 8093:
                view=new DigitalClockWidget(context);
                break;
        }
        return view;
    }

    /**
     * Builds a type 5 info for any id, unchecked, with a fixed 2x2 span and minimum span.
     */
    public static LauncherAppWidgetInfo getFackAction(int appWidgetId) {
        int xySpan=2;
        LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo(appWidgetId, 5);
        launcherAppWidgetInfo.spanX=xySpan;
        launcherAppWidgetInfo.spanY=xySpan;
        launcherAppWidgetInfo.minSpanX=xySpan;
        launcherAppWidgetInfo.minSpanY=xySpan;
        return launcherAppWidgetInfo;
    }

    /**
     * Returns 0 when itemType is not 5 or the id has no case. 0 is never a valid resource id, so
     * callers can test for it.
     */
    public static int getPreviewImage(LauncherAppWidgetInfo appWidget) {
        int previewImage = 0;
        switch (appWidget.itemType){
            case 5:
                switch (appWidget.appWidgetId) {
                    case 8092:
                        previewImage =R.drawable.widget_preview_booster;
                        break;
                    case 8081:
                        previewImage =R.drawable.widget_preview_search;
                        break;
                    case 8093:
                        previewImage =R.drawable.widget_preview_digitalclock;
                        break;
                    case 8080:
                        previewImage =R.drawable.widget_preview_cleaner;
                        break;
                    case 8083:
                        previewImage =R.drawable.widget_preview_weather;
                        break;
                    case 8090:
                        previewImage =R.drawable.clock_preview;
                        break;
                    case 8091:
                        previewImage=R.drawable.widget_preview_freestyle;
                        break;
                    case 8094:
                        previewImage=R.drawable.widget_preview_weather_1_3;
                        break;
                    case 8095:
                        previewImage=R.drawable.widget_preview_galaxy_weather;
                        break;
                    case 8089:
                        previewImage=R.drawable.switcher_preview;
                        break;
                    case 8087:
                        previewImage=R.drawable.widget_preview_photo_frame;
                        break;

                    case -1000:
                        previewImage=R.drawable.widget_preview_sys_widget;
                        break;
                    case -1001:
                        previewImage=R.drawable.widget_preview_sys_action;
                        break;
                    case -1002:
                        previewImage=R.drawable.widget_preview_launcher_action;
                        break;
                }
                break;
        }
        return previewImage;
    }

    /**
     * Same lookup shape as getPreviewImage, giving a string resource id, or 0 for an unknown type
     * or id.
     */
    public static int getWidgetTitle(LauncherAppWidgetInfo appWidget) {
        int title = 0;
        switch (appWidget.itemType){
            case 5:
                switch (appWidget.appWidgetId) {
                    case 8092:
                        title=R.string.boost;
                        break;
                    case 8081:
                        title=R.string.search_widget;
                        break;
                    case 8093:
                        title=R.string.digital_clock;
                        break;
                    case 8080:
                        title=R.string.cleaner_widget;
                        break;
                    case 8090:
                        title=R.string.analog_clock_widget;
                        break;
                    case 8091:
                        title=R.string.free_style_widget;
                        break;
                    case 8094:
                        title=R.string.yahoo_weather;
                        break;
                    case 8095:
                        title=R.string.galaxy_style_weather;
                        break;
                    case 8089:
                        title=R.string.switch_widget;
                        break;
                    case 8083:
                        title=R.string.weather_widget;
                        break;
                    case 8087:
                        title=R.string.frame_widget_title;
                        break;

                    case -1000:
                        title=R.string.system_widget_text;
                        break;
                    case -1001:
                        title=R.string.system_action_text;
                        break;
                    case -1002:
                        title=R.string.action_text;
                        break;
                }
                break;
        }
        return title;
    }

    /**
     * Unknown ids get a fresh 1x1 Point, while known ids get a shared constant, so a caller that
     * changes the result alters it for every later lookup. For example, 8095 yields (2,1) and 8089
     * yields (3,1).
     */
    public static Point getKKWidgetMinSpan(int appWidgetId) {
        Point point=new Point(1,1);
        switch (appWidgetId) {
            case 8081:
                point=MINSPAN_GOOGLE_SEARCH_WIDGET;
                break;
            case 8080:
                point = MINSPAN_CLEANER_WIDGET;
                break;
            case 8094:
                point=MINSPAN_YAHOO_WEATHER;
                break;
            case 8095:
                point=MINSPAN_S8_WEATHER;
                break;

            case 8087:
            case 8090:
            case 8091:
            case 8092:
                point=MINSPAN_WIDGET;
                break;
            case 8089:
                point=MINSPAN_SWITCH_WIDGET;
                break;
            case 8083:
                point = MINSPAN_WEATHER_WIDGET;
                break;
            case 8093:
                point = MINSPAN_DIGITAL_CLOCK_WIDGET;
                break;
        }
        return point;
    }

    /**
     * Builds a new list on each call, with four entries in this order. Each entry opens at its
     * full span, while its minimum comes from the matching constant. So search and cleaner open at
     * 4x1 but can shrink to 2x1 and 1x1.
     */
    public static ArrayList<LauncherAppWidgetInfo> getKKWidgetInfo() {
        ArrayList<LauncherAppWidgetInfo> kkWidgetInfo=new ArrayList<LauncherAppWidgetInfo>();

        LauncherAppWidgetInfo search = new LauncherAppWidgetInfo(8081, 5);
        search.spanX=4;
        search.spanY=1;
        search.minSpanX=MINSPAN_GOOGLE_SEARCH_WIDGET.x;
        search.minSpanY=MINSPAN_GOOGLE_SEARCH_WIDGET.y;
        kkWidgetInfo.add(search);

        LauncherAppWidgetInfo cleaner = new LauncherAppWidgetInfo(8080, 5);
        cleaner.spanX=4;
        cleaner.spanY=1;
        cleaner.minSpanX=MINSPAN_CLEANER_WIDGET.x;
        cleaner.minSpanY=MINSPAN_CLEANER_WIDGET.y;
        kkWidgetInfo.add(cleaner);

        // This entry opens at its minimum of 3x1 and so cannot shrink.
        LauncherAppWidgetInfo yahooWeatherWidget = new LauncherAppWidgetInfo(8094, 5);
        yahooWeatherWidget.spanX=3;
        yahooWeatherWidget.spanY=1;
        yahooWeatherWidget.minSpanX=MINSPAN_YAHOO_WEATHER.x;
        yahooWeatherWidget.minSpanY=MINSPAN_YAHOO_WEATHER.y;
        kkWidgetInfo.add(yahooWeatherWidget);

        LauncherAppWidgetInfo s8WeatherWidget = new LauncherAppWidgetInfo(8095, 5);
        s8WeatherWidget.spanX=2;
        s8WeatherWidget.spanY=1;
        s8WeatherWidget.minSpanX=MINSPAN_S8_WEATHER.x;
        s8WeatherWidget.minSpanY=MINSPAN_S8_WEATHER.y;
        kkWidgetInfo.add(s8WeatherWidget);
        return kkWidgetInfo;
    }
}
