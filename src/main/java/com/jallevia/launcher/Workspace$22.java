/*
 * Runnable that finishes a pending drop according to item type, using the workspace's target cell.
 * Type 1 creates a shortcut from the dropped component name. Type 4 adds an app widget with the
 * dropped item's span. Types 2 and 3, and any unlisted type, throw IllegalStateException.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.widget.PendingAddWidgetInfo;

final class Workspace$22 implements Runnable {
	final Workspace this$0;
	final PendingAddItemInfo val$pendingInfo;
	final ItemInfo val$item;
	final long val$container;
	final long val$screenId;

	Workspace$22(final Workspace this$0,
			final PendingAddItemInfo val$pendingInfo, final ItemInfo val$item,
			final long val$container, final long val$screenId) {
		this.this$0 = this$0;
		this.val$pendingInfo = val$pendingInfo;
		this.val$item = val$item;
		this.val$container = val$container;
		this.val$screenId = val$screenId;
	}

	@Override
	public final void run() {
		switch (this.val$pendingInfo.itemType) {
		case 1:
			this.this$0.mLauncher.processShortcutFromDrop(
					this.val$pendingInfo.componentName, this.val$container, 
					this.val$screenId, this.this$0.mTargetCell);
			break;
		case 4:
			final int[] spanXY = new int[2];
			spanXY[0] = this.val$item.spanX;
			spanXY[1] = this.val$item.spanY;
			// The cast requires type 4 pending info to be a PendingAddWidgetInfo; any other
			// subclass throws ClassCastException here.
			this.this$0.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo) this.val$pendingInfo,
					this.val$container, this.val$screenId,
					this.this$0.mTargetCell, spanXY);
			break;
		case 2:
		case 3:
		default:
			throw new IllegalStateException("Unknown item type: "
					+ this.val$pendingInfo.itemType);
		}
	}
}
