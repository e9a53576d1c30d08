/*
 * Runnable that asks the launcher to leave spring-loaded drag mode after a delay, passing true,
 * false and null.
 */
package com.jallevia.launcher;

final class Workspace$20 implements Runnable {
	final Workspace this$0;

	Workspace$20(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		this.this$0.mLauncher.exitSpringLoadedDragModeDelayed(true, false, null);
	}
}
