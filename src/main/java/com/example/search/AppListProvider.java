package com.example.search;

import com.example.search.model.AppItem;

import java.util.ArrayList;

/** Where the search screen reads the installed and the recently used apps. */
public interface AppListProvider {
    /**
     * Every listed app is an AppItem holding a title and component.
     */
    ArrayList<AppItem> getAllApps();

    ArrayList<AppItem> getRecentApps();
}
