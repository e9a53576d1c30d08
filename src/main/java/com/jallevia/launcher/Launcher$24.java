/*
 * QSBScroller tied to a Launcher, holding a scroll offset that starts at zero.
 */
package com.jallevia.launcher;

final class Launcher$24
    implements Launcher.QSBScroller
{

    final Launcher this$0;
    int scrollY;

    Launcher$24(Launcher launcher)
    {
        this$0 = launcher;
        scrollY = 0;
    }
}
