/*
 * Item filter that sorts items whose component is in a given set into two removal collections.
 * Shortcuts inside a folder are grouped by folder in folderAppsToRemove. Other items are looked up
 * in the children map, and the result is added to childrenToRemove. The filter returns true for
 * each matched item and false otherwise.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class Workspace$26 implements LauncherModel.ItemInfoFilter {
	final Workspace this$0;
	final HashSet componentNames;
	final HashMap folderAppsToRemove;
	final ArrayList childrenToRemove;
	final HashMap children;

	Workspace$26(final Workspace this$0, final HashSet componentNames,
			final HashMap folderAppsToRemove,
			final ArrayList childrenToRemove, final HashMap children) {
		this.this$0 = this$0;
		this.componentNames = componentNames;
		this.folderAppsToRemove = folderAppsToRemove;
		this.childrenToRemove = childrenToRemove;
		this.children = children;
	}

	public final boolean filterItem(final ItemInfo parent, final ItemInfo info,
			final ComponentName cn) {
		if ((parent instanceof FolderInfo)) {
			if (!this.componentNames.contains(cn))
				return false;
			FolderInfo folder = (FolderInfo) parent;
			ArrayList appsToRemoveFromFolder;
			ShortcutInfo si;
			// The first match in a folder creates that folder's list and stores it; later matches
			// in the same folder append to that list.
			if (this.folderAppsToRemove.containsKey(folder)) {
				appsToRemoveFromFolder = (ArrayList) this.folderAppsToRemove.get(folder);
				// The cast means a matched item inside a folder that is not a ShortcutInfo throws
				// ClassCastException.
				si = (ShortcutInfo) info;
			} else {
				appsToRemoveFromFolder = new ArrayList();
				this.folderAppsToRemove.put(folder, appsToRemoveFromFolder);
				si = (ShortcutInfo) info;
			}
			appsToRemoveFromFolder.add(si);
		} else {
			if (!this.componentNames.contains(cn))
				return false;
			// If info has no entry in children, HashMap.get returns null, and null is added to the
			// list.
			this.childrenToRemove.add(this.children.get(info));
		}
		return true;
	}
}
