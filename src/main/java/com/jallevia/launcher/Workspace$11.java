/*
 * Animation update listener that blends one cell layout's background alpha from a starting alpha
 * toward a target alpha, both captured when the listener is built.
 */
package com.jallevia.launcher;

final class Workspace$11 extends LauncherAnimatorUpdateListener {
	final Workspace this$0;
	final CellLayout val$cl;
	final float val$currentAlpha;
	final float val$newBackgroundAlpahs;

	Workspace$11(final Workspace this$0,
			final CellLayout val$cl, final float val$currentAlpha,
			final float val$newBackgroundAlpahs) {
		this.this$0 = this$0;
		this.val$cl = val$cl;
		this.val$currentAlpha = val$currentAlpha;
		this.val$newBackgroundAlpahs = val$newBackgroundAlpahs;
	}

	@Override
	public final void onAnimationUpdate(final float a, final float b) {
		// The result is a weighted sum using the listener's two weights, for example a=0.25,
		// b=0.75, start 0 and target 1 give 0.75.
		this.val$cl.setBackgroundAlpha((a * this.val$currentAlpha + b
				* this.val$newBackgroundAlpahs));
	}
}
