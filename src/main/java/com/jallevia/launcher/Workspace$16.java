/*
 * Animation update listener that sets one page's background alpha from the workspace's old and new
 * alpha arrays, weighted by the two update values.
 */
package com.jallevia.launcher;

final class Workspace$16 extends LauncherAnimatorUpdateListener {
	final Workspace this$0;
	final int val$i;
	final CellLayout val$cl;

	Workspace$16(final Workspace this$0, final int i, final CellLayout cl) {
		this.this$0 = this$0;
		this.val$i = i;
		this.val$cl = cl;
	}

	@Override
	public final void onAnimationUpdate(final float a, final float b) {
		// Both lengths are checked on each update; if either array is shorter than i+1, this frame
		// does nothing.
		if ((this.val$i < this.this$0.mOldBackgroundAlphas.length)
				&& (this.val$i < this.this$0.mNewBackgroundAlphas.length)) {
			this.val$cl
					.setBackgroundAlpha((a * this.this$0.mOldBackgroundAlphas[this.val$i] + b
							* this.this$0.mNewBackgroundAlphas[this.val$i]));
		}
	}
}
