/*
 * Runnable that asks the launcher's model to bind the remaining synchronous workspace pages when
 * it runs.
 */
package com.jallevia.launcher;

final class Workspace$1 implements Runnable {
	final Workspace this$0;

	Workspace$1(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		this.this$0.mLauncher.getModel().bindRemainingSynchronousPages();
	}
}
