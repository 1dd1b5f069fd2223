/*
 * Animation callback bound to a DownloadImageActivity. Only the end event acts: it sets that
 * activity's setWallpaperButton to GONE, so the button no longer takes layout space or touches.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the set-wallpaper button once its out-animation ends.
 */
class BottomAnimationListener implements Animation.AnimationListener {
  final DownloadImageActivity activity;

   BottomAnimationListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public void onAnimationEnd(Animation a) {
        activity.setWallpaperButton.setVisibility(View.GONE);
    }

   @Override
   public void onAnimationRepeat(Animation a) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
