/*
 * Animator listener that, when the animation ends, clears the static isStartAnimationTOEditMode
 * flag and ends the workspace transition. It then hands the launcher's drawer app list to the
 * edit-mode view.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Workspace$14 extends AnimatorListenerAdapter {
	final Workspace this$0;

	Workspace$14(final Workspace this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onAnimationEnd(final Animator animation) {
		Workspace.isStartAnimationTOEditMode = false;
		this.this$0.onTransitionEnd();
		if ((this.this$0.mLauncher != null)
				&& (this.this$0.mLauncher.mEditModePagedView != null))
			try {
				// Any exception from setApps is ignored; the flag and the transition end have
				// already taken effect.
				this.this$0.mLauncher.mEditModePagedView.setApps(this.this$0.mLauncher.mDrawerShowApps);
			} catch (final Exception e) {
			}
	}
}
