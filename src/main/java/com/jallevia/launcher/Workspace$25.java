/*
 * Item filter that matches items whose component belongs to any of a given set of package names,
 * adding each matched component to a shared output set.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class Workspace$25 implements LauncherModel.ItemInfoFilter {
	final Workspace this$0;
	final HashSet packageNames;
	final HashSet cns;

	Workspace$25(final Workspace this$0, final HashSet packageNames,
			final HashSet set) {
		this.this$0 = this$0;
		this.packageNames = packageNames;
		this.cns = set;
	}

	public final boolean filterItem(final ItemInfo parent, final ItemInfo info,
			final ComponentName cn) {
		// cn must be non-null, since getPackageName is called on it directly; a non-matching
		// package returns false and adds nothing.
		if (this.packageNames.contains(cn.getPackageName())) {
			this.cns.add(cn);
			return true;
		}
		return false;
	}
}
