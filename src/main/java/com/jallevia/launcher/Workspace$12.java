/*
 * Click listener that opens the help dialog from DesktopScreenManagementPrefActivity about adding
 * desktop screens, using the workspace's launcher as the context.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.setting.pref.DesktopScreenManagementPrefActivity;

final class Workspace$12 implements View.OnClickListener {
	final Workspace this$0;

	Workspace$12(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onClick(final View v) {
		DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(this.this$0.mLauncher);
	}
}
