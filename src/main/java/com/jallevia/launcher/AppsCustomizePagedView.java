package com.jallevia.launcher;

public class AppsCustomizePagedView {
    public static boolean DISABLE_ALL_APPS = false;
}
