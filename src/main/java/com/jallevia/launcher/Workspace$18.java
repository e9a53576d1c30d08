package com.jallevia.launcher;

final class Workspace$18 implements Runnable {
	final Workspace this$0;
	final Runnable val$addResizeFrame;

	Workspace$18(final Workspace this$0, final Runnable val$addResizeFrame) {
		this.this$0 = this$0;
		this.val$addResizeFrame = val$addResizeFrame;
	}

	@Override
	public final void run() {
		// While pages move the resize frame waits until they stop; otherwise it shows now.
		if (this.this$0.isPageMoving())
			this.this$0.mDelayedResizeRunnable = this.val$addResizeFrame;
		else
			this.val$addResizeFrame.run();
	}
}
