package com.jallevia.widget.search;

/** Intent extra keys of the search widget. */
public final class b_2 {
    /** Boolean extra of action_create_search_widget_view: true when the widget is being added. */
    public static String a = "search_widget_is_add";
}
