package com.jallevia.sidebar.state;

/** State of the side bar that the charging controller reads. */
public final class SidebarState {
    /**
     * This is a bit set: test stateFlag & FLAG_EYE_MODE and keep the other bits.
     */
    public static int stateFlag;
    // Bit of stateFlag set while the eye protection filter is on.
    public static final int FLAG_EYE_MODE = 1;
}
