/*
 * Runnable that calls init and then showWaveAnimation on the LauncherLoadingRippleBackground it
 * was built with. The two calls happen in that order, within one run.
 */
package com.jallevia.launcher;

final class Launcher$29
    implements Runnable
{

    final Launcher this$0;
    final LauncherLoadingRippleBackground val$launcherLoadingRippleBackground;

    Launcher$29(Launcher launcher, LauncherLoadingRippleBackground launcherLoadingRippleBackground)
    {
        this$0 = launcher;
        val$launcherLoadingRippleBackground = launcherLoadingRippleBackground;
    }

    @Override
    public final void run()
    {
        val$launcherLoadingRippleBackground.init();
        val$launcherLoadingRippleBackground.showWaveAnimation();
    }
}
