package com.jallevia.sidebar.state;

/** State of the side bar that the charging controller reads. */
public final class SidebarState {
    public static int stateFlag;
}
