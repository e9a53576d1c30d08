/*
 * Runnable that dismisses the captured popup window when run; it has no other effect.
 */
package com.jallevia.launcher;

import android.widget.PopupWindow;

final class Workspace$27$5 implements Runnable {
	final Workspace$27 this$1;
	final PopupWindow popup;

	Workspace$27$5(final Workspace$27 this$1, final PopupWindow popup) {
		this.this$1 = this$1;
		this.popup = popup;
	}

	@Override
	public final void run() {
		this.popup.dismiss();
	}
}
