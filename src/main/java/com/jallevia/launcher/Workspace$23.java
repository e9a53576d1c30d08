/*
 * Runnable that performs two final steps in one action: it shows a captured view and then hands
 * control to a follow-up runnable supplied by its creator.
 */
package com.jallevia.launcher;

import android.view.View;

final class Workspace$23 implements Runnable {
	final Workspace this$0;
	final View val$finalView;
	final Runnable val$onCompleteRunnable;

	Workspace$23(final Workspace this$0, final View val$finalView,
			final Runnable val$onCompleteRunnable) {
		this.this$0 = this$0;
		this.val$finalView = val$finalView;
		this.val$onCompleteRunnable = val$onCompleteRunnable;
	}

	@Override
	public final void run() {
		// Both may be null. The view becomes visible before the completion callback runs.
		if (this.val$finalView != null)
			this.val$finalView.setVisibility(View.VISIBLE);
		if (this.val$onCompleteRunnable != null)
			this.val$onCompleteRunnable.run();
	}
}
