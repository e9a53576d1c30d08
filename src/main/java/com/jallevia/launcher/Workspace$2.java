/*
 * Runnable that adds an extra empty screen, but only while a drag is occurring and the workspace
 * is not in overview.
 */
package com.jallevia.launcher;

final class Workspace$2 implements Runnable {
	final Workspace this$0;

	Workspace$2(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		if ((this.this$0.mIsDragOccuring) && (this.this$0.mState != Workspace.State.OVERVIEW))
				this.this$0.addExtraEmptyScreenOnDrag();
	}
}
