/*
 * Runnable that asks the launcher's drag layer to add a resize frame around the captured widget
 * host view within its cell layout; the item info is also captured when it is built.
 */
package com.jallevia.launcher;

final class Workspace$17 implements Runnable {
	final Workspace this$0;
	final ItemInfo val$info;
	final LauncherAppWidgetHostView val$hostView;
	final CellLayout val$cellLayout;

	Workspace$17(final Workspace this$0, final ItemInfo val$info,
			final LauncherAppWidgetHostView val$hostView,
			final CellLayout val$cellLayout) {
		this.this$0 = this$0;
		this.val$info = val$info;
		this.val$hostView = val$hostView;
		this.val$cellLayout = val$cellLayout;
	}

	@Override
	public final void run() {
		this.this$0.mLauncher.getDragLayer().addResizeFrame(this.val$hostView, this.val$cellLayout);
	}
}
