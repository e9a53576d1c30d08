/*
 * Click listener that closes the captured MaterialDialog when clicked and does nothing else.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Workspace$27$2 implements View.OnClickListener {
	final Workspace$27 this$1;
	final MaterialDialog dialog;

	Workspace$27$2(final Workspace$27 this$1, final MaterialDialog dialog) {
		this.this$1 = this$1;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
