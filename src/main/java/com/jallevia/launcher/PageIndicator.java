package com.jallevia.launcher;

public class PageIndicator {
    public static final int TYPE_NORMAL = 0;
}
