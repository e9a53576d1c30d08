package com.jallevia.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class Workspace$27$4 implements View.OnClickListener {
	final Workspace$27 this$1;
	final boolean[] array;
	final View anchorView;
	final PopupWindow popup;

	Workspace$27$4(final Workspace$27 this$1, final boolean[] array,
			final View anchorView, final PopupWindow popup) {
		this.this$1 = this$1;
		this.array = array;
		this.anchorView = anchorView;
		this.popup = popup;
	}

	@Override
	public final void onClick(final View v) {
		// Cleared before dismiss so the dismiss check skips its follow-up. The view shows again.
		this.array[0] = false;
		this.anchorView.setVisibility(View.VISIBLE);
		this.popup.dismiss();
	}
}
