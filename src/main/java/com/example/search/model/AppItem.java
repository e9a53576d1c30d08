package com.example.search.model;

import android.content.ComponentName;

/** One app as the search screen lists it. */
public class AppItem {
    /**
     * title is the shown label; componentName names the activity to start.
     */
    public CharSequence title;
    public ComponentName componentName;
}
