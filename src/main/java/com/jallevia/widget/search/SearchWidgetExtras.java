package com.jallevia.widget.search;

/** Intent extra keys of the search widget. */
public final class SearchWidgetExtras {
    /** Boolean extra of action_create_search_widget_view: true when the widget is being added. */
    public static final String EXTRA_IS_ADD = "search_widget_is_add";
}
