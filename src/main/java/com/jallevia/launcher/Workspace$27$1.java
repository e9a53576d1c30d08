package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.widget.HotseatCellLayout;

final class Workspace$27$1 implements View.OnClickListener {
	final Workspace$27 this$1;
	final View anchorView;
	final DropTarget.DragObject dragObject;
	final MaterialDialog dialog;

	Workspace$27$1(final Workspace$27 this$1, final View anchorView,
			final DropTarget.DragObject dragObject, final MaterialDialog dialog) {
		this.this$1 = this$1;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// The view leaves its cell layout and the drop target list before the item's data is
		// removed.
		final CellLayout cl = this.this$1.this$0.getParentCellLayoutForView(this.anchorView);
		if (cl != null)
			cl.removeView(this.anchorView);
		if ((this.anchorView instanceof DropTarget))
			this.this$1.this$0.mDragController.removeDropTarget((DropTarget) this.anchorView);
		// For the dock, mReduceInfo stays false during the shrink and the database update, then is
		// set back to true.
		if ((cl instanceof HotseatCellLayout)) {
			this.this$1.this$0.mReduceInfo = false;
			this.this$1.this$0.removeCellToHotseat();
			final long id = this.this$1.this$0.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
			// The stored dock icon count is the row count in landscape and the column count
			// otherwise.
			SettingData.setDockIconNum(this.this$1.this$0.getContext(), id, this.this$1.this$0.mIsLandscape ? this.this$1.this$0.mHotseatCellLayout
					.getCountY() : this.this$1.this$0.mHotseatCellLayout.getCountX());
			this.this$1.this$0.updateDockLocationsInDatabase((HotseatCellLayout) cl);
			this.this$1.this$0.mReduceInfo = true;
		}
		LauncherUtils.removeItem(this.this$1.this$0.mLauncher, this.dragObject, this.this$1.val$info);
		// The dialog is dismissed only after removal finishes.
		this.dialog.dismiss();
	}
}
