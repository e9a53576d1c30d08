// Stand-in for the reward-ad module's event reporter: events go to the log.
package com.admob_reward;

import android.content.Context;
import android.util.Log;

public class AdEventReporter {

    public static class AdEvent {
        public String adSource;
        public String adFormat;
        public String placement;
        public String action;
        public String adPlatform;
    }

    public static void report(Context context, AdEvent event) {
        Log.i("AdEventReporter", event.placement + " " + event.adSource + " " + event.adFormat + " " + event.action + " " + event.adPlatform);
    }
}
