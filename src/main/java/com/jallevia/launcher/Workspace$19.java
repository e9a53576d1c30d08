/*
 * Runnable that ends a view's animation into place by clearing the animating flag, ending the
 * transition, running an optional resize runnable and stripping empty screens.
 */
package com.jallevia.launcher;

final class Workspace$19 implements Runnable {
	final Workspace this$0;
	final Runnable val$finalResizeRunnable;

	Workspace$19(final Workspace this$0, final Runnable val$finalResizeRunnable) {
		this.this$0 = this$0;
		this.val$finalResizeRunnable = val$finalResizeRunnable;
	}

	@Override
	public final void run() {
		// An exception in any step is swallowed, and the steps after it are skipped.
		try {
			this.this$0.mAnimatingViewIntoPlace = false;
			this.this$0.onTransitionEnd();
			if (this.val$finalResizeRunnable != null)
				this.val$finalResizeRunnable.run();
			this.this$0.stripEmptyScreens();
		} catch (final Exception e) {
		}
	}
}
