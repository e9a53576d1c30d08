package com.jallevia.launcher.theme.store.beans;

/** A theme of the theme store config. */
public class ThemeDataBeans {
    /**
     * The only field of a store theme that is kept.
     */
    public String mThemeName;
}
