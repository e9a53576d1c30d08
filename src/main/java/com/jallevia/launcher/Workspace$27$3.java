package com.jallevia.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class Workspace$27$3 implements PopupWindow.OnDismissListener {
	final Workspace$27 this$1;
	final boolean[] array;
	final View anchorView;
	final DropTarget.DragObject dragObject;

	Workspace$27$3(final Workspace$27 this$1, final boolean[] array,
			final View anchorView, final DropTarget.DragObject dragObject) {
		this.this$1 = this$1;
		this.array = array;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
	}

	@Override
	public final void onDismiss() {
		// array[0] is a flag shared with other handlers. The follow-up runs on dismiss only while
		// it is still true.
		if (this.array[0])
			Workspace$27.access$2600(this.this$1, this.anchorView, this.dragObject,
					this.this$1.val$info);
	}
}
