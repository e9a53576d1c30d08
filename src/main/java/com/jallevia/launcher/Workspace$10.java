/*
 * Runnable that resets the launcher's dock gesture state through setRestartDockUporDonw, then
 * calls reShow on the same object.
 */
package com.jallevia.launcher;

final class Workspace$10 implements Runnable {
	final Workspace this$0;

	Workspace$10(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		this.this$0.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
		this.this$0.mLauncher.dockGesturesInfo.reShow();
	}
}
