/*
 * Runnable that finishes dropping a pending launcher widget onto a workspace screen; only item
 * type 5 is handled, and any other type throws. The appWidgetId picks the path. Several ids store
 * the pending info on the edit-mode view and then open a setup screen or send a broadcast instead
 * of adding the widget here. One id broadcasts an update and also adds the widget at once. Every
 * other id adds the widget directly through addKKWidgetFromDrop at the workspace's target cell.
 */
package com.jallevia.launcher;

import android.content.Intent;

import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;
import com.jallevia.widget.search.SearchWidgetExtras;

final class Workspace$21 implements Runnable {
	final Workspace this$0;
	final PendingAddKKWidgetInfo val$pendingInfo;
	final ItemInfo val$item;
	final long val$container;
	final long val$screenId;

	Workspace$21(final Workspace this$0,
			final PendingAddKKWidgetInfo val$pendingInfo,
			final ItemInfo val$item, final long val$container,
			final long val$screenId) {
		this.this$0 = this$0;
		this.val$pendingInfo = val$pendingInfo;
		this.val$item = val$item;
		this.val$container = val$container;
		this.val$screenId = val$screenId;
	}

	@Override
	public final void run() {
		if (this.val$pendingInfo.itemType == 5) {
			// spanXY holds the dropped item's span, so a 4x2 item gives {4, 2}; only the two
			// addKKWidgetFromDrop calls use it.
			final int[] spanXY = new int[2];
			spanXY[0] = this.val$item.spanX;
			spanXY[1] = this.val$item.spanY;
			if (this.val$pendingInfo.info.appWidgetId == 8087) {
				// The pending info is kept on the edit-mode view, and the selection screen starts
				// with the provider's next new item id; no widget is added in this branch.
				this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$pendingInfo;
				SelectRahmenActivity.start(
						this.this$0.mLauncher,
						(int) LauncherAppState.getLauncherProvider().getNextNewItemId(),
						true);
			} else if (this.val$pendingInfo.info.appWidgetId == 8091) {
				this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$pendingInfo;
				FreeStyleSelectStyleActivity.start(
						this.this$0.mLauncher,
						(int) LauncherAppState.getLauncherProvider().
						getNextNewItemId(), true);
			} else if (this.val$pendingInfo.info.appWidgetId == 8090) {
				this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$pendingInfo;
				// Unlike the other setup screens, this one starts with the fixed value 101 rather
				// than a new item id.
				ClockSettingActivity.start(this.this$0.mLauncher, 101, true);
			} else if (this.val$pendingInfo.info.appWidgetId == 8092) {
				// This id is the only one that both sends a broadcast and adds the widget
				// immediately.
				this.this$0.mLauncher.sendBroadcast(
						new Intent("com.model.x.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
				this.this$0.mLauncher.addKKWidgetFromDrop(this.val$pendingInfo,
						this.val$container, this.val$screenId,
						this.this$0.mTargetCell, spanXY);
			} else if (this.val$pendingInfo.info.appWidgetId == 8081) {
				// Only this branch checks the edit-mode view for null; when it is null, nothing
				// happens for this id.
				if (this.this$0.mLauncher.mEditModePagedView != null) {
					this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$pendingInfo;
					final Intent intent = new Intent("action_create_search_widget_view");
					// The broadcast carries the provider's next new item id as appWidgetId,
					// together with an add flag set to true.
					intent.putExtra("appWidgetId", 
							(int) LauncherAppState.getLauncherProvider().getNextNewItemId());
					intent.putExtra(SearchWidgetExtras.EXTRA_IS_ADD, true);
					this.this$0.mLauncher.sendBroadcast(intent);
				}
			} else {
				this.this$0.mLauncher.addKKWidgetFromDrop(this.val$pendingInfo,
						this.val$container, this.val$screenId,
						this.this$0.mTargetCell, spanXY);
			}
		} else
			throw new IllegalStateException(
					"Unknown item type: " + this.val$pendingInfo.itemType);
	}
}
