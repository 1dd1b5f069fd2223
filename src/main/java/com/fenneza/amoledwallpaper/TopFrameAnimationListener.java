package com.fenneza.amoledwallpaper;

import android.view.animation.Animation;

/**
 * When the top bar's out-animation ends, it hides the bar (8 is GONE) and shows the banner (0 is
 * VISIBLE).
 */
class TopFrameAnimationListener implements Animation.AnimationListener {
  final DownloadImageActivity activity;

   TopFrameAnimationListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public void onAnimationEnd(Animation a) {
        activity.topFrame.setVisibility(8);
        activity.bannerContainer.setVisibility(0);
    }

   @Override
   public void onAnimationRepeat(Animation a) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
