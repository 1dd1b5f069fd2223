/*
 * Animation listener for the download activity's next button: when the attached animation ends,
 * the button is set to GONE, so it takes no layout space and gets no touches.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

class NextAnimationListener implements Animation.AnimationListener {
    final DownloadImageActivity activity;

    NextAnimationListener(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.nextButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
