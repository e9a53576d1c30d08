/*
 * Finishes a folder close animation by clearing the folder leave-behind on the owning CellLayout.
 * It then removes the floating folder image from the drag layer and shows the real folder icon
 * again. Nothing is done when the captured container is null.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class Launcher$57 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final ViewGroup container;
   final FolderIcon folderIcon;

   Launcher$57(Launcher launcher, ViewGroup container, FolderIcon folderIcon) {
      this.launcher = launcher;
      this.container = container;
      this.folderIcon = folderIcon;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if(this.container != null) {
         // When the container is not itself a CellLayout, the CellLayout is looked for two parents
         // up; if that grandparent is another type, no leave-behind is cleared, but the image is
         // still removed.
         if(!(this.container instanceof CellLayout)) {
            ViewGroup parent = (ViewGroup)this.container.getParent().getParent();
            if(parent != null && parent instanceof CellLayout) {
               ((CellLayout)parent).clearFolderLeaveBehind();
            }
         } else {
            ((CellLayout)this.container).clearFolderLeaveBehind();
         }

         this.launcher.mDragLayer.removeView(this.launcher.mFolderIconImageView);
         this.folderIcon.setVisibility(View.VISIBLE);
      }

   }
}
