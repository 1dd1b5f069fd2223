package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the top bar's out-animation ends, it hides the bar and shows the banner.
 */
class TopFrameAnimationListener implements Animation.AnimationListener {
  final DownloadImageActivity activity;

   TopFrameAnimationListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public void onAnimationEnd(Animation a) {
        activity.topFrame.setVisibility(View.GONE);
        activity.bannerContainer.setVisibility(View.VISIBLE);
    }

   @Override
   public void onAnimationRepeat(Animation a) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
