/*
 * Runnable that passes its enclosing workspace to the static helper access$802$1cc097c4 when run.
 */
package com.jallevia.launcher;

final class Workspace$13 implements Runnable {
	final Workspace this$0;

	Workspace$13(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		Workspace.access$802$1cc097c4(this.this$0);
	}
}
