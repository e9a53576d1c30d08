/*
 * Restores the launcher after the animated transition away from the apps view ends. It sets the
 * reveal view for circle mode, then hides the source view and reports the end to both views. Next
 * it runs the optional completion callback and drops the animation layers. Finally it resets the
 * apps content pages to visible, untranslated and opaque before settling the current page and
 * refreshing its scroll.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$72 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final RevealBackgroundView revealView;
   final View fromView;
   final View toView;
   final Runnable onCompleteRunnable;
   final View page;
   final View mContent;
   final AppsCustomizePagedView content;
   final Workspace.State toState;

   Launcher$72(Launcher launcher, RevealBackgroundView revealView, View fromView, View toView, Runnable onCompleteRunnable, View page, View mContent, AppsCustomizePagedView content, Workspace.State toState) {
      this.launcher = launcher;
      this.revealView = revealView;
      this.fromView = fromView;
      this.toView = toView;
      this.onCompleteRunnable = onCompleteRunnable;
      this.page = page;
      this.mContent = mContent;
      this.content = content;
      this.toState = toState;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if(Launcher.isCircle) {
         // Under the "Blur wallpaper" style the reveal view becomes GONE with alpha 0; for any
         // other style it is VISIBLE with alpha 1, so it is always either fully hidden or fully
         // shown.
         if("Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(this.launcher))) {
            this.revealView.setVisibility(View.GONE);
            this.revealView.setAlpha(0.0F);
         } else {
            this.revealView.setVisibility(View.VISIBLE);
            this.revealView.setAlpha(1.0F);
         }
      }

      // fromView is hidden before the end callbacks and the completion Runnable run.
      this.fromView.setVisibility(View.GONE);
      this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
      this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
      if(this.onCompleteRunnable != null) {
         this.onCompleteRunnable.run();
      }

      this.revealView.setLayerType(View.LAYER_TYPE_NONE, null);
      if(this.page != null) {
         this.page.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      if(this.mContent != null) {
         this.mContent.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      // Page backgrounds are turned back on here for every style, unlike the opening path.
      this.content.setPageBackgroundsVisible(true);
      int childCount = this.content.getChildCount();

      // Each child of the paged content is made VISIBLE again, whatever visibility the animation
      // left on it.
      for(int i = 0; i < childCount; ++i) {
         this.content.getChildAt(i).setVisibility(View.VISIBLE);
      }

      if(this.page != null) {
         // The page's translation and alpha are reset to their resting values, 0 and 1.
         this.page.setTranslationX(0.0F);
         this.page.setTranslationY(0.0F);
         this.page.setAlpha(1.0F);
      }

      // The current page is set to getNextPage() before the page scroll update below runs.
      this.content.setCurrentPage(this.content.getNextPage());
      // The dock divider shows again only when returning to the normal workspace state.
      if(this.toState == Workspace.State.NORMAL) {
         this.launcher.showDockDivider();
      }

      this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
   }
}
