/*
 * Animation callback bound to a DownloadImageActivity. Only the end event acts: it sets that
 * activity's previousButton to GONE, so the button no longer takes layout space or touches.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the previous button once its out-animation ends.
 */
class PreviousAnimationListener implements Animation.AnimationListener {
  final DownloadImageActivity activity;

   PreviousAnimationListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation a) {
        activity.previousButton.setVisibility(View.GONE);
    }

   @Override
   public void onAnimationRepeat(Animation a) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
