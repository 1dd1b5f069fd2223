package com.fenneza.amoledwallpaper;

import android.view.animation.Animation;

/**
 * Hides the set-wallpaper button (8 is GONE) once its out-animation ends.
 */
class BottomAnimationListener implements Animation.AnimationListener {
  final DownloadImageActivity activity;

   BottomAnimationListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public void onAnimationEnd(Animation a) {
        activity.setWallpaperButton.setVisibility(8);
    }

   @Override
   public void onAnimationRepeat(Animation a) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
