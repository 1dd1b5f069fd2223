package com.fenneza.amoledwallpaper;

import android.view.animation.Animation;

/**
 * Hides the previous button (8 is GONE) once its out-animation ends.
 */
class PreviousAnimationListener implements Animation.AnimationListener {
  final DownloadImageActivity activity;

   PreviousAnimationListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation a) {
        activity.previousButton.setVisibility(8);
    }

   @Override
   public void onAnimationRepeat(Animation a) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
