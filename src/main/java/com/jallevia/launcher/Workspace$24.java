/*
 * Runnable that replays onDropCompleted on the workspace with the captured target, drag object,
 * fling-to-delete flag and success flag.
 */
package com.jallevia.launcher;

import android.view.View;

final class Workspace$24 implements Runnable {
	final Workspace this$0;
	final View target;
	final DropTarget.DragObject dragObject;
	final boolean isFlingToDelete;
	final boolean success;

	Workspace$24(final Workspace this$0, final View target,
			final DropTarget.DragObject dragObject, final boolean isFlingToDelete, final boolean success) {
		this.this$0 = this$0;
		this.target = target;
		this.dragObject = dragObject;
		this.isFlingToDelete = isFlingToDelete;
		this.success = success;
	}

	@Override
	public final void run() {
		this.this$0.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
		// The deferral flag is cleared only after the call returns, so it is still set while
		// onDropCompleted runs.
		this.this$0.mDeferDropCompleted = false;
	}
}
