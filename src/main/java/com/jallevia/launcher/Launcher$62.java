/*
 * Cleans up after the animated transition into the apps tab host ends. It reports the end to both
 * views and sets the tab container background alpha. In circle mode it shows or hides the reveal
 * view depending on whether the drawer background style is "Blur wallpaper". Then it drops the
 * animation layers, shows page backgrounds only for non-blur styles, and hides the search bar and
 * dock divider.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$62 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final View fromView;
   final AppsCustomizeTabHost toView;
   final Drawable tabContainerBg;
   final RevealBackgroundView revealView;
   final View page;
   final View mContent;
   final AppsCustomizePagedView pagedViewContent;

   Launcher$62(Launcher launcher, View fromView, AppsCustomizeTabHost toView, Drawable tabContainerBg, RevealBackgroundView revealView, View page, View mContent, AppsCustomizePagedView pagedViewContent) {
      this.launcher = launcher;
      this.fromView = fromView;
      this.toView = toView;
      this.tabContainerBg = tabContainerBg;
      this.revealView = revealView;
      this.page = page;
      this.mContent = mContent;
      this.pagedViewContent = pagedViewContent;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
      this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
      // The alpha, on the 0 to 255 scale, is applied only when a tab container background was
      // captured.
      if(this.tabContainerBg != null) {
         int alpha;
         if(TextUtils.equals("com.welrovan.gsl", "com.model.x.launcher")) {
            alpha = 0;
         } else {
            alpha = 255;
         }

         this.tabContainerBg.setAlpha(alpha);
      }

      // equals is called on the returned style, so it must be non-null; this one match drives both
      // the reveal view visibility and the page backgrounds below.
      boolean blurWallpaper = SettingData.getDrawerBgColorStyle(this.launcher).equals("Blur wallpaper");
      if(Launcher.isCircle) {
         int visibility;
         // Under blur the reveal view is VISIBLE; otherwise it is INVISIBLE, which hides it but
         // keeps its layout space.
         if(blurWallpaper) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.INVISIBLE;
         }

         this.revealView.setVisibility(visibility);
      }

      // Drops the layers used during the animation.
      this.revealView.setLayerType(View.LAYER_TYPE_NONE, null);
      if(this.page != null) {
         this.page.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      if(this.mContent != null) {
         this.mContent.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      if(this.mContent != null) {
         this.mContent.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      boolean backgroundsVisible;
      // Page backgrounds are the inverse of the blur match: shown for any other style, hidden for
      // "Blur wallpaper".
      if(!blurWallpaper) {
         backgroundsVisible = true;
      } else {
         backgroundsVisible = false;
      }

      this.pagedViewContent.setPageBackgroundsVisible(backgroundsVisible);
      // The search drop target bar can be null, so hiding it is guarded.
      if(this.launcher.mSearchDropTargetBar != null) {
         this.launcher.mSearchDropTargetBar.hideSearchBar();
      }

      this.launcher.hideDockDivider();
   }
}
