package com.jallevia.launcher;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The vertical style with sections: the apps in a list under the first letter of their names. */
public class AppsCustomizeCellLayoutVerticalCategory extends AppsCustomizeCellLayoutList {

    AppsCustomizeCellLayoutVerticalCategory(Launcher launcher, ArrayList<Object> items, int rows, int cols) {
        super(launcher, items, rows, cols);
    }

    /** The apps with a section title before each new first letter ('#' for names not starting with one). */
    static ArrayList<Object> withSections(List<AppInfo> apps) {
        ArrayList<Object> items = new ArrayList<>();
        String section = null;
        for (AppInfo app : apps) {
            // A null title becomes the string "null" and so goes under N.
            String title = String.valueOf(app.title).toUpperCase(Locale.getDefault());
            String letter = !title.isEmpty() && Character.isLetter(title.charAt(0)) ? title.substring(0, 1) : "#";
            if (!letter.equals(section)) {
                section = letter;
                items.add(letter);
            }
            items.add(app);
        }
        return items;
    }

    public AbsListView getCategoryListView() {
        return mList;
    }
}
